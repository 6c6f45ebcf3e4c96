/*
 * Lists exam guide entries as single-line titles, each made of the item's id followed directly by
 * its title. Rows are recycled through a holder kept in the view tag.
 */
package com.cyleno.xkb_school_ab29.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.view.model.NationalExamGuideItem;

import java.util.List;

public class NationalExamGuideAdapter extends BaseAdapter{
	
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * The caller's list, used as given and required to be non-null.
	 */
	private List<NationalExamGuideItem> guideList = null;
	
	public NationalExamGuideAdapter(Context context,List<NationalExamGuideItem> list) {
		mContext = context;
		mInflater = LayoutInflater.from(this.mContext);
		this.guideList = list;
		
	}

	@Override
	public int getCount() {
		return guideList.size();
	}

	@Override
	public Object getItem(int position) {
		return guideList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		NationalExamGuideItem item = guideList.get(position);
		if(convertView != null){
			holder = (ViewHolder)convertView.getTag();
		}
		// Inflates the row and caches the title view only when there is no reusable row with a
		// holder.
		if(convertView == null || holder == null){
			convertView = mInflater.inflate(R.layout.adapter_exam_guide, null);
			holder = new ViewHolder();
			holder.helpTitle = (TextView) convertView.findViewById(R.id.helpTitle);
			convertView.setTag(holder);
		}
		// Id and title are joined with no separator between them.
		holder.helpTitle.setText(item.getId() + item.getTitle());
		return convertView;
	}
	private class ViewHolder{
		private TextView helpTitle;
	}

}
