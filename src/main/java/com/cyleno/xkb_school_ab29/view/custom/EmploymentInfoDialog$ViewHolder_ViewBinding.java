/*
 * Looks up each of the nine views of an EmploymentInfoDialog.ViewHolder by resource id in a source
 * view, including four Spinners, and stores them in the holder's fields. Unbind later clears those
 * fields. The constructor does every lookup at once. Unbind may run once only, because a second
 * call finds target null and throws IllegalStateException.
 */
package com.cyleno.xkb_school_ab29.view.custom;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyleno.xkb_school_ab29.R;

public class EmploymentInfoDialog$ViewHolder_ViewBinding implements Unbinder {
  private EmploymentInfoDialog.ViewHolder target;

  /**
   * Each lookup throws, naming the field, when the id is missing from source or the view has a
   * different class, so the inflated layout must carry all nine ids.
   */
  public EmploymentInfoDialog$ViewHolder_ViewBinding(EmploymentInfoDialog.ViewHolder target,
      View source) {
    this.target = target;

    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.rbMan = Utils.findRequiredViewAsType(source, R.id.rb_man, "field 'rbMan'", RadioButton.class);
    target.rbWomen = Utils.findRequiredViewAsType(source, R.id.rb_women, "field 'rbWomen'", RadioButton.class);
    target.spYear = Utils.findRequiredViewAsType(source, R.id.sp_year, "field 'spYear'", Spinner.class);
    target.spMonth = Utils.findRequiredViewAsType(source, R.id.sp_month, "field 'spMonth'", Spinner.class);
    target.spEdu = Utils.findRequiredViewAsType(source, R.id.sp_edu, "field 'spEdu'", Spinner.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    target.spWorkTime = Utils.findRequiredViewAsType(source, R.id.sp_work_time, "field 'spWorkTime'", Spinner.class);
    target.btnSendEmploy = Utils.findRequiredViewAsType(source, R.id.btn_send_employ, "field 'btnSendEmploy'", Button.class);
  }

  @Override
  public void unbind() {
    EmploymentInfoDialog.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind fail. Nulling each field
    // drops the holder's references to the views.
    this.target = null;

    target.etName = null;
    target.rbMan = null;
    target.rbWomen = null;
    target.spYear = null;
    target.spMonth = null;
    target.spEdu = null;
    target.etPhoneNumber = null;
    target.spWorkTime = null;
    target.btnSendEmploy = null;
  }
}
