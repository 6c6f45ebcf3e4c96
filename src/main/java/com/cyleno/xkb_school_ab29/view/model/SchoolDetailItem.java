/*
 * Holds one school's detail, its name, address, description, phone number and school_id, parsed
 * from JSON and read-only afterwards.
 */
package com.cyleno.xkb_school_ab29.view.model;

import org.json.JSONObject;

/**
 * @类描述：学校详情
 */
public class SchoolDetailItem {
    private String name;
    private String address;
    private String detail;
    private String telephone_number;
    private String school_id;

    /**
     * Keys match the field names one for one, and optString lets a missing key fall back to a
     * default instead of throwing, so each getter returns whatever optString produced.
     */
    public SchoolDetailItem(JSONObject jsonObject) {
        this.name = jsonObject.optString("name");
        this.address = jsonObject.optString("address");
        this.detail = jsonObject.optString("detail");
        this.telephone_number = jsonObject.optString("telephone_number");
        this.school_id = jsonObject.optString("school_id");
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getDetail() {
        return detail;
    }

    public String getTelephone_number() {
        return telephone_number;
    }

    public String getSchool_id() {
        return school_id;
    }
}
