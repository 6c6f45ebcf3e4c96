/*
 * Builds one question-category node of a tree from JSON: its id, its name and a list of
 * ChapterItem children, each built by ChapterItem's own constructor. The TreeDataType annotation
 * ties this type to SectionAdapter.
 */
package com.cyleno.xkb_school_ab29.view.model;

import com.baozi.treerecyclerview.annotation.TreeDataType;
import com.cyleno.xkb_school_ab29.util.JsonUtils;
import com.cyleno.xkb_school_ab29.view.adapter.project.SectionAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *@类描述：试题分类model
 */

@TreeDataType(iClass = SectionAdapter.class)
public class SectionItem {
    private String sectionId;
    private String sectionName; // 试题分类名称
    private List<ChapterItem> chapterList;

    public SectionItem(JSONObject jsonObject) {
        this.sectionId = jsonObject.optString("sectionid");
        this.sectionName = jsonObject.optString("section");
        // The list is created up front, so getChapterList returns an empty list rather than null
        // when neither child key is accepted.
        chapterList = new ArrayList<>();
        // Children can arrive under "children" or "chapters". "children" is checked first, so when
        // JsonUtils.isExistObj accepts both keys, only the "children" array is read. Both branches
        // parse the elements the same way and keep array order.
        if(JsonUtils.isExistObj(jsonObject, "children")) {
            JSONArray childArray = jsonObject.optJSONArray("children");
            if (childArray.length() > 0) {
                for (int i = 0; i < childArray.length(); i++) {
                    ChapterItem chapterItem = new ChapterItem(childArray.optJSONObject(i));
                    chapterList.add(chapterItem);
                }
            }
        } else if(JsonUtils.isExistObj(jsonObject, "chapters")){
            JSONArray jsonArray = jsonObject.optJSONArray("chapters");
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    ChapterItem chapterItem = new ChapterItem(jsonArray.optJSONObject(i));
                    chapterList.add(chapterItem);
                }
            }
        }
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public List<ChapterItem> getChapterList() {
        return chapterList;
    }

    public void setChapterList(List<ChapterItem> chapterList) {
        this.chapterList = chapterList;
    }
}
