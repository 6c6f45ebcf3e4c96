/*
 * Binds one recruitment item to a list row showing its name and update time. The time reads as
 * today's hour and minute, or as month and day for other dates.
 */
package com.cyleno.xkb_school_ab29.view.adapter.viewHolder;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.util.DateTimeUtil;
import com.cyleno.xkb_school_ab29.view.model.RecruitItem;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class RecruitViewHolder extends BaseViewHolder<RecruitItem> {
    @BindView(R.id.tv_spot)
    TextView tvSpot = $(R.id.tv_spot);
    @BindView(R.id.tv_tittle)
    TextView tvTittle = $(R.id.tv_tittle);
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime = $(R.id.tv_create_time);

    public RecruitViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_recruit);
    }

    @Override
    public void setData(RecruitItem data) {
        super.setData(data);
        tvTittle.setText(data.getName());
        // Updates from today show the today label followed by the HH:mm pattern. Updates from any
        // other day use the MM月dd日 pattern.
        if (DateTimeUtil.isToday(data.getUpdated_at())) {
            tvCreateTime.setText("今天" + DateTimeUtil.formatString("HH:mm", data.getUpdated_at()));
        } else {
            tvCreateTime.setText(DateTimeUtil.formatString("MM月dd日", data.getUpdated_at()));
        }
    }
}
