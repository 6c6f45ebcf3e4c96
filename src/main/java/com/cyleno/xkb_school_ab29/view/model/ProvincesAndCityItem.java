/*
 * Holds one province or city entry, an id and a name, parsed from JSON; only the name has a
 * setter.
 */
package com.cyleno.xkb_school_ab29.view.model;

import org.json.JSONObject;

/**
 * @类描述：省市
 */
public class ProvincesAndCityItem {
    private String id;
    private String name;

    /**
     * Builds an entry with a null id, whose name can be filled in later.
     */
    public ProvincesAndCityItem() {
    }

    public ProvincesAndCityItem(JSONObject jsonObject) {
        this.id = jsonObject.optString("id");
        this.name = jsonObject.optString("name");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
