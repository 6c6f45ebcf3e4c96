/*
 * Binds a RecruitListActivity's views into its fields and sends their clicks back to it. The
 * constructor looks up each view by id under a root view and assigns it to the activity's field.
 * For the share row and the four text tabs it also installs a debounced listener that calls the
 * activity's onViewClicked(View). Those five views are kept here so unbind can detach their
 * listeners. unbind may run only once; after it, the activity's view fields are null.
 */
package com.cyleno.xkb_school_ab29.view.guide.recruit;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyleno.xkb_school_ab29.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class RecruitListActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, which is how a second unbind call is detected.
   */
  private RecruitListActivity target;

  private View llShareView;

  private View juniorTextView;

  private View middleTextView;

  private View rechargePaymentTextView;

  private View myTextView;

  public RecruitListActivity_ViewBinding(RecruitListActivity target) {
    // Searches from the window's decor view, so a view with any id in the activity's whole window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public RecruitListActivity_ViewBinding(final RecruitListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws instead of returning null when the id is missing. The description
    // string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onViewClicked'");
    target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    llShareView = view;
    // A debouncing listener drops a click that arrives while an earlier one is still being
    // handled. All five listeners pass the clicked view along, so the activity tells them apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The list and the bottom menu layout get no listeners, so unbind only nulls their fields.
    target.lvRecruit = Utils.findRequiredViewAsType(source, R.id.lv_recruit, "field 'lvRecruit'", EasyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.juniorText, "field 'juniorText' and method 'onViewClicked'");
    target.juniorText = Utils.castView(view, R.id.juniorText, "field 'juniorText'", TextView.class);
    juniorTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.middleText, "field 'middleText' and method 'onViewClicked'");
    target.middleText = Utils.castView(view, R.id.middleText, "field 'middleText'", TextView.class);
    middleTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rechargePaymentText, "field 'rechargePaymentText' and method 'onViewClicked'");
    target.rechargePaymentText = Utils.castView(view, R.id.rechargePaymentText, "field 'rechargePaymentText'", TextView.class);
    rechargePaymentTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.myText, "field 'myText' and method 'onViewClicked'");
    target.myText = Utils.castView(view, R.id.myText, "field 'myText'", TextView.class);
    myTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.buttonMenuLayout = Utils.findRequiredViewAsType(source, R.id.buttonMenuLayout, "field 'buttonMenuLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RecruitListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llShare = null;
    target.lvRecruit = null;
    target.juniorText = null;
    target.middleText = null;
    target.rechargePaymentText = null;
    target.myText = null;
    target.buttonMenuLayout = null;

    // Removing the listeners drops their references to the activity, which each anonymous listener
    // captures as target.
    llShareView.setOnClickListener(null);
    llShareView = null;
    juniorTextView.setOnClickListener(null);
    juniorTextView = null;
    middleTextView.setOnClickListener(null);
    middleTextView = null;
    rechargePaymentTextView.setOnClickListener(null);
    rechargePaymentTextView = null;
    myTextView.setOnClickListener(null);
    myTextView = null;
  }
}
