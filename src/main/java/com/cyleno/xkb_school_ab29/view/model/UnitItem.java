/*
 * Holds one lesson unit, the type ProjectItem builds for each child. It has ids for category,
 * chapter, project and unit, a unit title and a free flag, all read once from JSON in the
 * constructor, and it has no child list of its own. The TreeDataType annotation ties it to
 * UnitAdapter. isEndItem is not from JSON; it starts false and changes only through setEndItem.
 */
package com.cyleno.xkb_school_ab29.view.model;

import com.baozi.treerecyclerview.annotation.TreeDataType;
import com.cyleno.xkb_school_ab29.util.JsonUtils;
import com.cyleno.xkb_school_ab29.view.adapter.project.UnitAdapter;

import org.json.JSONObject;

/**
 * 课程中的课时单元
 */
@TreeDataType(iClass = UnitAdapter.class)
public class UnitItem {
    private String id;
    private String catid;
    private String chapterid;
    private String projectid;
    private String unitid;
    private String unit;
    private boolean isfree; // 是否免费
    private boolean isEndItem;

    public UnitItem(JSONObject jsonObject) {
        // id is set only when JsonUtils.isExistObj accepts the key, and is null otherwise. The
        // other strings become empty when their key is missing.
        if (JsonUtils.isExistObj(jsonObject, "id")) {
            this.id = jsonObject.optString("id");
        }
        this.catid = jsonObject.optString("catid");
        this.chapterid = jsonObject.optString("chapterid");
        this.projectid = jsonObject.optString("projectid");
        this.unitid = jsonObject.optString("unitid");
        this.unit = jsonObject.optString("unit");
        // This is true only for a value whose string form is exactly "1"; "0", "true" or a missing
        // key give false. isIsfree and getIsfree both return this flag.
        this.isfree = jsonObject.optString("isfree").equals("1");
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isIsfree() {
        return isfree;
    }

    public boolean isEndItem() {
        return isEndItem;
    }

    public void setEndItem(boolean endItem) {
        isEndItem = endItem;
    }

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getChapterid() {
        return chapterid;
    }

    public void setChapterid(String chapterid) {
        this.chapterid = chapterid;
    }

    public String getProjectid() {
        return projectid;
    }

    public void setProjectid(String projectid) {
        this.projectid = projectid;
    }

    public boolean getIsfree() {
        return isfree;
    }

    public void setIsfree(boolean isfree) {
        this.isfree = isfree;
    }

    public String getUnitid() {
        return unitid;
    }

    public void setUnitid(String unitid) {
        this.unitid = unitid;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
