/*
 * A degree read from JSON; a missing degree_id or name becomes an empty string through optString.
 */
package com.cyleno.xkb_school_ab29.view.model;

import org.json.JSONObject;

/**
 * @类描述：学历
 */
public class DegreeItem {
    private String degree_id;
    private String name;

    public DegreeItem(JSONObject jsonObject) {
        this.degree_id = jsonObject.optString("degree_id");
        this.name = jsonObject.optString("name");
    }

    public String getDegree_id() {
        return degree_id;
    }

    public String getName() {
        return name;
    }
}
