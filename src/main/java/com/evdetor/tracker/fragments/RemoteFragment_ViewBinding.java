/*
 * Wires RemoteFragment to its layout. The constructor stores the car image, the GPRS switch and
 * the device spinner in the fragment's fields. It also gives the unlock, lock, power-on and
 * power-off buttons debounced listeners that all call the fragment's OnClick, which tells them
 * apart by view id. unbind() is to be called once; it clears those fields and detaches the four
 * listeners.
 */
package com.evdetor.tracker.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdetor.tracker.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class RemoteFragment_ViewBinding implements Unbinder {
  private RemoteFragment target;

  /**
   * The four buttons are kept only so unbind() can detach their listeners; the fragment has no
   * field for any of them.
   */
  private View unlockButtonView;

  private View lockButtonView;

  private View powerOnButtonView;

  private View powerOffButtonView;

  public RemoteFragment_ViewBinding(final RemoteFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, when the layout lacks the id or the view has another
    // type.
    target.imageCar = Utils.findRequiredViewAsType(source, R.id.image_car, "field 'imageCar'", ImageView.class);
    target.aSwitchGPRS = Utils.findRequiredViewAsType(source, R.id.switch_gprd, "field 'aSwitchGPRS'", Switch.class);
    target.spinnerNames = Utils.findRequiredViewAsType(source, R.id.spinner_names, "field 'spinnerNames'", MaterialSpinner.class);
    view = Utils.findRequiredView(source, R.id.button_unlock, "method 'OnClick'");
    unlockButtonView = view;
    // The debouncing listener drops a click that arrives before the previous one is released on
    // the main thread, so a double tap sends one command.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_lock, "method 'OnClick'");
    lockButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_power_on, "method 'OnClick'");
    powerOnButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_power_off, "method 'OnClick'");
    powerOffButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RemoteFragment target = this.target;
    // A second unbind() fails here rather than on the button references that the first call set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageCar = null;
    target.aSwitchGPRS = null;
    target.spinnerNames = null;

    // Detaching releases the listeners, each of which captured the fragment.
    unlockButtonView.setOnClickListener(null);
    unlockButtonView = null;
    lockButtonView.setOnClickListener(null);
    lockButtonView = null;
    powerOnButtonView.setOnClickListener(null);
    powerOnButtonView = null;
    powerOffButtonView.setOnClickListener(null);
    powerOffButtonView = null;
  }
}
