/*
 * Connects RecruitDetailActivity's annotated view fields to views in its layout and routes taps on
 * the apply button to onViewClicked; unbind undoes both.
 */
package com.cyleno.xkb_school_ab29.view.guide.recruit;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyleno.xkb_school_ab29.R;

public class RecruitDetailActivity_ViewBinding implements Unbinder {
  private RecruitDetailActivity target;

  private View btnRecruitView;

  /**
   * Searches from the activity window's decor view, so binding has to happen after setContentView.
   */
  public RecruitDetailActivity_ViewBinding(RecruitDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecruitDetailActivity_ViewBinding(final RecruitDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, so the layout must
    // contain every bound id.
    target.tvRecruitTittle = Utils.findRequiredViewAsType(source, R.id.tv_recruit_tittle, "field 'tvRecruitTittle'", TextView.class);
    target.tvRecruitCount = Utils.findRequiredViewAsType(source, R.id.tv_recruit_count, "field 'tvRecruitCount'", TextView.class);
    target.tvRecruitEdu = Utils.findRequiredViewAsType(source, R.id.tv_recruit_edu, "field 'tvRecruitEdu'", TextView.class);
    target.tvRecruitTime = Utils.findRequiredViewAsType(source, R.id.tv_recruit_time, "field 'tvRecruitTime'", TextView.class);
    target.tvRecruitRequest = Utils.findRequiredViewAsType(source, R.id.tv_recruit_request, "field 'tvRecruitRequest'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_recruit, "field 'btnRecruit' and method 'onViewClicked'");
    target.btnRecruit = Utils.castView(view, R.id.btn_recruit, "field 'btnRecruit'", Button.class);
    btnRecruitView = view;
    // The debouncing listener drops a tap that arrives before the previous one has been handled,
    // so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvWorkAddress = Utils.findRequiredViewAsType(source, R.id.tv_work_address, "field 'tvWorkAddress'", TextView.class);
    target.tvWorkTime = Utils.findRequiredViewAsType(source, R.id.tv_work_time, "field 'tvWorkTime'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
  }

  @Override
  public void unbind() {
    RecruitDetailActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRecruitTittle = null;
    target.tvRecruitCount = null;
    target.tvRecruitEdu = null;
    target.tvRecruitTime = null;
    target.tvRecruitRequest = null;
    target.btnRecruit = null;
    target.tvWorkAddress = null;
    target.tvWorkTime = null;
    target.tvMoney = null;
    target.tvAge = null;
    target.tvCompanyName = null;

    // The button view is kept separately so its listener can still be removed after the activity's
    // field has been nulled.
    btnRecruitView.setOnClickListener(null);
    btnRecruitView = null;
  }
}
