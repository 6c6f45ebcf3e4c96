/*
 * A help entry holding a number and a title, both given as strings and never changed.
 */
package com.cyleno.xkb_school_ab29.view.model;

/**
 * @类描述：帮助
 */
public class HelpItem {
    private String num;
    private String title;

    public HelpItem(String num, String title) {
        this.num = num;
        this.title = title;
    }

    public String getNum() {
        return num;
    }

    public String getTitle() {
        return title;
    }
}
