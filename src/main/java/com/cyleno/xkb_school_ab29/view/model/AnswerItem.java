/*
 * One answer option whose text is fixed at construction; its selected flag starts false and
 * changes only through setSelected.
 */
package com.cyleno.xkb_school_ab29.view.model;

/**
 * @类描述：答案选项
 */
public class AnswerItem {
    private String answer;
    private boolean selected;

    public AnswerItem(String answer) {
        this.answer = answer;
    }

    public String getAnswer() {
        return answer;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
