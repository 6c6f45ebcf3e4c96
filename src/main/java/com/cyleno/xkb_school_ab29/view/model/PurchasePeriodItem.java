/*
 * Parses a purchase summary. Account details come from a nested "user" object, and
 * PurchaseRecordItem entries come from the "valid_date" array. Both parts are optional, and
 * whatever is missing stays null. It is the one type here that implements BaseItem.
 */
package com.cyleno.xkb_school_ab29.view.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *@类描述：购买的课程
 */
public class PurchasePeriodItem implements BaseItem{
    private String userAccount;
    private String userType;
    private String recentRechargeTime;
    private String recentRechargeAmount;
    private List<PurchaseRecordItem> recordList;

    public PurchasePeriodItem(){}

    public PurchasePeriodItem(JSONObject jsonObject) {
        JSONObject object = jsonObject.optJSONObject("user");
        // Without a "user" object, all four account fields stay null rather than empty strings.
        if (object!=null) {
            // The account comes from member_id, the type from type, and the recent recharge time
            // and amount from order_date and order_price.
            this.userAccount = object.optString("member_id");
            this.userType = object.optString("type");
            this.recentRechargeTime = object.optString("order_date");
            this.recentRechargeAmount = object.optString("order_price");
        }
        JSONArray jsonArray = jsonObject.optJSONArray("valid_date");
        if (jsonArray!=null) {
            // recordList is created only for a non-empty array, so both a missing key and [] leave
            // it null. Each element goes to PurchaseRecordItem in array order.
            if (jsonArray.length() > 0) {
                recordList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    PurchaseRecordItem recordItem = new PurchaseRecordItem(jsonArray.optJSONObject(i));
                    recordList.add(recordItem);
                }
            }
        }
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getRecentRechargeTime() {
        return recentRechargeTime;
    }

    public void setRecentRechargeTime(String recentRechargeTime) {
        this.recentRechargeTime = recentRechargeTime;
    }

    public String getRecentRechargeAmount() {
        return recentRechargeAmount;
    }

    public void setRecentRechargeAmount(String recentRechargeAmount) {
        this.recentRechargeAmount = recentRechargeAmount;
    }

    public List<PurchaseRecordItem> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<PurchaseRecordItem> recordList) {
        this.recordList = recordList;
    }
}
