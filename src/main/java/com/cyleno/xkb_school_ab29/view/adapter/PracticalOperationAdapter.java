/*
 * Feeds an expandable list of practice sections, where each group row shows a number and a section
 * name and the rows under it show the names of that group's children. Callers replace the whole
 * data set through setGroupList, which empties the adapter's own list and then copies the given
 * groups into it. Views for both kinds of row are reused through holders kept in each view's tag.
 * Every field a bind touches is written on every bind, so a recycled row never keeps another
 * item's background, margins or heading. Ids are simply the group and child positions.
 */
package com.cyleno.xkb_school_ab29.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.view.model.PracticalOperationChildItem;
import com.cyleno.xkb_school_ab29.view.model.PracticalOperationGroupItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 实操练习代理
 **/
public class PracticalOperationAdapter extends BaseExpandableListAdapter {

    /**
     * The adapter's own list of groups. It is initialised here and only ever cleared or added to,
     * so it is never null.
     */
    private List<PracticalOperationGroupItem> groupList = new ArrayList<>();

    private Context context;
    private LayoutInflater mInflater;

    public PracticalOperationAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * This replaces the data rather than appending to it, because clearGroupList empties the list
     * first. Passing null therefore leaves the adapter empty, not unchanged: with two groups
     * shown, setGroupList(null) leaves zero groups.
     */
    public void setGroupList(List<PracticalOperationGroupItem> list) {
        clearGroupList();
        if (list != null) {
            groupList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Also notifies the view, so the list redraws as empty straight away.
     */
    public void clearGroupList() {
        if (groupList != null) {
            groupList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * The group's child list is read directly here, so it must be non-null, unlike the case
     * getChildrenCount allows for.
     */
    public Object getChild(int groupPosition, int childPosition) {
        return groupList.get(groupPosition).getChildList().get(childPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * The child's place in its group picks a rounded background and a 10-unit margin, so the
     * children draw as one block. A lone child gets the single background with a top margin. The
     * first child gets the top background with a top margin, and the last child gets the bottom
     * background with a bottom margin. Any other child gets the centre background with no margin.
     * For example, with three children, positions 0, 1 and 2 get top, centre and bottom.
     */
    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        final PracticalOperationChildItem item = groupList.get(groupPosition).getChildList().get(childPosition);
        ChildHolder childHolder = null;
        if (convertView != null) {
            childHolder = (ChildHolder) convertView.getTag();
        }

        // A view whose tag holds no holder is inflated fresh, just as if no view had been passed
        // in.
        if (convertView == null || childHolder == null) {
            convertView = mInflater.inflate(R.layout.practical_operation_child_item, null);
            childHolder = new ChildHolder();
            childHolder.childLayout = (LinearLayout) convertView.findViewById(R.id.childLayout);
            childHolder.childNameText = (TextView) convertView.findViewById(R.id.childNameText);
            convertView.setTag(childHolder);
        }
        // The current params are copied and then all four margins are set explicitly. This
        // overwrites whatever margin a previous child left on a recycled row.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(childHolder.childLayout.getLayoutParams());
        //重置布局，避免数据错乱
        if (groupList.get(groupPosition).getChildList().size() == 1) {
            childHolder.childLayout.setBackgroundResource(R.drawable.tv_practical_child_bg);
            lp.setMargins(0, 10, 0, 0);
        } else if (childPosition == 0) {

            childHolder.childLayout.setBackgroundResource(R.drawable.tv_practical_child_top_bg);
            lp.setMargins(0, 10, 0, 0);

        } else if (childPosition == groupList.get(groupPosition).getChildList().size() - 1) {

            childHolder.childLayout.setBackgroundResource(R.drawable.tv_practical_child_bottom_bg);
            lp.setMargins(0, 0, 0, 10);

        } else {

            childHolder.childLayout.setBackgroundResource(R.drawable.tv_practical_child_center_bg);
            lp.setMargins(0, 0, 0, 0);
        }
        childHolder.childLayout.setLayoutParams(lp);
        childHolder.childNameText.setText(item.getName());
        return convertView;
    }

    /**
     * A null child list counts as zero children, so such a group shows only its header row.
     */
    public int getChildrenCount(int groupPosition) {
        if (groupList.get(groupPosition).getChildList() != null) {
            return groupList.get(groupPosition).getChildList().size();
        }
        return 0;
    }

    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    public int getGroupCount() {
        return groupList.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Only groups 0 and 4 show the section heading above their name, each with its own fixed text.
     * Every other position clears the text and sets the heading to GONE, which is needed because a
     * recycled view may come from position 0 or 4.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        final PracticalOperationGroupItem item = groupList.get(groupPosition);

        GroupHolder holder = null;

        if (convertView != null) {
            holder = (GroupHolder) convertView.getTag();
        }
        if (convertView == null || holder == null) {

            convertView = mInflater.inflate(R.layout.practical_operation_group_item, null);
            holder = new GroupHolder();
            holder.groupNameText = (TextView) convertView.findViewById(R.id.groupNameText);
            holder.tv_group_tittle = (TextView) convertView.findViewById(R.id.tv_group_tittle);
            convertView.setTag(holder);

        }
        if (groupPosition == 0) {
            holder.tv_group_tittle.setText("一、考点练习");
            holder.tv_group_tittle.setVisibility(View.VISIBLE);
        } else if (groupPosition == 4) {
            holder.tv_group_tittle.setText("二、模拟考试");
            holder.tv_group_tittle.setVisibility(View.VISIBLE);
        } else {
            holder.tv_group_tittle.setText("");
            holder.tv_group_tittle.setVisibility(View.GONE);
        }
        // The name is the number, a dot, then the section, so number 3 with section "S" gives
        // "3.S".
        holder.groupNameText.setText(item.getNum() + "." + item.getSection());

        return convertView;
    }

    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

    /**
     * Holds the two text views of a group row so that rebinding skips findViewById.
     */
    private class GroupHolder {
        private TextView tv_group_tittle;
        private TextView groupNameText;
    }

    /**
     * Holds the child row's container, whose background and margins change by position, and its
     * name text.
     */
    private class ChildHolder {
        private LinearLayout childLayout;
        public TextView childNameText;
    }


}
