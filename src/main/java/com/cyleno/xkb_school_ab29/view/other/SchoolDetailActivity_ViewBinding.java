/*
 * Looks up every view that SchoolDetailActivity declares with BindView inside the given root and
 * assigns it to the matching field. It also sends clicks on the call layout and the apply button
 * to onViewClicked(View). unbind sets every field to null and removes both listeners, so the
 * activity must not use these views after that. The one-argument constructor uses the window's
 * decor view as the root.
 */
package com.cyleno.xkb_school_ab29.view.other;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyleno.xkb_school_ab29.R;

public class SchoolDetailActivity_ViewBinding implements Unbinder {
  private SchoolDetailActivity target;

  /**
   * Keeps the clickable view so unbind can remove its listener; the target's own field is cleared
   * separately.
   */
  private View llCallPhoneView;

  private View btnApplyView;

  public SchoolDetailActivity_ViewBinding(SchoolDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SchoolDetailActivity_ViewBinding(final SchoolDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is missing from the root or the view has the
    // wrong type, and the message names the field.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.titleLeftText = Utils.findRequiredViewAsType(source, R.id.titleLeftText, "field 'titleLeftText'", TextView.class);
    target.titleRightText = Utils.findRequiredViewAsType(source, R.id.titleRightText, "field 'titleRightText'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", RelativeLayout.class);
    target.secondTitleText = Utils.findRequiredViewAsType(source, R.id.secondTitleText, "field 'secondTitleText'", TextView.class);
    target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
    // The view is looked up once and used both for the field and for the listener; castView throws
    // if it is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_call_phone, "field 'llCallPhone' and method 'onViewClicked'");
    target.llCallPhone = Utils.castView(view, R.id.ll_call_phone, "field 'llCallPhone'", LinearLayout.class);
    llCallPhoneView = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a fast double
    // tap calls onViewClicked once. Passing p0 lets the switch tell the two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_apply, "field 'btnApply' and method 'onViewClicked'");
    // Same pattern as the call layout, but the cast checks for a Button.
    target.btnApply = Utils.castView(view, R.id.btn_apply, "field 'btnApply'", Button.class);
    btnApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSchoolAddress = Utils.findRequiredViewAsType(source, R.id.tv_school_address, "field 'tvSchoolAddress'", TextView.class);
    // The description is held in a WebView field, so the lookup checks the type against WebView.
    target.tvSchoolDetail = Utils.findRequiredViewAsType(source, R.id.tv_school_detail, "field 'tvSchoolDetail'", WebView.class);
  }

  @Override
  public void unbind() {
    SchoolDetailActivity target = this.target;
    // A second unbind throws, because a null target marks bindings that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.titleLeftText = null;
    target.titleRightText = null;
    target.titleLayout = null;
    target.secondTitleText = null;
    target.tvSchoolName = null;
    target.llCallPhone = null;
    target.btnApply = null;
    target.tvSchoolAddress = null;
    target.tvSchoolDetail = null;

    // Removes the listeners because each anonymous listener holds a reference to target.
    llCallPhoneView.setOnClickListener(null);
    llCallPhoneView = null;
    btnApplyView.setOnClickListener(null);
    btnApplyView = null;
  }
}
