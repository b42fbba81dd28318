/*
 * Connects a PwdDialog to its layout: the current password input and two new password inputs, plus
 * OK and Cancel. Both buttons send clicks to the dialog's click method through debouncing
 * listeners. The constructor throws if any view is missing or has the wrong type. unbind nulls the
 * three inputs and detaches both listeners, and can run only once.
 */
package com.evdetor.tracker.adapters;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdetor.tracker.R;

public class PwdDialog_ViewBinding implements Unbinder {
  private PwdDialog target;

  private View viewButtonOk;

  private View viewButtonCancel;

  public PwdDialog_ViewBinding(PwdDialog target) {
    // Looks the views up under the dialog window's decor view, so the content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PwdDialog_ViewBinding(final PwdDialog target, View source) {
    this.target = target;

    View view;
    target.inputCurrentPass = Utils.findRequiredViewAsType(source, R.id.input_current_pass, "field 'inputCurrentPass'", EditText.class);
    target.inputPass1 = Utils.findRequiredViewAsType(source, R.id.input_new_pass_1, "field 'inputPass1'", EditText.class);
    target.inputPass2 = Utils.findRequiredViewAsType(source, R.id.input_new_pass_2, "field 'inputPass2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_ok, "method 'click'");
    viewButtonOk = view;
    // The button itself reaches click, so the dialog tells OK from Cancel by the view's id.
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
    PwdDialog target = this.target;
    // A second unbind throws here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputCurrentPass = null;
    target.inputPass1 = null;
    target.inputPass2 = null;

    // The buttons are kept only so their listeners can be removed here.
    viewButtonOk.setOnClickListener(null);
    viewButtonOk = null;
    viewButtonCancel.setOnClickListener(null);
    viewButtonCancel = null;
  }
}
