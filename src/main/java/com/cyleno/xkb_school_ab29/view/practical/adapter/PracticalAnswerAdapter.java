package com.cyleno.xkb_school_ab29.view.practical.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.view.model.AnswerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders each AnswerItem as a row whose check box shows whether the answer is selected, next to
 * the answer text.
 */
public class PracticalAnswerAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<AnswerItem> answerList;
	
	/**
	 * Starts with an empty list, so the count is 0 until setAnswerList is called.
	 */
	public PracticalAnswerAdapter(Context context){
		answerList = new ArrayList<AnswerItem>();
		mInflater = LayoutInflater.from(context);
	}
	
	public List<AnswerItem> getAnswerList() {
		return answerList;
	}

	/**
	 * Replaces the reference without notifying the list view; the change appears after
	 * notifyDataSetChanged.
	 */
	public void setAnswerList(List<AnswerItem> answerList) {
		this.answerList = answerList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AnswerItem answerItem = answerList.get(position);
		ViewHolder holder = null;
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		}
		// A recycled view that carries no ViewHolder tag is treated as absent and inflated afresh.
		if (convertView == null || holder == null) {
			convertView = mInflater.inflate(R.layout.adapter_practical_answer, null);
			holder = new ViewHolder();
			holder.selectCheck = (CheckBox) convertView.findViewById(R.id.selectCheck);
			holder.answerText = (TextView) convertView.findViewById(R.id.answerText);
			convertView.setTag(holder);
		}
		// Both fields are set on every bind, so a recycled row never keeps the previous item's
		// state.
		holder.selectCheck.setChecked(answerItem.isSelected());
		holder.answerText.setText(answerItem.getAnswer());
		return convertView;
	}

	@Override
	public int getCount() {
		// Allows setAnswerList(null): the list then reports no rows instead of throwing.
		if (answerList == null) {
			return 0;
		}
		return answerList.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions outside 0..size-1 return null, whereas getView indexes the list directly.
		if(answerList != null && answerList.size() > 0 && position < answerList.size() && position > -1) {
			return answerList.get(position);
		}else{
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public static class ViewHolder {
		public CheckBox selectCheck;
		private TextView answerText;
	}	

}
