/*
 * Holds a product's name and id from JSON, plus a selection flag that only the setter changes. The
 * id is read from the key "prduct_id", spelled as in the code.
 */
package com.cyleno.xkb_school_ab29.view.model;

import org.json.JSONObject;

/**
 * @类描述： 产品item
 */
public class ProductItem {
    private String name;
    private String prduct_id;
    /**
     * Starts false; it is not read from JSON.
     */
    private boolean isSelect;

    public ProductItem(JSONObject jsonObject) {
        this.name = jsonObject.optString("name");
        this.prduct_id = jsonObject.optString("prduct_id");
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrduct_id() {
        return prduct_id;
    }

    public void setPrduct_id(String prduct_id) {
        this.prduct_id = prduct_id;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
