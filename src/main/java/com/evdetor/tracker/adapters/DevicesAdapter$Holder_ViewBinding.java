/*
 * Looks up the eight views of one device row and stores them in the row holder's fields, then
 * nulls them all on unbind. Unlike the dialog bindings, it takes the row's root view directly as
 * the search root, because a holder has no window of its own.
 */
package com.evdetor.tracker.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdetor.tracker.R;

public class DevicesAdapter$Holder_ViewBinding implements Unbinder {
  private DevicesAdapter.Holder target;

  @UiThread
  public DevicesAdapter$Holder_ViewBinding(DevicesAdapter.Holder target, View source) {
    this.target = target;

    target.layoutDevices = Utils.findRequiredViewAsType(source, R.id.layout_devices, "field 'layoutDevices'", LinearLayout.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    // The field textModel is filled from the view with id text_device_model, and btnEdit from
    // button_edit, so field names and ids do not match one to one.
    target.textModel = Utils.findRequiredViewAsType(source, R.id.text_device_model, "field 'textModel'", TextView.class);
    target.textExpire = Utils.findRequiredViewAsType(source, R.id.text_expire, "field 'textExpire'", TextView.class);
    target.textSimNumber = Utils.findRequiredViewAsType(source, R.id.text_sim_number, "field 'textSimNumber'", TextView.class);
    target.textIMEI = Utils.findRequiredViewAsType(source, R.id.text_imei, "field 'textIMEI'", TextView.class);
    target.tvExpired = Utils.findRequiredViewAsType(source, R.id.tvExpired, "field 'tvExpired'", TextView.class);
    // The cast to Button is checked here, so a layout whose button_edit is another widget type
    // makes binding throw at once rather than fail later.
    target.btnEdit = Utils.findRequiredViewAsType(source, R.id.button_edit, "field 'btnEdit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DevicesAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutDevices = null;
    target.textName = null;
    target.textModel = null;
    target.textExpire = null;
    target.textSimNumber = null;
    target.textIMEI = null;
    target.tvExpired = null;
    target.btnEdit = null;
  }
}
