/*
 * Holds one video entry read from a JSON object: its id, title, resource_mo value and chapter and
 * section ids, all kept as strings behind getters, with only the title replaceable afterwards.
 */
package com.cyleno.xkb_school_ab29.view.video.model;

import org.json.JSONObject;

/**
 * @类描述：视频
 */
public class VideoTheoryItem {
    private String id;
    private String title;
    private String resource_mo;
    private String chapterid;
    private String sectionid;

    /**
     * Uses optString for every key, so an absent "resource_mo", "chapterid" or any other field
     * becomes an empty string instead of an exception.
     */
    public VideoTheoryItem(JSONObject jsonObject) {
        this.id = jsonObject.optString("id");
        this.title = jsonObject.optString("title");
        this.resource_mo = jsonObject.optString("resource_mo");
        this.chapterid = jsonObject.optString("chapterid");
        this.sectionid = jsonObject.optString("sectionid");
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getResource_mo() {
        return resource_mo;
    }

    public String getChapterid() {
        return chapterid;
    }

    public String getSectionid() {
        return sectionid;
    }
}
