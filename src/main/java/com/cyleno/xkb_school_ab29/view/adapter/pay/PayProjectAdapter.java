/*
 * Lists PayProjectItem names with a check box, reusing the item_pay_subject row layout. Each bind
 * copies the name and sets the check box from item.isSelect(), so the row reflects the model and
 * not any earlier tap on a reused view. A row is inflated only when the offered view is null or
 * has no ViewHolder tag.
 */
package com.cyleno.xkb_school_ab29.view.adapter.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.view.model.pay.PayProjectItem;

import java.util.List;

public class PayProjectAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<PayProjectItem> helpList = null;

    public PayProjectAdapter(Context mContext, List<PayProjectItem> helpList) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.helpList = helpList;

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A position beyond the list throws from List.get before any view is touched.
        final PayProjectItem item = helpList.get(position);

        ViewHolder viewHolder = null;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (convertView == null || viewHolder == null) {
            convertView = mInflater.inflate(R.layout.item_pay_subject, null);
            viewHolder = new ViewHolder();

            viewHolder.paySelectCb = (CheckBox) convertView.findViewById(R.id.paySelectCb);
            viewHolder.payNameText = (TextView) convertView.findViewById(R.id.payNameText);
            convertView.setTag(viewHolder);
        }

        viewHolder.payNameText.setText(item.getName());
        // Both states are set because a recycled row may still be checked for a different project.
        if (item.isSelect()) {
            viewHolder.paySelectCb.setChecked(true);
        } else {
            viewHolder.paySelectCb.setChecked(false);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        // The count is the live size of the constructor's list, which must be non-null.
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


    /**
     * Caches the name text and check box so they are looked up only once per inflated row.
     */
    public class ViewHolder {
        private TextView payNameText;
        public CheckBox paySelectCb;
    }

}
