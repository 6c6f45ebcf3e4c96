package com.cyleno.xkb_school_ab29.view.practical.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.view.adapter.BaseListAdapter;
import com.cyleno.xkb_school_ab29.view.practical.model.PracticalResultItem;

/**
 * Shows one row per PracticalResultItem from the list kept by BaseListAdapter: the chapter name,
 * plus a line built from the count of correct answers and the score earned.
 */
public class PracticalResultAdapter extends BaseListAdapter {
    public PracticalResultAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes every entry is a PracticalResultItem; PracticalResultActivity.setData
        // adds only that type.
        PracticalResultItem item = (PracticalResultItem) list.get(position);
        ViewHolder holder = null;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled view with no ViewHolder tag is inflated afresh, as in PracticalAnswerAdapter.
        if (convertView == null || holder == null) {
            convertView = mInflater.inflate(R.layout.adapter_practical_result, null);
            holder = new ViewHolder();
            holder.resultNameText = (TextView) convertView.findViewById(R.id.resultNameText);
            holder.resultScoreText = (TextView) convertView.findViewById(R.id.resultScoreText);
            convertView.setTag(holder);
        }
        holder.resultNameText.setText(item.getName());
        // Joins five pieces in order: the answer_correct string, the correct count, the a_too
        // string, the score and the score unit. A right sum of 8 and a right score of 16 give the
        // answer_correct text, 8, the a_too text, 16 and the unit.
        holder.resultScoreText.setText(mContext.getString(R.string.answer_correct) + item.getRightSum() + mContext.getString(R.string.a_too)
                            + item.getRightScore() + mContext.getString(R.string.score));
        return convertView;
    }

    public static class ViewHolder {
        public TextView resultNameText;
        private TextView resultScoreText;
    }
}
