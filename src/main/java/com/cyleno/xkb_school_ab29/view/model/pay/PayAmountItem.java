/*
 * Holds one top-up amount option: its day and money values, read as text from JSON, plus a select
 * flag that callers can change.
 */
package com.cyleno.xkb_school_ab29.view.model.pay;

import org.json.JSONObject;

/**
 * @类描述：充值金额
 */
public class PayAmountItem {
    private String day;
    private String money;
    private boolean select;

    public PayAmountItem(JSONObject jsonObject) {
        this.day = jsonObject.optString("day");
        this.money = jsonObject.optString("money");
        // The starting selection comes from the JSON select key; optBoolean gives false when that
        // key is absent.
        this.select = jsonObject.optBoolean("select");
    }

    public String getDay() {
        return day;
    }

    public String getMoney() {
        return money;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
