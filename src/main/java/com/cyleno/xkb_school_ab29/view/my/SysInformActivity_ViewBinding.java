/*
 * ButterKnife.bind uses this binding class for SysInformActivity: it looks up the notice ListView
 * and wires the share button and the four bottom-bar buttons to the activity's two onViewClicked
 * overloads. Each required lookup fails when its id is absent from the layout, so binding must
 * follow setContentView. unbind reverses every assignment and detaches all five listeners.
 */
package com.cyleno.xkb_school_ab29.view.my;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyleno.xkb_school_ab29.R;

public class SysInformActivity_ViewBinding implements Unbinder {
  private SysInformActivity target;

  /**
   * Each clickable view is kept so that unbind can clear its listener: view is the share button,
   * and view2 to view5 are the bottom-bar buttons in binding order.
   */
  private View view, view2, view3, view4, view5;

  public SysInformActivity_ViewBinding(SysInformActivity target) {
    // The one-argument form searches the window's decor view, which holds the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public SysInformActivity_ViewBinding(final SysInformActivity target, View source) {
    this.target = target;

    // This local shadows the field of the same name, which is why the share button is stored
    // through this.view.
    View view;
    target.lvInform = Utils.findRequiredViewAsType(source, R.id.lv_inform, "field 'lvInform'", ListView.class);
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'onViewClicked'");
    this.view = view;
    // ButterKnife's debouncing listener wraps the share click, which calls the no-argument
    // overload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.juniorText, "method 'onViewClicked'");
    this.view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The bottom-bar buttons pass the clicked view so the activity can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.middleText, "method 'onViewClicked'");
    this.view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rechargePaymentText, "method 'onViewClicked'");
    this.view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myText, "method 'onViewClicked'");
    this.view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SysInformActivity target = this.target;
    // A second unbind call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvInform = null;

    // Here view is the field, since the constructor's local is out of scope.
    view.setOnClickListener(null);
    view = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
  }
}
