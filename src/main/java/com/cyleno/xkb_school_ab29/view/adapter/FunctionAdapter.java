/*
 * Lists menu function entries by showing each item's name in a single TextView, and reuses rows
 * through a holder stored in the view tag.
 */
package com.cyleno.xkb_school_ab29.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.view.model.BaseItem;
import com.cyleno.xkb_school_ab29.view.model.FunctionItem;

import java.util.List;

public class FunctionAdapter extends BaseAdapter{
	
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Declared as BaseItem, but getView casts every entry to FunctionItem, so the list may hold
	 * only FunctionItem objects.
	 */
	private List<BaseItem> functionLists = null;
	
	public FunctionAdapter(Context context,List<BaseItem> list) {
		mContext = context;
		mInflater = LayoutInflater.from(this.mContext);
		this.functionLists = list;
		
	}

	@Override
	public int getCount() {
		return functionLists.size();
	}

	@Override
	public Object getItem(int position) {
		return functionLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		FunctionItem item = (FunctionItem)functionLists.get(position);
		if(convertView != null){
			holder = (ViewHolder)convertView.getTag();
		}
		// Inflates the row and looks up the title view only when no reusable row with a holder is
		// available.
		if(convertView == null || holder == null){
			convertView = mInflater.inflate(R.layout.new_more_function_item, null);
			holder = new ViewHolder();
			holder.functionTitle = (TextView) convertView.findViewById(R.id.functionTitle);
			convertView.setTag(holder);
		}
		// The title is set on every call, including for reused rows.
		holder.functionTitle.setText(item.getName());
		return convertView;
	}
	private class ViewHolder{
		private TextView functionTitle;
	}

}
