/*
 * Renders a project row under a chapter and builds its unit children. The end flag received from
 * ChapterAdapter reaches only the last unit of the last project. A project with no units is drawn
 * as a numbered, clickable black leaf. A project with units is drawn as a gray bulleted heading
 * whose clicks are ignored.
 */
package com.cyleno.xkb_school_ab29.view.adapter.project;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.view.model.ProjectItem;
import com.cyleno.xkb_school_ab29.view.model.UnitItem;

import java.util.List;

/**
 * Function: 试题数据被组册
 */
public class ProjectAdapter extends TreeItemGroup<ProjectItem> {

    @Override
    public List<TreeItem> initChild(ProjectItem parentItem) {
        for(int i = 0; i < parentItem.getUnitLst().size(); i++){
            UnitItem unitItem = parentItem.getUnitLst().get(i);
            // A unit is the end item only if its project is the end project and it is the last
            // unit. For the last project with two units, only the unit at index 1 is flagged.
            if((parentItem.isEndItem() && i == parentItem.getUnitLst().size() - 1)){
                unitItem.setEndItem(true);
            }else{
                unitItem.setEndItem(false);
            }
        }
        return ItemHelperFactory.createItems(parentItem.getUnitLst(), this);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder) {
        // The 1-based position among siblings; for the third child this is 3.
        int index = getParentItem().getChild().indexOf(this) + 1;
        if(data.getUnitLst().isEmpty()){
            viewHolder.setText(R.id.project_name, index + "）" + data.getProject());
            viewHolder.setTextColorRes(R.id.project_name, R.color.black);
            // A leaf project that is its parent's last child gets the end background.
            if(index == getParentItem().getChildCount()){
                viewHolder.setBackgroundRes(R.id.project_name, R.drawable.bg_project_end_item);
            }else{
                viewHolder.setBackgroundRes(R.id.project_name, R.drawable.bg_project_item);
            }
        }else{
            viewHolder.setText(R.id.project_name, "● " + data.getProject());
            viewHolder.setTextColorRes(R.id.project_name, R.color.gray);
            viewHolder.setBackgroundRes(R.id.project_name, R.drawable.bg_project_item);
        }
    }

    @Override
    public void onClick(ViewHolder viewHolder) {
        // Only projects without units pass the click on to the default group handling.
        if(data.getUnitLst().isEmpty()){
            super.onClick(viewHolder);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.exercises_project_item;
    }
}
