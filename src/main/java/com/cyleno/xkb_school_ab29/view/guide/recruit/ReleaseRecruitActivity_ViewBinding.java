/*
 * Looks up the recruit form's text inputs, spinners and confirm button in a view tree, stores each
 * one in a field of a ReleaseRecruitActivity, and routes confirm-button clicks to the activity's
 * onViewClicked. The binding holds the activity and the button until unbind runs. unbind nulls
 * every stored field and removes the listener, and it may run only once.
 */
package com.cyleno.xkb_school_ab29.view.guide.recruit;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyleno.xkb_school_ab29.R;

public class ReleaseRecruitActivity_ViewBinding implements Unbinder {
    private ReleaseRecruitActivity target;

    /**
     * Kept only so that unbind can remove the click listener from the confirm button. The other
     * views have no listeners, so no reference to them is needed here.
     */
    private View view7f090061;

    /**
     * Binds against the window's decor view, so the activity's layout must already be set when
     * this runs.
     */
    public ReleaseRecruitActivity_ViewBinding(ReleaseRecruitActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ReleaseRecruitActivity_ViewBinding(final ReleaseRecruitActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent from the source tree or the view is not of the
        // given class. The quoted text names the field in that error.
        target.etPosition = Utils.findRequiredViewAsType(source, R.id.et_position, "field 'etPosition'", EditText.class);
        target.spSex = Utils.findRequiredViewAsType(source, R.id.sp_sex, "field 'spSex'", Spinner.class);
        target.etPeopleCount = Utils.findRequiredViewAsType(source, R.id.et_people_count, "field 'etPeopleCount'", EditText.class);
        target.etAge = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'etAge'", EditText.class);
        target.etWorkTime = Utils.findRequiredViewAsType(source, R.id.et_work_time, "field 'etWorkTime'", EditText.class);
        target.spEdu = Utils.findRequiredViewAsType(source, R.id.sp_edu, "field 'spEdu'", Spinner.class);
        target.etRequestContent = Utils.findRequiredViewAsType(source, R.id.et_request_content, "field 'etRequestContent'", EditText.class);
        // The button is fetched as a plain View so the same object can be cast into the field and
        // also receive the listener.
        view = Utils.findRequiredView(source, R.id.btn_confirm_send, "field 'btnConfirmSend' and method 'onViewClicked'");
        target.btnConfirmSend = Utils.castView(view, R.id.btn_confirm_send, "field 'btnConfirmSend'", Button.class);
        view7f090061 = view;
        // The debouncing listener filters taps that come in quick succession, so a rapid double
        // tap does not submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.spProvinces = Utils.findRequiredViewAsType(source, R.id.sp_provinces, "field 'spProvinces'", Spinner.class);
        target.spCity = Utils.findRequiredViewAsType(source, R.id.sp_city, "field 'spCity'", Spinner.class);
        target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    }

    @Override
    public void unbind() {
        ReleaseRecruitActivity target = this.target;
        // Because target is cleared first, a second unbind call fails here instead of nulling the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPosition = null;
        target.spSex = null;
        target.etPeopleCount = null;
        target.etAge = null;
        target.etWorkTime = null;
        target.spEdu = null;
        target.etRequestContent = null;
        target.btnConfirmSend = null;
        target.spProvinces = null;
        target.spCity = null;
        target.etMoney = null;

        // Removing the listener drops the button's reference, through the anonymous class, to the
        // activity.
        view7f090061.setOnClickListener(null);
        view7f090061 = null;
    }
}
