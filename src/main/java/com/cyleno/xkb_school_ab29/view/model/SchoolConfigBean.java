package com.cyleno.xkb_school_ab29.view.model;

import org.json.JSONObject;

/**
 * Holds a school's configuration from JSON: numeric ids, a manual-consultation value, and a share
 * title and description, exposed through getters and setters.
 */
public class SchoolConfigBean {
    private Integer id;
    private String manual_consultation;
    private Integer school_id;
    private String share_description;
    private String share_title;

    /**
     * id and school_id are boxed Integers, but optInt fills them with 0 when a key is missing or
     * not numeric, so they are never null after construction. Only the setters can store null
     * there. The string fields become empty strings when their key is missing.
     */
    public SchoolConfigBean(JSONObject jsonObject) {
        this.id = jsonObject.optInt("id");
        this.manual_consultation = jsonObject.optString("manual_consultation");
        this.school_id = jsonObject.optInt("school_id");
        this.share_description = jsonObject.optString("share_description");
        this.share_title = jsonObject.optString("share_title");
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getManual_consultation() {
        return manual_consultation;
    }

    public void setManual_consultation(String manual_consultation) {
        this.manual_consultation = manual_consultation;
    }

    public Integer getSchool_id() {
        return school_id;
    }

    public void setSchool_id(Integer school_id) {
        this.school_id = school_id;
    }

    public String getShare_description() {
        return share_description;
    }

    public void setShare_description(String share_description) {
        this.share_description = share_description;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }
}
