/*
 * Lists simulated exam results, one item_simulation_results row per
 * SimulationExaminationResultsItem, showing its number, score, short title, name and test time in
 * five text views. getCount and getItem tolerate a null list, returning 0 and null. getView reads
 * the list directly and relies on the framework asking only for positions below getCount.
 */
package com.cyleno.xkb_school_ab29.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.view.model.SimulationExaminationResultsItem;

import java.util.List;

public class SimulationExaminationResultsAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<SimulationExaminationResultsItem> list;


    public SimulationExaminationResultsAdapter(Context context, List<SimulationExaminationResultsItem> list) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The item is read before any view work, so an out-of-range position fails before anything
        // is inflated.
        final SimulationExaminationResultsItem item = list.get(position);
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The five views are looked up whenever a new row is inflated; a recycled row whose tag is
        // a ViewHolder is used as it is.
        if (convertView == null || viewHolder == null) {
            convertView = mInflater.inflate(R.layout.item_simulation_results, null);
            viewHolder = new ViewHolder();
            viewHolder.serialNumberText = convertView.findViewById(R.id.serialNumberText);
            viewHolder.testScoreText = convertView.findViewById(R.id.testScoreText);
            viewHolder.testQuestionText = convertView.findViewById(R.id.testQuestionText);
            viewHolder.testTypeText = convertView.findViewById(R.id.testTypeText);
            viewHolder.testTimeText = convertView.findViewById(R.id.testTimeText);
        }

        // If getNumber returns an int, passing it straight to setText would be read as a string
        // resource id. The empty-string concatenation turns it into text instead, e.g. 3 becomes
        // "3".
        viewHolder.serialNumberText.setText(item.getNumber() + "");
        viewHolder.testScoreText.setText(item.getScore());
        viewHolder.testQuestionText.setText(item.getShortTitle());
        viewHolder.testTypeText.setText(item.getName());
        viewHolder.testTimeText.setText(item.getTestTime());
        return convertView;
    }

    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // A null or empty list, a negative position, or one at or past the end yields null instead
        // of throwing; for example, position 5 on a five-item list returns null.
        if (list == null || list.size() <= 0 || position >= list.size() || position < 0) {
            return null;
        }
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the five text views filled on each bind.
     */
    class ViewHolder {
        private TextView serialNumberText;
        private TextView testScoreText;
        private TextView testQuestionText;
        private TextView testTypeText;
        private TextView testTimeText;
    }
}
