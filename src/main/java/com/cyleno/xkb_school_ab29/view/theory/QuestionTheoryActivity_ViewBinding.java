/*
 * Binds QuestionTheoryActivity's views by id with Butter Knife. The constructor finds each
 * required view, stores it in the activity's field, and wires the three buttons to the activity's
 * onViewClicked through debouncing listeners. unbind undoes this by clearing the fields and the
 * button listeners, and it may run only once.
 */
package com.cyleno.xkb_school_ab29.view.theory;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyleno.xkb_school_ab29.R;

public class QuestionTheoryActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, so a second unbind sees null and throws.
     */
    private QuestionTheoryActivity target;

    /**
     * The button views are kept here so unbind can still remove their listeners after the
     * activity's fields are cleared.
     */
    private View btnUnitTestView;
    private View btnMultiTestView;
    private View btnHistoryTestView;
    public QuestionTheoryActivity_ViewBinding(QuestionTheoryActivity target) {
        // Binds against the window's decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public QuestionTheoryActivity_ViewBinding(final QuestionTheoryActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout. The text names the field
        // and method for that error message.
        view = Utils.findRequiredView(source, R.id.btn_unit_test, "field 'btnUnitTest' and method 'onViewClicked'");
        target.btnUnitTest = Utils.castView(view, R.id.btn_unit_test, "field 'btnUnitTest'", Button.class);
        btnUnitTestView = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks. All three buttons route to
        // the same onViewClicked, which must tell them apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_multi_test, "field 'btnMultiTest' and method 'onViewClicked'");
        target.btnMultiTest = Utils.castView(view, R.id.btn_multi_test, "field 'btnMultiTest'", Button.class);
        btnMultiTestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_history_test, "field 'btnHistoryTest' and method 'onViewClicked'");
        target.btnHistoryTest = Utils.castView(view, R.id.btn_history_test, "field 'btnHistoryTest'", Button.class);
        btnHistoryTestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These views get no listener, so only the field assignment is needed.
        target.llClassType = Utils.findRequiredViewAsType(source, R.id.ll_class_type, "field 'llClassType'", LinearLayout.class);
        target.tvShowTestType = Utils.findRequiredViewAsType(source, R.id.tv_show_test_type, "field 'tvShowTestType'", TextView.class);
        target.lvHistoryTestContent = Utils.findRequiredViewAsType(source, R.id.lv_history_test_content, "field 'lvHistoryTestContent'", ListView.class);
        target.llListTittle = Utils.findRequiredViewAsType(source, R.id.ll_list_tittle, "field 'llListTittle'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        QuestionTheoryActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnUnitTest = null;
        target.btnMultiTest = null;
        target.btnHistoryTest = null;
        target.llClassType = null;
        target.tvShowTestType = null;
        target.lvHistoryTestContent = null;
        target.llListTittle = null;

        // Listeners are removed through the saved views, because the activity fields are already
        // null at this point.
        btnUnitTestView.setOnClickListener(null);
        btnUnitTestView = null;
        btnMultiTestView.setOnClickListener(null);
        btnMultiTestView = null;
        btnHistoryTestView.setOnClickListener(null);
        btnHistoryTestView = null;
    }
}
