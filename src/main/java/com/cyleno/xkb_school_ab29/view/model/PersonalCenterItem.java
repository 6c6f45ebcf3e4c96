/*
 * A named personal-centre menu entry, usable as a BaseItem in a BaseListAdapter.
 */
package com.cyleno.xkb_school_ab29.view.model;

/**
 * @类描述：个人中心菜单
 */
public class PersonalCenterItem implements BaseItem {
    private String name;

    public PersonalCenterItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
