/*
 * Holds one exam area, an id and a name, parsed from JSON; only the name can be changed.
 */
package com.cyleno.xkb_school_ab29.view.model.pay;

import org.json.JSONObject;

/**
 * @类描述：考区
 */
public class TestAreaItem {
    private String id;
    private String name;

    /**
     * Leaves id and name null until setName fills in the name.
     */
    public TestAreaItem() {
    }

    public TestAreaItem(JSONObject jsonObject) {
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
