/*
 * Binds the three views of an admin row to the fields of AdminsAdapter.Holder by resource id, and
 * nulls those fields again on unbind. The holder's fields are only usable after the constructor
 * has run.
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

public class AdminsAdapter$Holder_ViewBinding implements Unbinder {
  private AdminsAdapter.Holder target;

  @UiThread
  public AdminsAdapter$Holder_ViewBinding(AdminsAdapter.Holder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the row or the view has another class.
    // The quoted field name appears in the message.
    target.layoutAdmin = Utils.findRequiredViewAsType(source, R.id.layout_admin, "field 'layoutAdmin'", LinearLayout.class);
    target.textNumber = Utils.findRequiredViewAsType(source, R.id.text_number, "field 'textNumber'", TextView.class);
    target.btnRemove = Utils.findRequiredViewAsType(source, R.id.button_remove, "field 'btnRemove'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdminsAdapter.Holder target = this.target;
    // Unbinding is one-shot: target is cleared before the fields, so a second call reaches this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutAdmin = null;
    target.textNumber = null;
    target.btnRemove = null;
  }
}
