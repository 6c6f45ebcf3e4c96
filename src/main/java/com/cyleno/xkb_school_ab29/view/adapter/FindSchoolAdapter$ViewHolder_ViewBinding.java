/*
 * Binds the three views of a FindSchoolAdapter.ViewHolder from a row view by id, and clears them
 * again on unbind. findRequiredViewAsType fails when a view is missing or has the wrong type, and
 * its message names the field.
 */
package com.cyleno.xkb_school_ab29.view.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.view.custom.TagTextView;
import com.cyleno.xkb_school_ab29.view.custom.TextViewDrawable;

public class FindSchoolAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FindSchoolAdapter.ViewHolder target;

  public FindSchoolAdapter$ViewHolder_ViewBinding(FindSchoolAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", TagTextView.class);
    target.tvClassContent = Utils.findRequiredViewAsType(source, R.id.tv_class_content, "field 'tvClassContent'", TextViewDrawable.class);
    target.tvSchoolAddress = Utils.findRequiredViewAsType(source, R.id.tv_school_address, "field 'tvSchoolAddress'", TextViewDrawable.class);
  }

  @Override
  public void unbind() {
    FindSchoolAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSchoolName = null;
    target.tvClassContent = null;
    target.tvSchoolAddress = null;
  }
}
