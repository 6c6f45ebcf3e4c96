/*
 * Holds one common-problem entry parsed from a JSON object: five string fields, each copied from
 * the key of the same name and then exposed through getters and setters. Because optString is
 * used, an absent key gives an empty string, so no field is null right after construction. Only
 * the setters can put null back.
 */
package com.cyleno.xkb_school_ab29.view.model;

import org.json.JSONObject;

/**
 * @类描述： 常见问题model
 */
public class CommonProblemItem {
    private String classification_name;
    private String color;
    private String help_id;
    private String link;
    private String title;

    /**
     * No key is required; an object with none of these keys produces an item whose fields are all
     * empty strings.
     */
    public CommonProblemItem(JSONObject jsonObject) {
        this.classification_name = jsonObject.optString("classification_name");
        this.color = jsonObject.optString("color");
        this.help_id = jsonObject.optString("help_id");
        this.link = jsonObject.optString("link");
        this.title = jsonObject.optString("title");
    }

    public String getClassification_name() {
        return classification_name;
    }

    public void setClassification_name(String classification_name) {
        this.classification_name = classification_name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getHelp_id() {
        return help_id;
    }

    public void setHelp_id(String help_id) {
        this.help_id = help_id;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
