/*
 * Holds one exam-score entry, a name, an announcement and an exam link, taken from JSON and never
 * changed afterwards.
 */
package com.cyleno.xkb_school_ab29.view.model;

import org.json.JSONObject;

/**
 * @类描述：国考成绩查询
 */
public class ResultCheckItem {
    private String name;
    private String announcement;
    private String exam_link;

    public ResultCheckItem(JSONObject jsonObject) {
        this.name = jsonObject.optString("name");
        this.announcement = jsonObject.optString("announcement");
        // The exam_link key keeps its snake_case spelling in the field and the getter.
        this.exam_link = jsonObject.optString("exam_link");
    }

    public String getName() {
        return name;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public String getExam_link() {
        return exam_link;
    }
}
