/*
 * Shows selectable pay amounts, one item_pay_amount row per PayAmountItem. Each row's text is
 * built from the item's day count and money, and its check box mirrors item.isSelect(). The check
 * box is drawn only from the model, so a choice is changed by editing the items' select flags and
 * refreshing the adapter. Row views and their holder are reused through the view tag.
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
import com.cyleno.xkb_school_ab29.view.model.pay.PayAmountItem;

import java.util.List;

public class PayAmountAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<PayAmountItem> helpList = null ;

    public PayAmountAdapter(Context mContext, List<PayAmountItem> helpList) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.helpList = helpList;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PayAmountItem item = helpList.get(position);

        ViewHolder viewHolder = null;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A new row is inflated only when none is offered or the offered one has no ViewHolder
        // tag.
        if (convertView == null || viewHolder == null) {
            convertView = mInflater.inflate(R.layout.item_pay_amount, null);
            viewHolder = new ViewHolder();

            viewHolder.paySelectCb = (CheckBox) convertView.findViewById(R.id.paySelectCb);
            viewHolder.payNameText = (TextView) convertView.findViewById(R.id.payNameText);
            convertView.setTag(viewHolder);
        }

        // For example, day 30 and money 99 give "30天:99元"; string concatenation turns both values
        // into text.
        viewHolder.payNameText.setText(item.getDay() + "天:" + item.getMoney() + "元");
        // Both states are set because a reused row may carry another item's checked state.
        if (item.isSelect()) {
            viewHolder.paySelectCb.setChecked(true);
        } else {
            viewHolder.paySelectCb.setChecked(false);
        }
        return convertView;
    }



    @Override
    public int getCount() {
        // The list is read live, so the caller's additions appear after the adapter is refreshed;
        // it must be non-null.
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
     * Holds the two views found once at inflation.
     */
    public class ViewHolder {
        private TextView payNameText;
        public CheckBox paySelectCb;
    }

}
