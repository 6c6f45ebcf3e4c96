/*
 * Holds one practical result entry: a name, a right sum and a right score. The JSON constructor
 * fills all three from the keys "name", "effte" and "right". The empty constructor leaves the name
 * and score null and the sum zero until the setters run.
 */
package com.cyleno.xkb_school_ab29.view.practical.model;

import com.cyleno.xkb_school_ab29.view.model.BaseItem;

import org.json.JSONObject;

public class PracticalResultItem implements BaseItem{

    private String name;
    private int rightSum;
    private Double rightScore;

    public PracticalResultItem() {
    }

    public PracticalResultItem(JSONObject resultItem) {
        setName(resultItem.optString("name"));
        // A missing or non-numeric "effte" becomes 0, like "right" below, rather than NaN.
        setRightScore(resultItem.optDouble("effte", 0));
        // optInt gives 0 when "right" is absent or not a number, so a partial object still yields
        // a usable entry.
        setRightSum(resultItem.optInt("right"));
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRightSum() {
        return rightSum;
    }

    public void setRightSum(int rightSum) {
        this.rightSum = rightSum;
    }

    public Double getRightScore() {
        return rightScore;
    }

    public void setRightScore(Double rightScore) {
        this.rightScore = rightScore;
    }
}
