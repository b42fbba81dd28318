/*
 * Binds the six views of an alert row to AlertsAdapter.Holder fields by resource id: the card,
 * three text fields, and the edit and remove buttons. On unbind it nulls them, so the holder no
 * longer reaches those views.
 */
package com.evdetor.tracker.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdetor.tracker.R;

public class AlertsAdapter$Holder_ViewBinding implements Unbinder {
  private AlertsAdapter.Holder target;

  @UiThread
  public AlertsAdapter$Holder_ViewBinding(AlertsAdapter.Holder target, View source) {
    this.target = target;

    // Every lookup is required. A missing id, or a view of a different class than the one given,
    // throws with the quoted field name in the message.
    target.cardAlert = Utils.findRequiredViewAsType(source, R.id.card_alert, "field 'cardAlert'", CardView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textDevices = Utils.findRequiredViewAsType(source, R.id.text_devices, "field 'textDevices'", TextView.class);
    target.textCreated = Utils.findRequiredViewAsType(source, R.id.text_created, "field 'textCreated'", TextView.class);
    target.btnEdit = Utils.findRequiredViewAsType(source, R.id.button_edit, "field 'btnEdit'", Button.class);
    target.btnRemove = Utils.findRequiredViewAsType(source, R.id.button_remove, "field 'btnRemove'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws here, because target is set to null before the fields are cleared.
    AlertsAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardAlert = null;
    target.textName = null;
    target.textDevices = null;
    target.textCreated = null;
    target.btnEdit = null;
    target.btnRemove = null;
  }
}
