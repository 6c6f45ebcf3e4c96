/*
 * Renders a leaf unit row numbered by its place among its siblings, using the end background when
 * ProjectAdapter flagged it as the end item.
 */
package com.cyleno.xkb_school_ab29.view.adapter.project;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.item.TreeItem;
import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.view.model.UnitItem;

/**
 * Function: 试题数据被组册
 */
public class UnitAdapter extends TreeItem<UnitItem> {

    @Override
    public void onBindViewHolder(ViewHolder viewHolder) {
        // indexOf plus one gives 1-based numbering; the second unit shows as 2 followed by the
        // full-width bracket.
        viewHolder.setText(R.id.project_name, (getParentItem().getChild().indexOf(this) + 1) + "）" + data.getUnit());
        // The flag is true only for the final unit of the final project.
        if(data.isEndItem()){
            viewHolder.setBackgroundRes(R.id.project_name, R.drawable.bg_project_end_item);
        }else {
            viewHolder.setBackgroundRes(R.id.project_name, R.drawable.bg_project_item);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.exercises_project_item;
    }
}
