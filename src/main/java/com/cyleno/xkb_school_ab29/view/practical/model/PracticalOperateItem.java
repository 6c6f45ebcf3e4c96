/*
 * Holds one practical-operation question read from a JSON object: its number, title, answer text
 * and chapter, all kept as strings and exposed through getters, with only the title replaceable
 * afterwards.
 */
package com.cyleno.xkb_school_ab29.view.practical.model;

import org.json.JSONObject;

/**
 * @类描述：实操题
 */
public class PracticalOperateItem {
    private String questionNumber;
    private String questionTitle;
    private String correctAnswer;
    private String chapter;

    /**
     * Reads the keys "id", "title", "resolve" and "chapter" with optString, so a missing key
     * leaves an empty string instead of throwing.
     */
    public PracticalOperateItem(JSONObject jsonObject) {
        this.questionNumber = jsonObject.optString("id");
        this.questionTitle = jsonObject.optString("title");
        this.correctAnswer = jsonObject.optString("resolve");
        this.chapter = jsonObject.optString("chapter");
    }

    public String getQuestionNumber() {
        return questionNumber;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public String getChapter() {
        return chapter;
    }
}
