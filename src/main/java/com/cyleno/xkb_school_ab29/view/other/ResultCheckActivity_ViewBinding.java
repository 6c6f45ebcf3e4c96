/*
 * Looks up ResultCheckActivity's list and text view in a root view and sends share-button clicks
 * to onViewClicked. unbind clears those fields and removes the listener. The one-argument
 * constructor uses the window's decor view as the root.
 */
package com.cyleno.xkb_school_ab29.view.other;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyleno.xkb_school_ab29.R;

public class ResultCheckActivity_ViewBinding implements Unbinder {
  private ResultCheckActivity target;

  private View btnShare;

  public ResultCheckActivity_ViewBinding(ResultCheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResultCheckActivity_ViewBinding(final ResultCheckActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has the wrong type, and the message
    // names the field.
    target.lvResult = Utils.findRequiredViewAsType(source, R.id.lv_result, "field 'lvResult'", ListView.class);
    target.tvResultCheck = Utils.findRequiredViewAsType(source, R.id.tv_result_check, "field 'tvResultCheck'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onViewClicked'");
    // Kept only so unbind can remove the listener later.
    btnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ResultCheckActivity target = this.target;
    // A second unbind throws, because a null target marks bindings that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvResult = null;
    target.tvResultCheck = null;

    btnShare.setOnClickListener(null);
    btnShare = null;
  }
}
