/*
 * Looks up each of the six views of a BuyEquipmentDialog.ViewHolder by resource id in a source
 * view and stores it in the matching holder field, then clears those fields on unbind. The
 * constructor does every lookup at once. Unbind works only once, because the next call finds
 * target already null and throws.
 */
package com.cyleno.xkb_school_ab29.view.custom;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyleno.xkb_school_ab29.R;

public class BuyEquipmentDialog$ViewHolder_ViewBinding implements Unbinder {
  private BuyEquipmentDialog.ViewHolder target;

  /**
   * Each lookup throws, naming the field, if the id is absent from source or the view has another
   * type, so the layout must contain all six ids with these view classes.
   */
  public BuyEquipmentDialog$ViewHolder_ViewBinding(BuyEquipmentDialog.ViewHolder target,
      View source) {
    this.target = target;

    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.rbMan = Utils.findRequiredViewAsType(source, R.id.rb_man, "field 'rbMan'", RadioButton.class);
    target.rbWomen = Utils.findRequiredViewAsType(source, R.id.rb_women, "field 'rbWomen'", RadioButton.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    target.gvEquipment = Utils.findRequiredViewAsType(source, R.id.gv_equipment, "field 'gvEquipment'", MyGridview.class);
    target.btnSendIntent = Utils.findRequiredViewAsType(source, R.id.btn_send_intent, "field 'btnSendIntent'", Button.class);
  }

  @Override
  public void unbind() {
    BuyEquipmentDialog.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.rbMan = null;
    target.rbWomen = null;
    target.etPhoneNumber = null;
    target.gvEquipment = null;
    target.btnSendIntent = null;
  }
}
