/*
 * Wires a dialog's mobile-number input and its OK and Cancel buttons to the dialog instance. The
 * constructor stores the EditText in inputMobile and sends clicks on both buttons to the same
 * OnClick method, which receives the clicked view so it can tell the two apart. The buttons are
 * kept in fields here so that unbind can detach their listeners.
 */
package com.evdetor.tracker.adapters;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdetor.tracker.R;

public class DefineAdminDialog_ViewBinding implements Unbinder {
  private DefineAdminDialog target;

  private View buttonOk;

  private View buttonCancel;

  @UiThread
  public DefineAdminDialog_ViewBinding(DefineAdminDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DefineAdminDialog_ViewBinding(final DefineAdminDialog target, View source) {
    this.target = target;

    View view;
    target.inputMobile = Utils.findRequiredViewAsType(source, R.id.input_mobile, "field 'inputMobile'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_ok, "method 'OnClick'");
    buttonOk = view;
    // The debouncing listener ignores further clicks until the main thread has processed the first
    // one, so a quick double tap does not run OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_cancel, "method 'OnClick'");
    buttonCancel = view;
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
    DefineAdminDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputMobile = null;

    buttonOk.setOnClickListener(null);
    buttonOk = null;
    buttonCancel.setOnClickListener(null);
    buttonCancel = null;
  }
}
