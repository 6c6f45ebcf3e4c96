/*
 * Finds the search box, question list, category spinner, search button and share button in a view
 * tree and stores them in a CommonProblemActivity's fields. Both buttons get listeners that pass
 * the tapped view to onViewClicked, which tells them apart by id. unbind, allowed once, nulls the
 * fields and detaches both listeners.
 */
package com.cyleno.xkb_school_ab29.view.help;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyleno.xkb_school_ab29.R;

public class CommonProblemActivity_ViewBinding implements Unbinder {
    private CommonProblemActivity target;

    /**
     * These two fields are held only so that unbind can remove the click listeners from the search
     * and share buttons.
     */
    private View view7f090069;
    private View view7f09006d;

    public CommonProblemActivity_ViewBinding(CommonProblemActivity target) {
        // Uses the window's decor view, so setContentView must have run before this.
        this(target, target.getWindow().getDecorView());
    }

    public CommonProblemActivity_ViewBinding(final CommonProblemActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view is of another class.
        target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearchContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
        target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", Button.class);
        view7f090069 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passing p0 lets the shared handler switch on the clicked view's id.
                target.onViewClicked(p0);
            }
        });
        target.lvProblem = Utils.findRequiredViewAsType(source, R.id.lv_problem, "field 'lvProblem'", ListView.class);
        view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onViewClicked'");
        target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", LinearLayout.class);
        view7f09006d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.spProblemType = Utils.findRequiredViewAsType(source, R.id.sp_problem_type, "field 'spProblemType'", Spinner.class);
    }

    @Override
    public void unbind() {
        CommonProblemActivity target = this.target;
        // A second call fails here because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearchContent = null;
        target.btnSearch = null;
        target.lvProblem = null;
        target.btnShare = null;
        target.spProblemType = null;

        view7f090069.setOnClickListener(null);
        view7f090069 = null;
        view7f09006d.setOnClickListener(null);
        view7f09006d = null;
    }
}
