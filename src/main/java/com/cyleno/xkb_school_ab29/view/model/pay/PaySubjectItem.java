/*
 * Holds one top-up subject option parsed from JSON, with id, pid, numeric status, subject and
 * name, plus a select flag that lives only in memory.
 */
package com.cyleno.xkb_school_ab29.view.model.pay;

import org.json.JSONObject;

/**
 * @类描述：充值科目
 */
public class PaySubjectItem {
    private String id;
    private String pid;
    private int status;
    private String subject;
    private String name;
    /**
     * Starts false and changes only through setSelect; the constructor does not touch it.
     */
    private boolean select;

    public PaySubjectItem(JSONObject jsonObject) {
        this.id = jsonObject.optString("id");
        this.pid = jsonObject.optString("pid");
        // optInt turns a missing or non-numeric status into 0.
        this.status = jsonObject.optInt("status");
        this.subject = jsonObject.optString("subject");
        this.name = jsonObject.optString("name");
    }

    public String getId() {
        return id;
    }

    public String getPid() {
        return pid;
    }

    public int getStatus() {
        return status;
    }

    public String getSubject() {
        return subject;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
