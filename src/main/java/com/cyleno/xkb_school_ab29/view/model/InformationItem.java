/*
 * A news entry read from JSON with name, author and update time as strings; a missing key gives an
 * empty string.
 */
package com.cyleno.xkb_school_ab29.view.model;

import org.json.JSONObject;

/**
 * @类描述：资讯
 */
public class InformationItem {
    private String name;
    private String author;
    private String updateTime;

    public InformationItem(JSONObject jsonObject) {
        this.name = jsonObject.optString("name");
        this.author = jsonObject.optString("author");
        // The update_time text is kept as it is and not parsed.
        this.updateTime = jsonObject.optString("update_time");
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
