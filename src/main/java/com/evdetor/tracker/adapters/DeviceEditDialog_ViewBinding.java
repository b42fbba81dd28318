/*
 * Connects an edit dialog's title text, name and SIM-number inputs and submit button to the
 * dialog's fields. The constructor fills the three view fields and sends submit clicks to the
 * dialog's OnClick. Unbind reverses this by nulling the fields and removing the listener, and it
 * can run only once.
 */
package com.evdetor.tracker.adapters;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdetor.tracker.R;

public class DeviceEditDialog_ViewBinding implements Unbinder {
  private DeviceEditDialog target;

  private View buttonSubmit;

  @UiThread
  public DeviceEditDialog_ViewBinding(DeviceEditDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceEditDialog_ViewBinding(final DeviceEditDialog target, View source) {
    this.target = target;

    View view;
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.inputName = Utils.findRequiredViewAsType(source, R.id.input_name, "field 'inputName'", EditText.class);
    target.inputSimNumber = Utils.findRequiredViewAsType(source, R.id.input_sim_number, "field 'inputSimNumber'", EditText.class);
    // findRequiredView throws if the layout has no view with this id, and the string names the
    // binding in that error message.
    view = Utils.findRequiredView(source, R.id.button_submit, "method 'OnClick'");
    buttonSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceEditDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind fail with the exception above instead of
    // touching views that were already released.
    this.target = null;

    target.textTitle = null;
    target.inputName = null;
    target.inputSimNumber = null;

    buttonSubmit.setOnClickListener(null);
    buttonSubmit = null;
  }
}
