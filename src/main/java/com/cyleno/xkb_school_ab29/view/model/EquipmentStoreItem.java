/*
 * A shop entry read from a JSON object. Each field comes from optString, so a missing key gives an
 * empty string rather than null.
 */
package com.cyleno.xkb_school_ab29.view.model;

import org.json.JSONObject;

/**
 * @类描述：器材商城
 */
public class EquipmentStoreItem {
    private String official;
    private String name;
    private String productText;
    private String address;

    public EquipmentStoreItem(JSONObject jsonObject) {
        this.official = jsonObject.optString("official");
        this.name = jsonObject.optString("name");
        // The JSON key is product_text, stored as productText.
        this.productText = jsonObject.optString("product_text");
        this.address = jsonObject.optString("address");
    }

    public String getOfficial() {
        return official;
    }

    public String getName() {
        return name;
    }

    public String getProductText() {
        return productText;
    }

    public String getAddress() {
        return address;
    }
}
