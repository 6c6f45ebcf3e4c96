/*
 * Holds one common-problem category, an id and a display name, read from a JSON object; after
 * parsing, only the name can be changed.
 */
package com.cyleno.xkb_school_ab29.view.model;

import org.json.JSONObject;

/**
 * @类描述：常见问题分类
 */
public class ProblemTypeItem {
    private String classification_id;
    private String classification_name;

    /**
     * Leaves both fields null; since the id has no setter, it stays null for items built this way.
     */
    public ProblemTypeItem() {
    }

    /**
     * optString falls back to a default instead of throwing when a key is absent, so a partial
     * object still builds.
     */
    public ProblemTypeItem(JSONObject jsonObject) {
        this.classification_id = jsonObject.optString("classification_id");
        this.classification_name = jsonObject.optString("classification_name");
    }

    public String getClassification_id() {
        return classification_id;
    }

    public String getClassification_name() {
        return classification_name;
    }

    public void setClassification_name(String classification_name) {
        this.classification_name = classification_name;
    }
}
