/*
 * A named menu entry that a BaseListAdapter can list as a BaseItem.
 */
package com.cyleno.xkb_school_ab29.view.model;

/**
 * @类描述：更多功能
 */
public class FunctionItem implements BaseItem {
    private String name;

    public FunctionItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
