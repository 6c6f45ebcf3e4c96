/*
 * A section group for practical operations, read from JSON or built empty and filled in through
 * setters. It carries a number and a list of brand child items.
 */
package com.cyleno.xkb_school_ab29.view.model;

import java.util.List;

import org.json.JSONObject;

/**
 * @类描述：实操章节分组
 */
public class PracticalOperationGroupItem {
    /**
     * Not read from JSON; it stays 0 until setNum is called.
     */
    private int num;
    private String catId;
    private String sectionId;
    private String section;
    private String brandId;
    /**
     * Neither constructor fills it, so it is null until setChildList is called.
     */
    private List<PracticalOperationChildItem> childList;

    public PracticalOperationGroupItem() {
    }

    /**
     * The keys catid, sectionid, section and brand_id are read with optString, giving empty
     * strings when missing.
     */
    public PracticalOperationGroupItem(JSONObject jsonObject) {
        this.catId = jsonObject.optString("catid");
        this.sectionId = jsonObject.optString("sectionid");
        this.section = jsonObject.optString("section");
        this.brandId = jsonObject.optString("brand_id");
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public List<PracticalOperationChildItem> getChildList() {
        return childList;
    }

    public void setChildList(List<PracticalOperationChildItem> childList) {
        // Stores the caller's list itself, not a copy.
        this.childList = childList;
    }
}
