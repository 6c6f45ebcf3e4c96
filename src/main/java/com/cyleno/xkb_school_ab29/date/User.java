/*
 * Holds a login session's account, password, token, server time and version flag, and can fill the
 * token, time and flag from a login response in JSON. Both parsing constructors go through init,
 * which leaves every field untouched when no JSON object is available.
 */
package com.cyleno.xkb_school_ab29.date;

import com.cyleno.xkb_school_ab29.util.HhxhLog;
import com.cyleno.xkb_school_ab29.util.StringUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class User implements Serializable {

    private static final long serialVersionUID = 1L;
    private String userAccount;
    private String userPwd;
    private String token;
    private String currentTime;
    private boolean isVersion;

    public User() {
        super();
    }

    public User(JSONObject jo) {
        super();
        init(jo);
    }

    public User(String json) {
        super();
        // An empty string skips parsing, and a parse failure is only logged, so init then gets
        // null and all fields stay null or false.
        if (!StringUtil.isEmpty(json)) {
            JSONObject jo = null;
            try {
                jo = new JSONObject(json);
            } catch (JSONException e) {
                HhxhLog.i(e.getMessage() + ":" + json, e.toString());
            }
            init(jo);

        }
    }

    private void init(JSONObject jo) {
        if (jo != null) {
            // optString yields an empty string for a missing key and the text "null" for a JSON
            // null, so both end up empty here; account and password are never read from JSON and
            // must be set through their setters.
            token = jo.optString("access_token").equals("null") ? "" : jo.optString("access_token");
            currentTime = jo.optString("current_time").equals("null") ? "" : jo.optString("current_time");
            isVersion = jo.optBoolean("is_version");
        }
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public boolean isVersion() {
        return isVersion;
    }

    public void setVersion(boolean isVersion) {
        this.isVersion = isVersion;
    }
}
