/*
 * Holds one school row for a selectable list: the fields parsed from JSON describe the school and
 * its province and city ids, while the select flag is kept only in memory and toggled by callers.
 */
package com.cyleno.xkb_school_ab29.view.model;

import org.json.JSONObject;

/**
 * @类描述：学校
 */
public class SchoolItem {
    private String school_id;
    private String name;
    /**
     * Read with optInt, so a missing or non-numeric official value becomes 0.
     */
    private int official;
    private String subjects;
    private String address;
    private String province_id;
    private String city_id;
    /**
     * Not part of the JSON; it starts false and changes only through setSelect.
     */
    private boolean select;

    public SchoolItem(JSONObject jsonObject) {
        this.school_id = jsonObject.optString("school_id");
        this.name = jsonObject.optString("name");
        this.official = jsonObject.optInt("official");
        this.subjects = jsonObject.optString("subjects");
        this.address = jsonObject.optString("address");
        this.province_id = jsonObject.optString("province_id");
        this.city_id = jsonObject.optString("city_id");
    }

    public String getSchool_id() {
        return school_id;
    }

    public String getName() {
        return name;
    }

    public int getOfficial() {
        return official;
    }

    public String getSubjects() {
        return subjects;
    }

    public String getAddress() {
        return address;
    }

    public String getProvince_id() {
        return province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
