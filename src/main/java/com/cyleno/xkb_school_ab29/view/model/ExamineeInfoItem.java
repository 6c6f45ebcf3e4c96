/*
 * Holds one examinee's record: name, examinee number, subject, area, and a score and date for each
 * of the theory and practical-operation parts. The JSON constructor maps short server keys onto
 * the descriptive fields. The no-argument constructor leaves everything null, for callers that
 * fill the record through setters. Scores and dates stay strings, so any arithmetic or date
 * handling is up to the caller.
 */
package com.cyleno.xkb_school_ab29.view.model;

import org.json.JSONObject;

/**
 * @类描述： 考生信息item
 */
public class ExamineeInfoItem {
    private String id;
    private String examineeName;
    private String theoryScore;
    private String theoryDate;
    private String practicalOperationScore;
    private String practicalOperationDate;
    private String examineeNum;
    private String subject;
    private String testArea;

    /**
     * Every field starts null here, unlike the JSON constructor, which turns missing keys into
     * empty strings.
     */
    public ExamineeInfoItem(){}

    /**
     * Keys map as follows: xy_name goes to examineeName, ll_score and ll_date to the theory pair,
     * sc_score and sc_date to the practical pair, and ks_num, ks_subject and ks_area to number,
     * subject and area. A numeric score such as 85 becomes the text "85" through optString.
     */
    public ExamineeInfoItem(JSONObject jsonObject) {
        this.id = jsonObject.optString("id");
        this.examineeName = jsonObject.optString("xy_name");
        this.theoryScore = jsonObject.optString("ll_score");
        this.theoryDate = jsonObject.optString("ll_date");
        this.practicalOperationScore = jsonObject.optString("sc_score");
        this.practicalOperationDate = jsonObject.optString("sc_date");
        this.examineeNum = jsonObject.optString("ks_num");
        this.subject = jsonObject.optString("ks_subject");
        this.testArea = jsonObject.optString("ks_area");
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExamineeName() {
        return examineeName;
    }

    public void setExamineeName(String examineeName) {
        this.examineeName = examineeName;
    }

    public String getTheoryScore() {
        return theoryScore;
    }

    public void setTheoryScore(String theoryScore) {
        this.theoryScore = theoryScore;
    }

    public String getTheoryDate() {
        return theoryDate;
    }

    public void setTheoryDate(String theoryDate) {
        this.theoryDate = theoryDate;
    }

    public String getPracticalOperationScore() {
        return practicalOperationScore;
    }

    public void setPracticalOperationScore(String practicalOperationScore) {
        this.practicalOperationScore = practicalOperationScore;
    }

    public String getPracticalOperationDate() {
        return practicalOperationDate;
    }

    public void setPracticalOperationDate(String practicalOperationDate) {
        this.practicalOperationDate = practicalOperationDate;
    }

    public String getExamineeNum() {
        return examineeNum;
    }

    public void setExamineeNum(String examineeNum) {
        this.examineeNum = examineeNum;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTestArea() {
        return testArea;
    }

    public void setTestArea(String testArea) {
        this.testArea = testArea;
    }
}
