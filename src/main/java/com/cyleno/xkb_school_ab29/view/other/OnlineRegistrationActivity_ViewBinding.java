/*
 * Looks up each view of the registration screen in a given root, casts it and stores it in the
 * matching field of the activity; four of these views also get a debounced click listener that
 * calls back into the activity. Those four are also kept in private fields so their listeners can
 * be removed later. Binding must happen after the layout is set, and unbind works only once.
 */
package com.cyleno.xkb_school_ab29.view.other;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.view.custom.MyListview;

/**
 * Binds the registration form of OnlineRegistrationActivity and its four click targets; unbind
 * clears them all.
 */
public class OnlineRegistrationActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: unbind sets it to null, and a null value makes a second unbind
   * throw.
   */
  private OnlineRegistrationActivity target;

  private View tvManView;

  private View tvWomenView;

  private View btnRegistrationView;

  private View titleRightTextView;

  /**
   * Uses the window's decor view as the search root, so setContentView must already have run, or
   * the required lookups throw.
   */
  public OnlineRegistrationActivity_ViewBinding(OnlineRegistrationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OnlineRegistrationActivity_ViewBinding(final OnlineRegistrationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is of
    // another type, naming the field in the message.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", RelativeLayout.class);
    target.titleLeftText = Utils.findRequiredViewAsType(source, R.id.titleLeftText, "field 'titleLeftText'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    // Views that also carry a click handler are found untyped first and then cast, so the same
    // reference can be stored in titleRightTextView and given a listener.
    view = Utils.findRequiredView(source, R.id.titleRightText, "field 'titleRightText' and method 'onShareClicked'");
    target.titleRightText = Utils.castView(view, R.id.titleRightText, "field 'titleRightText'", TextView.class);
    titleRightTextView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onShareClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked();
      }
    });
    target.secondTitleText = Utils.findRequiredViewAsType(source, R.id.secondTitleText, "field 'secondTitleText'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_man, "field 'tvMan' and method 'onViewClicked'");
    target.tvMan = Utils.castView(view, R.id.tv_man, "field 'tvMan'", TextView.class);
    tvManView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so that onViewClicked(View) can tell tv_man from tv_women;
        // the radio buttons themselves get no listener.
        target.onViewClicked(p0);
      }
    });
    target.rbMan = Utils.findRequiredViewAsType(source, R.id.rb_man, "field 'rbMan'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.tv_women, "field 'tvWomen' and method 'onViewClicked'");
    target.tvWomen = Utils.castView(view, R.id.tv_women, "field 'tvWomen'", TextView.class);
    tvWomenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rbWomen = Utils.findRequiredViewAsType(source, R.id.rb_women, "field 'rbWomen'", RadioButton.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.spProvinces = Utils.findRequiredViewAsType(source, R.id.sp_provinces, "field 'spProvinces'", Spinner.class);
    target.spCity = Utils.findRequiredViewAsType(source, R.id.sp_city, "field 'spCity'", Spinner.class);
    target.lvSchool = Utils.findRequiredViewAsType(source, R.id.lv_school, "field 'lvSchool'", MyListview.class);
    target.lvClass = Utils.findRequiredViewAsType(source, R.id.lv_class, "field 'lvClass'", MyListview.class);
    view = Utils.findRequiredView(source, R.id.btn_registration, "field 'btnRegistration' and method 'onViewClicked'");
    target.btnRegistration = Utils.castView(view, R.id.btn_registration, "field 'btnRegistration'", Button.class);
    btnRegistrationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The register button calls the no-argument overload of onViewClicked, not the one that
        // takes the view.
        target.onViewClicked();
      }
    });
    target.tvSchoolCountText = Utils.findRequiredViewAsType(source, R.id.tv_school_count_text, "field 'tvSchoolCountText'", TextView.class);
  }

  @Override
  public void unbind() {
    OnlineRegistrationActivity target = this.target;
    // A second unbind fails fast here instead of acting on a null activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.titleLayout = null;
    target.titleLeftText = null;
    target.titleText = null;
    target.titleRightText = null;
    target.secondTitleText = null;
    target.etName = null;
    target.tvMan = null;
    target.rbMan = null;
    target.tvWomen = null;
    target.rbWomen = null;
    target.etPhone = null;
    target.spProvinces = null;
    target.spCity = null;
    target.lvSchool = null;
    target.lvClass = null;
    target.btnRegistration = null;
    target.tvSchoolCountText = null;

    // Listeners are removed before the saved views are dropped, so the views no longer reach the
    // activity through the anonymous listeners.
    tvManView.setOnClickListener(null);
    tvManView = null;
    tvWomenView.setOnClickListener(null);
    tvWomenView = null;
    btnRegistrationView.setOnClickListener(null);
    btnRegistrationView = null;
    titleRightTextView.setOnClickListener(null);
    titleRightTextView = null;
  }
}
