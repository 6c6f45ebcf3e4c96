/*
 * A past exam paper read from JSON: its description, category id and simulation id, each an empty
 * string when its key is missing.
 */
package com.cyleno.xkb_school_ab29.view.model;

import org.json.JSONObject;

/**
 * @类描述：历年真题
 */
public class HistoryTestItem {
    private String description;
    private String catid;
    private String simulation_id;

    public HistoryTestItem(JSONObject jsonObject) {
        this.description = jsonObject.optString("description");
        this.catid = jsonObject.optString("catid");
        this.simulation_id = jsonObject.optString("simulation_id");
    }

    public String getDescription() {
        return description;
    }

    public String getCatid() {
        return catid;
    }

    public String getSimulation_id() {
        return simulation_id;
    }
}
