/*
 * Holds one mock-exam result row, with score, short title, name and test time parsed from JSON,
 * plus a number that callers assign afterwards.
 */
package com.cyleno.xkb_school_ab29.view.model;

import org.json.JSONObject;

/**
 * @类描述：模拟考试成绩
 */
public class SimulationExaminationResultsItem {
    private String score;
    private String shortTitle;
    private String name;
    private String testTime;
    /**
     * Never read from JSON, so it stays 0 until setNumber is called.
     */
    private int number;

    public SimulationExaminationResultsItem(JSONObject jsonObject) {
        this.score = jsonObject.optString("score");
        // short_title and test_time map to the camelCase fields shortTitle and testTime.
        this.shortTitle = jsonObject.optString("short_title");
        this.name = jsonObject.optString("name");
        this.testTime = jsonObject.optString("test_time");
    }

    public String getScore() {
        return score;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public String getName() {
        return name;
    }

    public String getTestTime() {
        return testTime;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
