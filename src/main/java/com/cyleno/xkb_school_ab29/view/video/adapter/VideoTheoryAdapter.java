/*
 * Supplies a list widget with one row per VideoTheoryItem, each row showing only the item's title.
 * The list passed in is held by reference, so the adapter reads whatever it currently contains.
 * Rows are recycled through a ViewHolder stored as the view tag.
 */
package com.cyleno.xkb_school_ab29.view.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.view.video.model.VideoTheoryItem;

import java.util.List;

/**
 * 视频理论课列表适配器
 */
public class VideoTheoryAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    private List<VideoTheoryItem> videoList = null;

    public VideoTheoryAdapter(Context mContext, List<VideoTheoryItem> videoList) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.videoList = videoList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        VideoTheoryItem item = videoList.get(position);
        ViewHolder viewHolder = null;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A recycled view with no tag is treated like no view at all and replaced by a fresh
        // inflation, so setText below always has a bound TextView.
        if (convertView == null || viewHolder == null) {
            convertView = mInflater.inflate(R.layout.adapter_video_theory, null);
            viewHolder = new ViewHolder();
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.titleText);
            convertView.setTag(viewHolder);
        }
        viewHolder.titleText.setText(item.getTitle());
        return convertView;
    }

    @Override
    public int getCount() {
        return videoList.size();
    }

    @Override
    public Object getItem(int position) {
        return videoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    private class ViewHolder {
        private TextView titleText;
    }
}
