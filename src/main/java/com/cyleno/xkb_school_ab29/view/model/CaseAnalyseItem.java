/*
 * Holds one sub-question of a case analysis. The constructor fills it from a JSON object, and
 * after that it is read or changed through plain getters and setters. Every JSON-backed field is
 * read with optString, so a missing key gives an empty string rather than null.
 */
package com.cyleno.xkb_school_ab29.view.model;

import java.util.List;

import org.json.JSONObject;

/**
 * @类描述： 案例分析的子item
 */
public class CaseAnalyseItem {
    private String id;
    private String resolve;
    private String title;
    private String typeid;
    /**
     * Not read from JSON; it stays null until setUserAnswer stores a value.
     */
    private String userAnswer;
    private List<AnswerItem> selectAnswerList;
    private String imgResource;
    private String tip;

    public CaseAnalyseItem(JSONObject jsonObject) {
        this.id = jsonObject.optString("id");
        this.resolve = jsonObject.optString("resolve");
        this.title = jsonObject.optString("title");
        this.typeid = jsonObject.optString("typeid");
        // The image resource comes from the JSON key "resource", not from a key named after the
        // field.
        this.imgResource = jsonObject.optString("resource");
        this.tip = jsonObject.optString("tip");
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getResolve() {
        return resolve;
    }

    public void setResolve(String resolve) {
        this.resolve = resolve;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public String getImgResource() {
        return imgResource;
    }

    public void setImgResource(String imgResource) {
        this.imgResource = imgResource;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
