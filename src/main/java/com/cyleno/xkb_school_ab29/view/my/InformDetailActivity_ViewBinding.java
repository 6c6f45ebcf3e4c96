/*
 * Connects InformDetailActivity's three text fields and its share-button click to views found
 * under a root view, and unbind undoes those links.
 */
package com.cyleno.xkb_school_ab29.view.my;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyleno.xkb_school_ab29.R;

public class InformDetailActivity_ViewBinding implements Unbinder {
  private InformDetailActivity target;

  /**
   * Kept only so that unbind can detach the click listener from the share button.
   */
  private View view2131296365;

  /**
   * Uses the window's decor view as the root, so any view in the activity's layout can be found.
   */
  public InformDetailActivity_ViewBinding(InformDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InformDetailActivity_ViewBinding(final InformDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a TextView, so a broken
    // layout shows up at bind time.
    target.tvInformTittle = Utils.findRequiredViewAsType(source, R.id.tv_inform_tittle, "field 'tvInformTittle'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvInformContent = Utils.findRequiredViewAsType(source, R.id.tv_inform_content, "field 'tvInformContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onViewClicked'");
    view2131296365 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive too close together, so a rapid
    // double tap shares once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    InformDetailActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInformTittle = null;
    target.tvCreateTime = null;
    target.tvInformContent = null;

    view2131296365.setOnClickListener(null);
    view2131296365 = null;
  }
}
