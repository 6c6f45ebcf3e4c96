/*
 * Feeds an expandable list with chapters as groups and each chapter's project list as children,
 * reading straight from the list given to the constructor. Group rows show the chapter name, and
 * child rows show a one-based number followed by the project name.
 */
package com.cyleno.xkb_school_ab29.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.view.model.ChapterItem;

import java.util.List;

/**
 * Chapters as groups, each with its projects as children (used by ExercisesAdapter).
 */
public class ChapterAdapter extends BaseExpandableListAdapter {
    private LayoutInflater mInflater;
    private List<ChapterItem> chapterList;

    public ChapterAdapter(Context context, List<ChapterItem> list) {
        mInflater = LayoutInflater.from(context);
        chapterList = list;
    }

    @Override
    public int getGroupCount() {
        // The constructor's list is read by reference and must not be null; a null list throws
        // here.
        return chapterList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // ChapterItem always builds its project list in its constructor, so a chapter with no
        // children gives zero rather than null.
        return chapterList.get(groupPosition).getProjectList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return chapterList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return chapterList.get(groupPosition).getProjectList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at zero in every group, so they are unique only together with the
        // group position, and hasStableIds returns false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Group rows use the exercises_child_item layout; a passed-in view is reused as it is.
            convertView = mInflater.inflate(R.layout.exercises_child_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.childNameText)).setText(chapterList.get(groupPosition).getChapter());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Child rows are numbered from one and followed by a full-width bracket: the child at
        // position 2 shows as "3）" and then its project name.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.exercises_project_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.project_name)).setText(
                (childPosition + 1) + "）" + chapterList.get(groupPosition).getProjectList().get(childPosition).getProject());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
