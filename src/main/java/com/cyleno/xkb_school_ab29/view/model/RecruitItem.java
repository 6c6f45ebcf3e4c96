/*
 * Holds an admissions-brief entry: name, recruitment id and update time. Each is copied as a
 * string from the key of the same name, with empty strings for missing keys. updated_at is kept as
 * raw text and is never parsed into a date.
 */
package com.cyleno.xkb_school_ab29.view.model;

import org.json.JSONObject;

/**
 * @类描述： 招生简介信息
 */
public class RecruitItem {
    private String name;
    private String recruitment_id;
    private String updated_at;

    public RecruitItem(JSONObject jsonObject) {
        this.name = jsonObject.optString("name");
        this.recruitment_id = jsonObject.optString("recruitment_id");
        this.updated_at = jsonObject.optString("updated_at");
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRecruitment_id() {
        return recruitment_id;
    }

    public void setRecruitment_id(String recruitment_id) {
        this.recruitment_id = recruitment_id;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
