/*
 * Lists system notices in item_sys_inform rows, each showing a title with a left drawable and the
 * creation time. Each row takes one of two looks depending on whether item.getView() returns the
 * literal string "null": that case gets a black title with ic_message, and otherwise the row uses
 * font_gray with ic_message_open. The time reads "今天" plus HH:mm when DateTimeUtil.isToday reports
 * the timestamp as today, and otherwise a MM月dd日 date. ButterKnife fills the holder in its
 * constructor, and the holder is kept in the row's tag for reuse.
 */
package com.cyleno.xkb_school_ab29.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.util.DateTimeUtil;
import com.cyleno.xkb_school_ab29.view.custom.TagTextView;
import com.cyleno.xkb_school_ab29.view.model.SysInformItem;

import java.util.List;

public class SysInformAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<SysInformItem> helpList = null;

    public SysInformAdapter(Context mContext, List<SysInformItem> helpList) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.helpList = helpList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SysInformItem item = helpList.get(position);
        ViewHolder vh = null;
        if (convertView != null) {
            vh = (ViewHolder) convertView.getTag();
        }
        if (convertView == null || vh == null) {
            convertView = mInflater.inflate(R.layout.item_sys_inform, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        }
        // The comparison is with the four-character string "null", not a null reference; a null
        // getView result equals nothing here and takes the gray branch.
        if ("null".equals(item.getView())) {
            // Title and time colours are set on every bind in both branches, so a recycled row
            // never keeps the other branch's colours.
            vh.tvInformTittle.setTextColor(mContext.getResources().getColor(R.color.black));
            vh.tvInformTittle.setTagLeftDrawable(mContext.getResources().getDrawable(R.mipmap.ic_message), item.getTitle());

            // Only this branch varies the time colour by date, light_black333333 for today and
            // gray_tint_text_color otherwise; the else branch uses font_gray in both cases.
            if (DateTimeUtil.isToday(item.getCreated_at())) {
                // A notice created today at 09:05 shows as "今天09:05".
                vh.tvCreateTime.setText("今天" + DateTimeUtil.formatString("HH:mm", item.getCreated_at()));
                vh.tvCreateTime.setTextColor(mContext.getResources().getColor(R.color.light_black333333));
            } else {
                vh.tvCreateTime.setText(DateTimeUtil.formatString("MM月dd日", item.getCreated_at()));
                vh.tvCreateTime.setTextColor(mContext.getResources().getColor(R.color.gray_tint_text_color));
            }
        } else {
            vh.tvInformTittle.setTextColor(mContext.getResources().getColor(R.color.font_gray));
            vh.tvInformTittle.setTagLeftDrawable(mContext.getResources().getDrawable(R.mipmap.ic_message_open), item.getTitle());
            vh.tvCreateTime.setTextColor(mContext.getResources().getColor(R.color.font_gray));
            if (DateTimeUtil.isToday(item.getCreated_at())) {
                vh.tvCreateTime.setText("今天" + DateTimeUtil.formatString("HH:mm", item.getCreated_at()));
            } else {
                vh.tvCreateTime.setText(DateTimeUtil.formatString("MM月dd日", item.getCreated_at()));
            }
        }

        return convertView;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows.
        if (helpList == null) {
            return 0;
        }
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
     * Fields are package-private and non-final so SysInformAdapter$ViewHolder_ViewBinding in the
     * same package can assign them and later clear them.
     */
    class ViewHolder {
        @BindView(R.id.tv_inform_tittle)
        TagTextView tvInformTittle;
        @BindView(R.id.tv_create_time)
        TextView tvCreateTime;

        ViewHolder(View view) {
            // ButterKnife.bind finds the binding class for this holder and runs it against the row
            // view, filling both fields.
            ButterKnife.bind(this, view);
        }
    }
}
