/*
 * Builds one project node of a course tree from JSON: ids, a title, a free flag and its child
 * UnitItem list, with each child parsed by UnitItem's own constructor. The TreeDataType annotation
 * ties this type to ProjectAdapter. After construction the object is a plain holder. isEndItem is
 * never set from JSON and changes only through setEndItem.
 */
package com.cyleno.xkb_school_ab29.view.model;

import com.baozi.treerecyclerview.annotation.TreeDataType;
import com.cyleno.xkb_school_ab29.util.JsonUtils;
import com.cyleno.xkb_school_ab29.view.adapter.project.ProjectAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @类描述：项目model
 */

@TreeDataType(iClass = ProjectAdapter.class)
public class ProjectItem{
    private String id;
    private String catid;
    private String chapterid;
    private String projectid;
    private String project;
    private boolean isfree; // 是否免费
    private List<UnitItem> unitLst;
    private boolean isEndItem;

    public ProjectItem(JSONObject jsonObject) {
        // id is assigned only when JsonUtils.isExistObj accepts the key, so otherwise it stays
        // null. The other strings fall back to empty strings through optString.
        if (JsonUtils.isExistObj(jsonObject, "id")) {
            this.id = jsonObject.optString("id");
        }
        this.catid = jsonObject.optString("catid");
        this.chapterid = jsonObject.optString("chapterid");
        this.projectid = jsonObject.optString("projectid");
        this.project = jsonObject.optString("project");
        // This is true only when the value's string form is exactly "1"; a missing key, "0" or
        // "true" all give false. isIsfree and getIsfree both return this flag.
        this.isfree = jsonObject.optString("isfree").equals("1");
        // The list is created before the children check, so getUnitLst returns an empty list
        // rather than null when there are no children. Children are added in array order.
        unitLst = new ArrayList<>();
        if (JsonUtils.isExistObj(jsonObject, "children")) {
            JSONArray jsonArray = jsonObject.optJSONArray("children");
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    UnitItem unitItem = new UnitItem(jsonArray.optJSONObject(i));
                    unitLst.add(unitItem);
                }
            }
        }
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

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public boolean getIsfree() {
        return isfree;
    }

    public void setIsfree(boolean isfree) {
        this.isfree = isfree;
    }

    public List<UnitItem> getUnitLst() {
        return unitLst;
    }

    public void setUnitLst(List<UnitItem> unitLst) {
        this.unitLst = unitLst;
    }
}
