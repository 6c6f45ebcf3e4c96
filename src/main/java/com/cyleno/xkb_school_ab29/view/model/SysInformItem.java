/*
 * Holds one system notice, with id, title, content, creation time and a view value, parsed from
 * JSON with no setters, so each item is fixed once built.
 */
package com.cyleno.xkb_school_ab29.view.model;

import org.json.JSONObject;

/**
 * @类描述：系统通知
 */
public class SysInformItem {
    private String id;
    private String title;
    private String content;
    private String created_at;
    private String view;

    public SysInformItem(JSONObject jsonObject) {
        this.id = jsonObject.optString("id");
        this.title = jsonObject.optString("title");
        this.content = jsonObject.optString("content");
        this.created_at = jsonObject.optString("created_at");
        // view is read with optString, so whatever the JSON holds there, number or text, arrives
        // as a string.
        this.view = jsonObject.optString("view");
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getView() {
        return view;
    }
}
