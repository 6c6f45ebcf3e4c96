/*
 * Fills and clears the two text views of ResultCheckAdapter.ViewHolder using ButterKnife. The
 * constructor looks up tv_area_name and tv_area_info in the row view and assigns them. unbind
 * clears both fields and may run only once.
 */
package com.cyleno.xkb_school_ab29.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyleno.xkb_school_ab29.R;

public class ResultCheckAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ResultCheckAdapter.ViewHolder target;

  public ResultCheckAdapter$ViewHolder_ViewBinding(ResultCheckAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view has a different
    // type. A layout without these views therefore fails at bind time, not later.
    target.tvAreaName = Utils.findRequiredViewAsType(source, R.id.tv_area_name, "field 'tvAreaName'", TextView.class);
    target.tvAreaInfo = Utils.findRequiredViewAsType(source, R.id.tv_area_info, "field 'tvAreaInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    ResultCheckAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAreaName = null;
    target.tvAreaInfo = null;
  }
}
