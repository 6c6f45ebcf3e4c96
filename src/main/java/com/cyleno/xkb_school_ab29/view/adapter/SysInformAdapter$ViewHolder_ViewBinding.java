/*
 * Wires a SysInformAdapter.ViewHolder to the views of an inflated row. The constructor finds the
 * title and time views by id, checks their types and writes them into the holder's fields, and
 * unbind clears those fields again. unbind may run only once per binding, because the stored
 * target is nulled on the first call.
 */
package com.cyleno.xkb_school_ab29.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.view.custom.TagTextView;

public class SysInformAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SysInformAdapter.ViewHolder target;

  public SysInformAdapter$ViewHolder_ViewBinding(SysInformAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field when the id is absent or the
    // view has another type.
    target.tvInformTittle = Utils.findRequiredViewAsType(source, R.id.tv_inform_tittle, "field 'tvInformTittle'", TagTextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
  }

  @Override
  public void unbind() {
    SysInformAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInformTittle = null;
    target.tvCreateTime = null;
  }
}
