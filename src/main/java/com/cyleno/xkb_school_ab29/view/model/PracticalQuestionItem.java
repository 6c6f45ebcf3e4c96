/*
 * Holds one practical-operation question parsed from JSON: title, explanation, hint, resource and
 * template links, section and chapter ids, a numeric type, the correct-answer indexes and the
 * options. The constructor does all the parsing, and afterwards the object is a plain holder. The
 * answer value becomes a list of integers, and the option array becomes AnswerItem objects.
 */
package com.cyleno.xkb_school_ab29.view.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @类描述： 实操题的子item
 */
public class PracticalQuestionItem {
    private String questionNumber;
    private Integer questionType;
    private String questionTitle;
    private List<Integer> correctAnswerSubscriptList; // 正确答案的下标列表
    private List<AnswerItem> selectAnswerList;
    private String correctAnswer;
    private String correctAnswerNum;
    private JSONArray selectArray;
    private String url;
    private boolean isDelete;
    private String sectionId;
    private String chapterId;
    private String operateUrl;

    public PracticalQuestionItem() {
    }

    /**
     * Keys differ from field names: correctAnswer reads "resolve", correctAnswerNum reads "tip",
     * url reads "resource", and operateUrl reads "tmplate". questionType reads "typeid" through
     * optInt, which gives 0 when the key is missing or not numeric.
     */
    public PracticalQuestionItem(JSONObject jsonObject) {
        this.questionNumber = jsonObject.optString("id");
        this.questionTitle = jsonObject.optString("title");
        this.correctAnswer = jsonObject.optString("resolve");
        this.correctAnswerNum = jsonObject.optString("tip");
        this.url = jsonObject.optString("resource");
        this.sectionId = jsonObject.optString("sectionid");
        this.questionType = jsonObject.optInt("typeid");
        this.operateUrl = jsonObject.optString("tmplate");
        this.chapterId = jsonObject.optString("chapterid");
        // Any failure while parsing the answer is swallowed. For "1,x,2" the list keeps [1], and
        // construction continues with the options.
        try {
            // The list is created first, so it is non-null even when parsing stops early.
            correctAnswerSubscriptList = new ArrayList<>();
            String answer = jsonObject.optString("answer");
            // A comma marks several indexes: "0, 2" splits into "0" and " 2", trim removes the
            // space, and the list becomes [0, 2]. Without a comma optInt is used, so "3" gives [3]
            // and a missing key gives [0].
            if (answer.indexOf(",") != -1) {
                String[] strings = answer.split(",");
                // split drops trailing empty strings, so an answer of just "," yields a
                // zero-length array and the list stays empty.
                if (strings.length > 0) {
                    for (int j = 0; j < strings.length; j++) {
                        correctAnswerSubscriptList.add(Integer.parseInt(strings[j].trim()));
                    }
                }
            } else {
                correctAnswerSubscriptList.add(jsonObject.optInt("answer"));
            }

        } catch (Exception e) {

        }
        // The option list is created only when "opt" holds a non-empty array; otherwise
        // selectAnswerList stays null. Each element is read as a string and wrapped in an
        // AnswerItem, in array order.
        JSONArray jsonArray = jsonObject.optJSONArray("opt");
        if (jsonArray != null && jsonArray.length() > 0) {
            selectAnswerList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                AnswerItem answerItem = new AnswerItem(jsonArray.optString(i));
                selectAnswerList.add(answerItem);
            }
        }
    }

    public String getQuestionNumber() {
        return questionNumber;
    }

    public void setQuestionNumber(String questionNumber) {
        this.questionNumber = questionNumber;
    }

    public Integer getQuestionType() {
        return questionType;
    }

    public void setQuestionType(Integer questionType) {
        this.questionType = questionType;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public List<Integer> getCorrectAnswerSubscriptList() {
        return correctAnswerSubscriptList;
    }

    public void setCorrectAnswerSubscriptList(List<Integer> correctAnswerSubscriptList) {
        this.correctAnswerSubscriptList = correctAnswerSubscriptList;
    }

    public List<AnswerItem> getSelectAnswerList() {
        return selectAnswerList;
    }

    public void setSelectAnswerList(List<AnswerItem> selectAnswerList) {
        this.selectAnswerList = selectAnswerList;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public String getCorrectAnswerNum() {
        return correctAnswerNum;
    }

    public void setCorrectAnswerNum(String correctAnswerNum) {
        this.correctAnswerNum = correctAnswerNum;
    }

    public JSONArray getSelectArray() {
        return selectArray;
    }

    public void setSelectArray(JSONArray selectArray) {
        this.selectArray = selectArray;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getOperateUrl() {
        return operateUrl;
    }

    public void setOperateUrl(String operateUrl) {
        this.operateUrl = operateUrl;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }
}
