/*
 * Holds one question-bank entry parsed from JSON and exposes it through BaseItem, so it can sit in
 * lists typed to that interface; every text field is fixed after construction and only num can be
 * set later.
 */
package com.cyleno.xkb_school_ab29.view.model;

import org.json.JSONObject;

/**
 * @类描述：题库
 */
public class QuestionBankItem implements BaseItem {
    private String id;
    private String pid;
    private String shortTitle;
    private String oldTitle;
    private String obj;
    private String subject;
    private String status;
    /**
     * Not filled from JSON, so it is 0 until setNum is called; this class declares no getter for
     * it.
     */
    private int num;

    public QuestionBankItem(JSONObject jsonObject) {
        this.id = jsonObject.optString("id");
        this.pid = jsonObject.optString("pid");
        // short_title and old_title map to the camelCase fields shortTitle and oldTitle, while the
        // other keys match their field names.
        this.shortTitle = jsonObject.optString("short_title");
        this.oldTitle = jsonObject.optString("old_title");
        this.obj = jsonObject.optString("obj");
        this.subject = jsonObject.optString("subject");
        this.status = jsonObject.optString("status");
    }

    public String getId() {
        return id;
    }

    public String getPid() {
        return pid;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public String getOldTitle() {
        return oldTitle;
    }

    public String getObj() {
        return obj;
    }

    public String getSubject() {
        return subject;
    }

    public String getStatus() {
        return status;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
