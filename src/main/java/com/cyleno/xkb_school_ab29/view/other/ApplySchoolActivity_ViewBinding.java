/*
 * ButterKnife.bind uses this binding class for ApplySchoolActivity: it assigns the title views,
 * the two input fields, the subject spinner and the apply button, and routes apply clicks to
 * onViewClicked. Lookups run against the given root view and fail when an id is missing, so
 * binding must follow setContentView. unbind sets every field to null and detaches the listener.
 */
package com.cyleno.xkb_school_ab29.view.other;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyleno.xkb_school_ab29.R;

public class ApplySchoolActivity_ViewBinding implements Unbinder {
  private ApplySchoolActivity target;

  /**
   * Kept only so that unbind can remove the apply button's click listener.
   */
  private View view;

  public ApplySchoolActivity_ViewBinding(ApplySchoolActivity target) {
    // Binds against the window's decor view, which holds the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public ApplySchoolActivity_ViewBinding(final ApplySchoolActivity target, View source) {
    this.target = target;

    // This local shadows the field, so the button is saved through this.view.
    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.titleLeftText = Utils.findRequiredViewAsType(source, R.id.titleLeftText, "field 'titleLeftText'", TextView.class);
    target.titleRightText = Utils.findRequiredViewAsType(source, R.id.titleRightText, "field 'titleRightText'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", RelativeLayout.class);
    target.secondTitleText = Utils.findRequiredViewAsType(source, R.id.secondTitleText, "field 'secondTitleText'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.subjectSpinner = Utils.findRequiredViewAsType(source, R.id.subjectSpinner, "field 'subjectSpinner'", Spinner.class);
    // The apply button is looked up once and serves both as the btnApply field, through castView's
    // type check, and as the click target.
    view = Utils.findRequiredView(source, R.id.btn_apply, "field 'btnApply' and method 'onViewClicked'");
    target.btnApply = Utils.castView(view, R.id.btn_apply, "field 'btnApply'", Button.class);
    this.view = view;
    // Clicks pass through ButterKnife's debouncing listener before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ApplySchoolActivity target = this.target;
    // Unbinding twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.titleLeftText = null;
    target.titleRightText = null;
    target.titleLayout = null;
    target.secondTitleText = null;
    target.etName = null;
    target.etPhone = null;
    target.subjectSpinner = null;
    target.btnApply = null;

    // Detaching the listener drops its reference to the activity, which it holds through the final
    // target parameter.
    view.setOnClickListener(null);
    view = null;
  }
}
