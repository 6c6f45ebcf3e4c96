/*
 * Does the view binding that ButterKnife.bind(this) runs in FindSchoolActivity.onCreate: the
 * constructor looks up each view by id in the given root, checks its type and stores it in the
 * activity's fields, and hooks the share button to onViewClicked. unbind clears those fields and
 * that listener again, and can run only once.
 */
package com.cyleno.xkb_school_ab29.view.other;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyleno.xkb_school_ab29.R;

public class FindSchoolActivity_ViewBinding implements Unbinder {
  private FindSchoolActivity target;

  private View shareView;

  public FindSchoolActivity_ViewBinding(FindSchoolActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public FindSchoolActivity_ViewBinding(final FindSchoolActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.titleLeftText = Utils.findRequiredViewAsType(source, R.id.titleLeftText, "field 'titleLeftText'", TextView.class);
    target.titleRightText = Utils.findRequiredViewAsType(source, R.id.titleRightText, "field 'titleRightText'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", RelativeLayout.class);
    target.secondTitleText = Utils.findRequiredViewAsType(source, R.id.secondTitleText, "field 'secondTitleText'", TextView.class);
    target.spProvinces = Utils.findRequiredViewAsType(source, R.id.sp_provinces, "field 'spProvinces'", Spinner.class);
    target.spCity = Utils.findRequiredViewAsType(source, R.id.sp_city, "field 'spCity'", Spinner.class);
    target.lvSchool = Utils.findRequiredViewAsType(source, R.id.lv_school, "field 'lvSchool'", ListView.class);
    target.tvSchoolResultTip = Utils.findRequiredViewAsType(source, R.id.tv_school_result_tip, "field 'tvSchoolResultTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onViewClicked'");
    // The button is kept so that unbind can remove its click listener.
    shareView = view;
    // DebouncingOnClickListener ignores repeat clicks that come in right after the first one, so a
    // quick double tap calls setShareTo only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FindSchoolActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.titleLeftText = null;
    target.titleRightText = null;
    target.titleLayout = null;
    target.secondTitleText = null;
    target.spProvinces = null;
    target.spCity = null;
    target.lvSchool = null;
    target.tvSchoolResultTip = null;

    shareView.setOnClickListener(null);
    shareView = null;
  }
}
