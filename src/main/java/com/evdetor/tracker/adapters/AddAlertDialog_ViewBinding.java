/*
 * Binds AddAlertDialog's package-private view fields to the views in its window and sends submit
 * clicks to its OnClick method. Binding must follow setContentView, because each lookup throws
 * when a view is missing. unbind clears the fields and the click listener, and a second call
 * throws.
 */
package com.evdetor.tracker.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdetor.tracker.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class AddAlertDialog_ViewBinding implements Unbinder {
  private AddAlertDialog target;

  private View btnSubmitView;

  public AddAlertDialog_ViewBinding(AddAlertDialog target) {
    // The decor view contains the content set by setContentView, so every required id is looked up
    // there.
    this(target, target.getWindow().getDecorView());
  }

  public AddAlertDialog_ViewBinding(final AddAlertDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, with the quoted field description, if
    // the id is absent or the view has another type.
    target.layoutDialog = Utils.findRequiredViewAsType(source, R.id.layout_dialog, "field 'layoutDialog'", LinearLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.progress_loading, "field 'loading'", ProgressBar.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.recyclerDevices = Utils.findRequiredViewAsType(source, R.id.recycler_devices, "field 'recyclerDevices'", RecyclerView.class);
    target.spinnerType = Utils.findRequiredViewAsType(source, R.id.spinner_alert_type, "field 'spinnerType'", MaterialSpinner.class);
    target.inputValueSpeed = Utils.findRequiredViewAsType(source, R.id.input_value, "field 'inputValueSpeed'", EditText.class);
    target.inputName = Utils.findRequiredViewAsType(source, R.id.input_name, "field 'inputName'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'btnSubmit' and method 'OnClick'");
    target.btnSubmit = Utils.castView(view, R.id.button_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // The debouncing listener drops further clicks until the main thread's next post, so a double
    // tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AddAlertDialog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutDialog = null;
    target.loading = null;
    target.textTitle = null;
    target.recyclerDevices = null;
    target.spinnerType = null;
    target.inputValueSpeed = null;
    target.inputName = null;
    target.btnSubmit = null;

    // Removing the listener stops the button from keeping the dialog reachable through the
    // anonymous class.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
