/*
 * Shows question banks, each row with a short title, an optional old title and a column of
 * numbered entries. Each entry has a question-bank link and a video link that report taps to a
 * QuestionLibraryOperateListener. Rows come from the inherited list and entries from the inherited
 * childList, and a child belongs to a row when its pid equals the row's id. A row with no matching
 * child gets a default pair of entries, a theory one and a practical one. Each tap first checks
 * UserPrefs.isLogin and then the listener, so taps while logged out or with no listener do
 * nothing.
 */
package com.cyleno.xkb_school_ab29.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyleno.xkb_school_ab29.QuestionLibraryOperateListener;
import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.date.UserPrefs;
import com.cyleno.xkb_school_ab29.view.model.BaseItem;
import com.cyleno.xkb_school_ab29.view.model.QuestionBankItem;

/**
 * 题库适配器
 */
public class QuestionBankAdapter extends BaseListAdapter {

    private int classNumber = 1;

    public QuestionBankAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast requires every entry in list to be a QuestionBankItem.
        final QuestionBankItem item = (QuestionBankItem) list.get(position);
        ViewHolder viewHolder = null;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (convertView == null || viewHolder == null) {
            convertView = mInflater.inflate(R.layout.adapter_question_bank, null);
            viewHolder = new ViewHolder();

            viewHolder.ll_class = (LinearLayout) convertView.findViewById(R.id.ll_class);
            viewHolder.questionBankTitleText = (TextView) convertView.findViewById(R.id.questionBankTitleText);
            viewHolder.tvOldTitle = (TextView) convertView.findViewById(R.id.tv_old_title);
            convertView.setTag(viewHolder);
        }
        viewHolder.questionBankTitleText.setText(item.getShortTitle());
        // The entry column is rebuilt on every bind. Without this clear, a recycled row would keep
        // adding entries on top of those from its previous item.
        viewHolder.ll_class.removeAllViews();

        // The literal text "null" is handled the same as an empty or null old title, and both hide
        // the old-title view.
        if ("null".equals(item.getOldTitle()) || TextUtils.isEmpty(item.getOldTitle())) {
            viewHolder.tvOldTitle.setVisibility(View.GONE);
        } else {
            viewHolder.tvOldTitle.setVisibility(View.VISIBLE);
            viewHolder.tvOldTitle.setText(item.getOldTitle());
        }
        // Records whether any child matched this row, which decides whether the default pair is
        // added below.
        boolean typeTag = false;
        if (childList != null && !childList.isEmpty()) {
            // Numbering restarts at 1 for each row and follows childList order among the matching
            // children. For example, two matching children are numbered 1 and 2, whatever their
            // positions in childList.
            int classNumber = 1;
            for (BaseItem baseItem : childList) {
                QuestionBankItem item1 = (QuestionBankItem) baseItem;
                if (item.getId().equals(item1.getPid())) {
                    // A child whose obj equals exactly this label gets an analysis entry wired to
                    // the onAnalyse callbacks. Any other obj gets a theory entry. The obj is
                    // passed both as the label source and as the subject.
                    if ("案例分析".equals(item1.getObj())) {
                        viewHolder.ll_class.addView(addAnalyseChildView(classNumber++, item1.getObj(), item1.getId(), item1.getObj()));
                    } else {
                        viewHolder.ll_class.addView(addTheoryChildView(classNumber++, item1.getObj(), item1.getId(), item1.getObj()));
                    }
                    typeTag = true;
                }
            }
        }

