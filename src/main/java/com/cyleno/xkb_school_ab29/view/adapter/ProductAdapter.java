/*
 * Shows a list of products, each row with a name and a checkbox whose state mirrors the item's
 * select flag. The list is kept by reference from the constructor and must be non-null. No
 * listener is attached to the checkbox here. Selection therefore has to be changed on the items
 * themselves, followed by notifyDataSetChanged, to show on screen.
 */
package com.cyleno.xkb_school_ab29.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.view.model.ProductItem;

import java.util.List;

public class ProductAdapter extends BaseAdapter {

    private List<ProductItem> helpList = null;
    private LayoutInflater mInflater;
    private Context mContext;

    public ProductAdapter(Context context, List<ProductItem> helpList) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.helpList = helpList;
    }

    /**
     * Reuses the row and its holder when the tag has one; otherwise it inflates item_pay_subject
     * and caches both views.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ProductItem item = helpList.get(position);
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
        // Both the checked and the unchecked case are set, because a recycled row may still show
        // the previous item's check state.
        if (item.isSelect()) {
            viewHolder.paySelectCb.setChecked(true);
        } else {
            viewHolder.paySelectCb.setChecked(false);
        }
        return convertView;
    }

    /**
     * The class and paySelectCb are public, so code outside this class can reach a row's checkbox
     * through the view's tag.
     */
    public class ViewHolder {
        private TextView payNameText;
        public CheckBox paySelectCb;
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


}
