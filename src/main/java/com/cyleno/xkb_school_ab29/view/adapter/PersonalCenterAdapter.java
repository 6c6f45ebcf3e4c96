/*
 * Shows personal-center entries as numbered names. It relies on BaseListAdapter for the item list
 * and the inflater, and supplies only the row view.
 */
package com.cyleno.xkb_school_ab29.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.view.model.PersonalCenterItem;

public class PersonalCenterAdapter extends BaseListAdapter{
	
	private Context mContext;
	
	public PersonalCenterAdapter(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Entries of the inherited list are cast to PersonalCenterItem, so the list may hold only
		// that type.
		PersonalCenterItem item = (PersonalCenterItem) list.get(position);
		if(convertView != null){
			holder = (ViewHolder)convertView.getTag();
		}
		if(convertView == null || holder == null){
			convertView = mInflater.inflate(R.layout.adapter_personal_center, null);
			holder = new ViewHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.nameText);
			convertView.setTag(holder);
		}
		// Numbering starts at 1 and uses a full-width closing parenthesis. For example, position 0
		// with the name "Settings" shows as "1）Settings".
		holder.nameText.setText((position + 1) + "）" + item.getName());
		return convertView;
	}
	public class ViewHolder{
		private TextView nameText;
	}

}