        if (!typeTag) {
            // The default pair is numbered from the row position and the size of childList. For
            // example, with position 2 and three children this gives 5, so the entries are
            // numbered 6 and 7. A null obj makes both entries use the fixed theory and practical
            // labels, while the row's own obj is passed on as the subject.
            int classNumber = (position - 1) * 2 + childList.size();
            viewHolder.ll_class.addView(addTheoryChildView(classNumber + 1, null, item.getId(), item.getObj()));
            viewHolder.ll_class.addView(addPracticalChildView(classNumber + 2, null, item.getId(), item.getObj()));
        }
        return convertView;
    }

    /**
     * An empty or null obj gives the fixed theory labels; otherwise obj is followed by a suffix.
     * Both handlers capture id and subject and pass them to onTheory or onTheoryVideo. Each entry
     * is inflated fresh, because the column is cleared on every bind.
     */
    private View addTheoryChildView(int classNumber, String obj, String id, String subject) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_class_content, null);
        TextView tvNum = (TextView) view.findViewById(R.id.tv_num);
        TextView classText = (TextView) view.findViewById(R.id.classText);
        TextView videoText = (TextView) view.findViewById(R.id.videoText);
        tvNum.setText(String.valueOf(classNumber));
        if (TextUtils.isEmpty(obj)) {
            classText.setText("理论国考题库");
            videoText.setText("理论视频教程");
        } else {
            classText.setText(obj + "-国考题库");
            videoText.setText(obj + "-视频教程");
        }
        classText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked before the listener, and failing either check ignores the tap
                // without any feedback.
                if (UserPrefs.isLogin(mContext))
                    if (operateListener != null)
                        operateListener.onTheory(id, subject);
            }
        });
        videoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserPrefs.isLogin(mContext))
                    if (operateListener != null)
                        operateListener.onTheoryVideo(id, subject);
            }
        });
        return view;
    }

    /**
     * Builds an entry the same way as the theory one, but with the fixed practical labels when obj
     * is empty. Its taps go to onPractical and onPracticalVideo.
     */
    private View addPracticalChildView(int classNumber, String obj, String id, String subject) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_class_content, null);
        TextView tvNum = (TextView) view.findViewById(R.id.tv_num);
        TextView classText = (TextView) view.findViewById(R.id.classText);
        TextView videoText = (TextView) view.findViewById(R.id.videoText);
        tvNum.setText(String.valueOf(classNumber));
        if (TextUtils.isEmpty(obj)) {
            classText.setText("实操国考题库");
            videoText.setText("实操视频教程");
        } else {
            classText.setText(obj + "-国考题库");
            videoText.setText(obj + "-视频教程");
        }
        classText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserPrefs.isLogin(mContext))
                    if (operateListener != null)
                        operateListener.onPractical(id, subject);
            }
        });
        videoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserPrefs.isLogin(mContext))
                    if (operateListener != null)
                        operateListener.onPracticalVideo(id, subject);
            }
        });
        return view;
    }

    /**
     * Called only for children whose obj matched the analysis label, so obj is non-null here. That
     * is why the labels always take the obj-plus-suffix form, with no empty-value branch. Taps go
     * to onAnalyse and onAnalyseVideo.
     */
    private View addAnalyseChildView(int classNumber, String obj, String id, String subject) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_class_content, null);
        TextView tvNum = (TextView) view.findViewById(R.id.tv_num);
        TextView classText = (TextView) view.findViewById(R.id.classText);
        TextView videoText = (TextView) view.findViewById(R.id.videoText);
        tvNum.setText(String.valueOf(classNumber));
        classText.setText(obj + "-国考题库");
        videoText.setText(obj + "-视频教程");
        classText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserPrefs.isLogin(mContext))
                    if (operateListener != null)
                        operateListener.onAnalyse(id, subject);
            }
        });
        videoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserPrefs.isLogin(mContext))
                    if (operateListener != null)
                        operateListener.onAnalyseVideo(id, subject);
            }
        });
        return view;
    }

    /**
     * Optional listener; while it is null, every tap on an entry is ignored.
     */
    private QuestionLibraryOperateListener operateListener;

    public void setQuestionLibraryOperateListener(QuestionLibraryOperateListener operateListener) {
        this.operateListener = operateListener;
    }

    /**
     * Caches the row's title views and the container the entries are added to, so reuse avoids
     * further lookups.
     */
    public class ViewHolder {
        private TextView questionBankTitleText;
        private TextView tvOldTitle;
        private LinearLayout ll_class;
    }

}
