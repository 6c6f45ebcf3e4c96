/*
 * Lists help entries as single-line titles, each made of the item's number followed directly by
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
import com.cyleno.xkb_school_ab29.view.model.HelpItem;

import java.util.List;

public class HelpAdapter extends BaseAdapter{
	
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Kept by reference from the constructor and read on every call, so it must be non-null.
	 */
	private List<HelpItem> helpList = null;
	
	public HelpAdapter(Context context,List<HelpItem> list) {
		mContext = context;
		mInflater = LayoutInflater.from(this.mContext);
		this.helpList = list;
		
	}

	@Override
	public int getCount() {
		return helpList.size();
	}

	@Override
	public Object getItem(int position) {
		return helpList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		HelpItem item = helpList.get(position);
		if(convertView != null){
			holder = (ViewHolder)convertView.getTag();
		}
		// A view that has no holder tag is treated like no view and is replaced by a freshly
		// inflated row.
		if(convertView == null || holder == null){
			convertView = mInflater.inflate(R.layout.item_help, null);
			holder = new ViewHolder();
			holder.helpTitle = (TextView) convertView.findViewById(R.id.helpTitle);
			convertView.setTag(holder);
		}
		// Number and title are joined with no separator, so any spacing has to come from the
		// values themselves.
		holder.helpTitle.setText(item.getNum() + item.getTitle());
		return convertView;
	}
	private class ViewHolder{
		private TextView helpTitle;
	}

}
