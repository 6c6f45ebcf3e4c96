/*
 * A brand under a practical-operation group, read from the JSON keys name and brand_id, or built
 * empty and named through setName.
 */
package com.cyleno.xkb_school_ab29.view.model;

import org.json.JSONObject;

/**
 * @类描述：实操分组子项（品牌）
 */
public class PracticalOperationChildItem {
    private String name;
    private String brandId;

    /**
     * Leaves both fields null until setName is called; brandId has no setter.
     */
    public PracticalOperationChildItem() {
    }

    public PracticalOperationChildItem(JSONObject jsonObject) {
        this.name = jsonObject.optString("name");
        this.brandId = jsonObject.optString("brand_id");
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrandId() {
        return brandId;
    }
}
