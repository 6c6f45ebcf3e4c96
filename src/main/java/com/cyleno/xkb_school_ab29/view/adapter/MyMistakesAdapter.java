/*
 * Lists mistake categories, each row showing a short title, an optional old title, and then either
 * two buttons for theory and practical review or an inline list of sub-entries. The item's status
 * decides which form appears: status "0" rows list the childList entries whose pid matches the
 * row's id. Every click goes to the registered OnMistakesListener with an id and a subject, and
 * nothing happens when no listener is set.
 */
package com.cyleno.xkb_school_ab29.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.view.model.QuestionBankItem;

import java.util.List;

public class MyMistakesAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;

    private List<QuestionBankItem> list;
    /**
     * A flat pool of sub-entries shared by all rows. Each row picks out its own by comparing pid
     * with its id, so the whole pool is scanned once for every bound row.
     */
    private List<QuestionBankItem> childList;
    private OnMistakesListener onMistakesListener;


    public MyMistakesAdapter(Context context, List<QuestionBankItem> list,
                             List<QuestionBankItem> childList) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        this.list = list;

        this.childList = childList;


    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // A null or empty list, or any position outside 0 to size - 1, returns null instead of
        // throwing.
        if (list != null && list.size() > 0 && position < list.size() && position > -1) {
            return list.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final QuestionBankItem item = list.get(position);
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        }
        // When there is no reusable holder, a new row is inflated and all five views are looked
        // up.
        if (convertView == null || holder == null) {
            convertView = mInflater.inflate(R.layout.adapter_my_mistakes, null);
            holder = new ViewHolder();
            holder.catText = (TextView) convertView.findViewById(R.id.catText);
            holder.tv_old_title = (TextView) convertView.findViewById(R.id.tv_old_title);
            holder.theoryText = (TextView) convertView.findViewById(R.id.theoryText);
            holder.practicalText = (TextView) convertView.findViewById(R.id.practicalText);
            holder.ll_mistake_content = (LinearLayout) convertView.findViewById(R.id.ll_mistake_content);

        }
        holder.catText.setText(item.getShortTitle());

        // The old title is hidden when it is empty, null, or the literal text "null".
        if (!"null".equals(item.getOldTitle())   && !TextUtils.isEmpty(item
                .getOldTitle())) {

            holder.tv_old_title.setVisibility(View.VISIBLE);
            holder.tv_old_title.setText(item.getOldTitle());
        } else {
            holder.tv_old_title.setVisibility(View.GONE);
        }

        //移除所有子层

        holder.ll_mistake_content.removeAllViews();
        // Only status "0" shows sub-entries. Any other status, including null, shows the theory
        // and practical buttons instead.
        if ("0".equals(item.getStatus())) {
            holder.theoryText.setVisibility(View.GONE);
            holder.practicalText.setVisibility(View.GONE);
            holder.ll_mistake_content.setVisibility(View.VISIBLE);
            // Each matching child becomes one clickable row. For example, two children whose pid
            // equals this row's id add two rows, in childList order.
            for (QuestionBankItem innerItem : childList) {
                if (innerItem.getPid().equals(item.getId())) {
                    holder.ll_mistake_content.addView(addTheoryChildView(innerItem.getObj(),
                            innerItem.getId(), innerItem.getSubject()));

                }
            }
        } else {
            holder.theoryText.setVisibility(View.VISIBLE);
            holder.practicalText.setVisibility(View.VISIBLE);
            holder.ll_mistake_content.setVisibility(View.GONE);
        }
        // Listeners are set again on each bind so they refer to the item at this position.
        holder.theoryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onMistakesListener != null) {
                    onMistakesListener.onTheory(item.getId(),item.getSubject());
                }
            }
        });
        holder.practicalText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMistakesListener != null) {
                    onMistakesListener.onPractical(item.getId(),item.getSubject());
                }
            }
        });
        return convertView;
    }

    //添加理论错题子层

    private View addTheoryChildView(String title, final String id, final String subject) {
        // Each sub-entry row shows its obj text followed by the fixed suffix 错题. Tapping it opens
        // theory review with the sub-entry's own id and subject rather than the parent's.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_mistake_view, null);
        TextView mistakeText = (TextView) view.findViewById(R.id.tv_mistake_item);
        mistakeText.setText(title + "错题");
        mistakeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMistakesListener != null) {
                    onMistakesListener.onTheory(id,subject);
                }

            }
        });
        return view;
    }

    public void setOnMistakesListener(OnMistakesListener onMistakesListener) {
        this.onMistakesListener = onMistakesListener;
    }

    /**
     * Callbacks for opening theory or practical review, where qcIds is the id of the tapped row or
     * sub-entry.
     */
    public interface OnMistakesListener {
        /**
         * 跳转理论
         */
        void onTheory(String qcIds,String subject);

        /**
         * 跳转实操
         */
        void onPractical(String qcIds,String subject);
    }

    class ViewHolder {
        private TextView catText;
        private TextView tv_old_title;
        private TextView theoryText;
        private TextView practicalText;
        private LinearLayout ll_mistake_content;

    }


}
