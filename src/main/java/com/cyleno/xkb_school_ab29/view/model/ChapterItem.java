/*
 * A chapter parsed from a JSON object together with its projects, with each object in "children"
 * becoming a ProjectItem. The TreeDataType annotation links the class to a tree adapter from the
 * treerecyclerview library.
 */
package com.cyleno.xkb_school_ab29.view.model;

import com.baozi.treerecyclerview.annotation.TreeDataType;
import com.cyleno.xkb_school_ab29.util.JsonUtils;
import com.cyleno.xkb_school_ab29.view.adapter.project.ChapterAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @类描述：章节model
 */
@TreeDataType(iClass = ChapterAdapter.class)
public class ChapterItem {
    private String id;
    private String catid;
    private String chapterid;
    private String chapter;
    private boolean isfree;
    private List<ProjectItem> projectList;

    public ChapterItem(JSONObject jsonObject) {
        // id stays null when JsonUtils.isExistObj rejects the key, while the other strings fall
        // back to empty through optString.
        if (JsonUtils.isExistObj(jsonObject, "id")) {
            this.id = jsonObject.optString("id");
        }
        this.catid = jsonObject.optString("catid");
        this.chapterid = jsonObject.optString("chapterid");
        this.chapter = jsonObject.optString("chapter");
        // Only the text "1" counts as free; a missing key gives an empty string and false.
        this.isfree = jsonObject.optString("isfree").equals("1");
        // Always created, so getProjectList never returns null, even when there are no children.
        projectList = new ArrayList<>();
        if (JsonUtils.isExistObj(jsonObject, "children")) {
            JSONArray jsonArray = jsonObject.optJSONArray("children");
            for (int i = 0; i < jsonArray.length(); i++) {
                projectList.add(new ProjectItem(jsonArray.optJSONObject(i)));
            }
        }
    }

    public String getId() {
        return id;
    }

    public String getCatid() {
        return catid;
    }

    public String getChapterid() {
        return chapterid;
    }

    public String getChapter() {
        return chapter;
    }

    public boolean getIsfree() {
        return isfree;
    }

    public List<ProjectItem> getProjectList() {
        return projectList;
    }
}
