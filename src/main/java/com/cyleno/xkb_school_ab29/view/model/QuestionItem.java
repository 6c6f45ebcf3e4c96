/*
 * Holds one theory question parsed from JSON: id, title, explanation, hint, resource, type id, the
 * correct-answer indexes and the options. The constructor does all the parsing, and afterwards the
 * object is a plain holder. userAnswer, isDelete, selectArray and questionType are not read from
 * JSON and change only through their setters.
 */
package com.cyleno.xkb_school_ab29.view.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @类描述： 理论题的子item
 */
public class QuestionItem {
    private String questionNumber;
    private Integer questionType;
    private String questionTitle;
    private List<Integer> correctAnswerSubscriptList; // 正确答案的下标列表
    private List<AnswerItem> selectAnswerList;
    private String correctAnswer;
    private String correctAnswerNum;
    private JSONArray selectArray;
    private String url;
    private String userAnswer;
    private boolean isDelete;
    private String typeid;

    public QuestionItem() {
    }

    /**
     * correctAnswer reads "resolve", correctAnswerNum reads "tip" and url reads "resource".
     * Missing keys give empty strings.
     */
    public QuestionItem(JSONObject jsonObject) {
        this.questionNumber = jsonObject.optString("id");
        this.questionTitle = jsonObject.optString("title");
        this.correctAnswer = jsonObject.optString("resolve");
        this.correctAnswerNum = jsonObject.optString("tip");
        this.url = jsonObject.optString("resource");
        this.typeid = jsonObject.optString("typeid");
        correctAnswerSubscriptList = new ArrayList<>();
        String answer = jsonObject.optString("answer");
        // A comma marks several indexes: "1, 3" splits into "1" and " 3", trim drops the space,
        // and the list becomes [1, 3]. A trailing comma, as in "1,3,", adds nothing because split
        // discards trailing empty strings. Without a comma optInt is used, so "2" gives [2] and a
        // missing or non-numeric value gives [0].
        if(answer.indexOf(",")!=-1) {
            String[] strings = answer.split(",");
            if (strings.length > 0) {
                for (int j = 0; j < strings.length; j++) {
                    // No catch surrounds this call. A piece such as "x" in "1,x" makes
                    // Integer.parseInt throw NumberFormatException out of the constructor, so no
                    // QuestionItem is built.
                    correctAnswerSubscriptList.add(Integer.parseInt(strings[j].trim()));
                }
            }
        }else{
            correctAnswerSubscriptList.add(jsonObject.optInt("answer"));
        }
        // Options come from "options" here, not "opt". Without a non-empty array, selectAnswerList
        // stays null. Each element is read as a string and wrapped in an AnswerItem, in array
        // order.
        JSONArray jsonArray = jsonObject.optJSONArray("options");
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

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }
}
