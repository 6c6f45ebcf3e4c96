/*
 * Shows information articles as rows with a title, an author and an update time, where the author
 * and the time each get a label string from resources in front. Row views are recycled through a
 * holder stored in the view tag.
 */
package com.cyleno.xkb_school_ab29.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.view.model.InformationItem;

import java.util.List;

public class InformationAdapter extends BaseAdapter{
	
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * The caller's list, read on every call and required to be non-null.
	 */
	private List<InformationItem> liveList = null;
	
	public InformationAdapter(Context context,List<InformationItem> list) {
		mContext = context;
		mInflater = LayoutInflater.from(this.mContext);
		this.liveList = list;
		
	}

	@Override
	public int getCount() {
		return liveList.size();
	}

	@Override
	public Object getItem(int position) {
		return liveList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		InformationItem item = liveList.get(position);
		if(convertView != null){
			holder = (ViewHolder)convertView.getTag();
		}
		// All three text views are looked up once per inflated row and cached in the holder.
		if(convertView == null || holder == null){
			convertView = mInflater.inflate(R.layout.item_information, null);
			holder = new ViewHolder();
			holder.helpTitleText = (TextView) convertView.findViewById(R.id.helpTitleText);
			holder.authorText = (TextView) convertView.findViewById(R.id.authorText);
			holder.updateTimeText = (TextView) convertView.findViewById(R.id.updateTimeText);
			convertView.setTag(holder);
		}
		holder.helpTitleText.setText(item.getName());
		// The label resource is placed directly before the value. For example, a label "Author: "
		// and an author value "X" show as "Author: X".
		holder.authorText.setText(mContext.getString(R.string.live_author) + item.getAuthor());
		holder.updateTimeText.setText(mContext.getString(R.string.live_update_time) + item.getUpdateTime());
		return convertView;
	}
	private class ViewHolder{
		private TextView helpTitleText;
		private TextView authorText;
		private TextView updateTimeText;
	}

}
