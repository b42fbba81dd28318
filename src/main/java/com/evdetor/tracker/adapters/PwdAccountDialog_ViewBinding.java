/*
 * Connects a PwdAccountDialog to its layout. The constructor finds the two password inputs and the
 * title under the window's decor view and sends clicks on OK and Cancel to the dialog's click
 * method. It keeps both button views, so unbind can detach their listeners after clearing the
 * target's fields. unbind can run only once.
 */
package com.evdetor.tracker.adapters;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdetor.tracker.R;

public class PwdAccountDialog_ViewBinding implements Unbinder {
  private PwdAccountDialog target;

  private View viewButtonOk;

  private View viewButtonCancel;

  public PwdAccountDialog_ViewBinding(PwdAccountDialog target) {
    // Requires the dialog's content view to be set already, since the lookup starts at its
    // window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PwdAccountDialog_ViewBinding(final PwdAccountDialog target, View source) {
    this.target = target;

    View view;
    target.inputPass1 = Utils.findRequiredViewAsType(source, R.id.input_new_pass_1, "field 'inputPass1'", EditText.class);
    target.inputPass2 = Utils.findRequiredViewAsType(source, R.id.input_new_pass_2, "field 'inputPass2'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_ok, "method 'click'");
    viewButtonOk = view;
    // A debouncing listener drops a repeat click that comes in quick succession, so a double tap
    // reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_cancel, "method 'click'");
    viewButtonCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PwdAccountDialog target = this.target;
    // Unbinding twice is rejected here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputPass1 = null;
    target.inputPass2 = null;
    target.tvTitle = null;

    // Removing the listeners keeps the buttons from holding the dialog through their click
    // handlers after unbind.
    viewButtonOk.setOnClickListener(null);
    viewButtonOk = null;
    viewButtonCancel.setOnClickListener(null);
    viewButtonCancel = null;
  }
}
