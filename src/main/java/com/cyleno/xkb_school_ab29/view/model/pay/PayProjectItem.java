/*
 * Holds one top-up project option, an id, a name and an area flag parsed from JSON, plus an
 * in-memory select flag.
 */
package com.cyleno.xkb_school_ab29.view.model.pay;

import org.json.JSONObject;

/**
 * @类描述：充值项目
 */
public class PayProjectItem {
    private String id;
    private String name;
    private boolean area;
    private boolean select;

    public PayProjectItem(JSONObject jsonObject) {
        this.id = jsonObject.optString("id");
        this.name = jsonObject.optString("name");
        // The area flag comes from the is_area key and is false when that key is missing; select
        // is not read here and starts false.
        this.area = jsonObject.optBoolean("is_area");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isArea() {
        return area;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
