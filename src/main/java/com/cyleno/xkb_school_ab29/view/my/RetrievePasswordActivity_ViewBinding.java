/*
 * Connects each view field of RetrievePasswordActivity to its view by id, sends clicks on three of
 * those views to its onViewClicked, and undoes all of this in unbind. The one-argument constructor
 * searches the activity's decor view, so setContentView must already have run, and the required
 * lookups throw if an id is missing or has the wrong type. The three clickable views are kept in
 * fields so that unbind can detach their listeners, and unbind may run only once.
 */
package com.cyleno.xkb_school_ab29.view.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyleno.xkb_school_ab29.R;

public class RetrievePasswordActivity_ViewBinding implements Unbinder {
  private RetrievePasswordActivity target;

  /**
   * These fields hold the clickable views so their listeners can be removed after the target's
   * fields have already been nulled.
   */
  private View titleRightTextClick;
  private View btnRetrievePwdClick;
  private View tvGoToLoginClick;

  public RetrievePasswordActivity_ViewBinding(RetrievePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RetrievePasswordActivity_ViewBinding(final RetrievePasswordActivity target, View source) {
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.titleLeftText = Utils.findRequiredViewAsType(source, R.id.titleLeftText, "field 'titleLeftText'", TextView.class);
    View view;
    // Using findRequiredView followed by castView keeps one plain View reference that serves both
    // the field cast and the listener setup.
    view = Utils.findRequiredView(source, R.id.titleRightText, "field 'titleRightText' and method 'onViewClicked'");
    target.titleRightText = Utils.castView(view, R.id.titleRightText, "field 'titleRightText'", TextView.class);
    titleRightTextClick = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending, then passes the view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", RelativeLayout.class);
    target.secondTitleText = Utils.findRequiredViewAsType(source, R.id.secondTitleText, "field 'secondTitleText'", TextView.class);
    target.logoImg = Utils.findRequiredViewAsType(source, R.id.logoImg, "field 'logoImg'", ImageView.class);
    target.examDateText = Utils.findRequiredViewAsType(source, R.id.examDateText, "field 'examDateText'", TextView.class);
    target.distanceDateText = Utils.findRequiredViewAsType(source, R.id.distanceDateText, "field 'distanceDateText'", TextView.class);
    target.accountEdit = Utils.findRequiredViewAsType(source, R.id.accountEdit, "field 'accountEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_retrieve_pwd, "field 'btnRetrievePwd' and method 'onViewClicked'");
    target.btnRetrievePwd = Utils.castView(view, R.id.btn_retrieve_pwd, "field 'btnRetrievePwd'", Button.class);
    btnRetrievePwdClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_to_login, "field 'tvGoToLogin' and method 'onViewClicked'");
    target.tvGoToLogin = Utils.castView(view, R.id.tv_go_to_login, "field 'tvGoToLogin'", TextView.class);
    tvGoToLoginClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RetrievePasswordActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.titleLeftText = null;
    target.titleRightText = null;
    target.titleLayout = null;
    target.secondTitleText = null;
    target.logoImg = null;
    target.examDateText = null;
    target.distanceDateText = null;
    target.accountEdit = null;
    target.btnRetrievePwd = null;
    target.tvGoToLogin = null;

    // Removing the listeners means the views no longer reach the activity through the anonymous
    // listener classes that capture target.
    titleRightTextClick.setOnClickListener(null);
    titleRightTextClick = null;
    btnRetrievePwdClick.setOnClickListener(null);
    btnRetrievePwdClick = null;
    tvGoToLoginClick.setOnClickListener(null);
    tvGoToLoginClick = null;
  }
}
