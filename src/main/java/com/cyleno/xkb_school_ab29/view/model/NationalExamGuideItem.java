/*
 * An exam guide entry holding an id and a title, given at construction and read-only afterwards.
 */
package com.cyleno.xkb_school_ab29.view.model;

/**
 * @类描述：国考指南
 */
public class NationalExamGuideItem {
    private String id;
    private String title;

    public NationalExamGuideItem(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
