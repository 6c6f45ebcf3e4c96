/*
 * Feeds a two-level expandable list whose groups are SectionItem entries and whose child rows are
 * each a nested ExpandableListView whose ChapterAdapter is given only that one ChapterItem. The
 * adapter owns its section list, which changes only through setGroupList and clearGroupList, and
 * each change refreshes the list view. When a nested list expands or collapses, its height is
 * reset so the outer list makes room for that chapter's projects. Clicks inside a nested list go
 * to the registered OnChildTreeViewClickListener, together with the outer group and child
 * positions.
 */
package com.cyleno.xkb_school_ab29.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.view.model.ChapterItem;
import com.cyleno.xkb_school_ab29.view.model.SectionItem;

import java.util.ArrayList;
import java.util.List;

public class ExercisesAdapter extends BaseExpandableListAdapter {


    private LayoutInflater mInflater;
    private Context context;
    private OnChildTreeViewClickListener mTreeViewClickListener;
    /**
     * Filled by copying entries from the caller's list in setGroupList, so later changes to the
     * caller's list do not reach the adapter.
     */
    private List<SectionItem> groupList = new ArrayList<SectionItem>();
    private int type;


    public ExercisesAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(this.context);
    }


    /**
     * 设置类型
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * 设置数据
     */
    public void setGroupList(List<SectionItem> list) {
        // Clearing first means passing null leaves the adapter empty rather than keeping the old
        // sections.
        clearGroupList();
        if (null != list) {
            groupList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * 清空数据
     */
    public void clearGroupList() {
        if (groupList != null) {
            groupList.clear();
            notifyDataSetChanged();
        }

    }

    @Override
    public ChapterItem getChild(int groupPosition, int childPosition) {
        // Relies on getChildrenCount having reported more than childPosition chapters for this
        // section.
        return groupList.get(groupPosition).getChapterList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }


    /**
     * 每个子项是一个只含该章节的嵌套列表，展开或收起时调整其高度
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A new nested list is built on every call and convertView is not reused, so each child
        // row gets its own ChapterAdapter and listeners.
        ExpandableListView eListView = getExpandableListView();
        ArrayList<ChapterItem> list = new ArrayList<>();
        ChapterItem item = getChild(groupPosition, childPosition);
        // The nested adapter receives a one-element list, so the inner list shows only this
        // chapter.
        list.add(item);
        eListView.setAdapter(new ChapterAdapter(context, list));

        eListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent,
                                        View v, int groupPositi, int childPositi, long id) {
                if (mTreeViewClickListener != null) {
                    // childPositi is the row tapped inside the nested list, and the inner group
                    // index is not passed on. Returning false leaves the click unconsumed, so the
                    // default handling still runs.
                    mTreeViewClickListener.onClickPosition(groupPosition, childPosition, childPositi);
                }
                return false;
            }
        });

        eListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int arg0) {
                // The expanded height is one title row for the chapter plus one row per project.
                // For example, 3 projects with a 48px title_height give (3 + 1) * 48 = 192px. The
                // float from getDimension is truncated to int.
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, (item.getProjectList().size() + 1) * (int) context.getResources().getDimension(R.dimen.title_height));
                eListView.setLayoutParams(lp);

            }
        });
        eListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int arg0) {
                // Collapsing shrinks the list back to a single title row, the same height set in
                // getExpandableListView.
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.title_height));
                eListView.setLayoutParams(lp);
            }
        });

        return eListView;
    }

    /**
     * Builds a nested list one title row high, with dividers and the group indicator removed, so
     * only the chapter adapter's own views mark the rows.
     */
    public ExpandableListView getExpandableListView() {
        ExpandableListView eListView = new ExpandableListView(context);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.title_height));
        eListView.setLayoutParams(lp);
        eListView.setDividerHeight(0);   //child分割线高度
        eListView.setChildDivider(null);  //child分割线
        eListView.setGroupIndicator(null);  //group指示器
        return eListView;
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // A section with no chapter list counts as having no children instead of failing.
        if (groupList.get(groupPosition).getChapterList() != null) {
            return groupList.get(groupPosition).getChapterList().size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // Rows are recycled. A holder is created and stored in the tag only when convertView is
        // missing or carries no holder, and the name is set again on every call.
        GroupHolder holder = null;
        SectionItem section = groupList.get(groupPosition);
        if (convertView != null) {
            holder = (GroupHolder) convertView.getTag();
        }
        if (convertView == null || holder == null) {
            convertView = mInflater.inflate(R.layout.exercises_group_item, null);
            holder = new GroupHolder();

            holder.groupNameText = (TextView) convertView.findViewById(R.id.groupNameText);

            convertView.setTag(holder);
        }

        holder.groupNameText.setText(section.getSectionName());
        return convertView;
    }

    private class GroupHolder {
        private TextView groupNameText;
    }

    private class ChildHolder {
        public TextView childNameText;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 设置子项点击监听
     */
    public void setOnChildTreeViewClickListener(OnChildTreeViewClickListener listener) {
        this.mTreeViewClickListener = listener;
    }

    /**
     * 被点击的接口回调
     */
    public interface OnChildTreeViewClickListener {
        /**
         * Receives the outer section index, the chapter index within that section, and the index
         * of the tapped row inside the chapter's nested list.
         */
        public void onClickPosition(int groupPosition, int childPosition, int position);
    }

}
