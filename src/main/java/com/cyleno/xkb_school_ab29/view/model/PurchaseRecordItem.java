/*
 * Holds one purchased course's validity record, its type level, type name and validity, read once
 * from JSON and read-only afterwards.
 */
package com.cyleno.xkb_school_ab29.view.model;

import org.json.JSONObject;

/**
 * @类描述：课程有效期
 */
public class PurchaseRecordItem {
    private String typeLevel;
    private String typeName;
    private String validity;

    public PurchaseRecordItem(JSONObject jsonObject) {
        // The JSON keys are snake_case, e.g. type_level, while the fields are camelCase.
        this.typeLevel = jsonObject.optString("type_level");
        this.typeName = jsonObject.optString("type_name");
        this.validity = jsonObject.optString("validity");
    }

    public String getTypeLevel() {
        return typeLevel;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getValidity() {
        return validity;
    }
}
