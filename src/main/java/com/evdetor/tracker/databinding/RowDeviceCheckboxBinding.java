/*
 * Binds the row_device_checkbox layout, whose only view is a CheckBox that is itself the root, so
 * bind has no child lookups and only checks and casts the view it is given.
 */
package com.evdetor.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdetor.tracker.R;

public final class RowDeviceCheckboxBinding implements ViewBinding {
  @NonNull
  private final CheckBox rootView;

  @NonNull
  public final CheckBox checkboxDevice;

  private RowDeviceCheckboxBinding(@NonNull CheckBox rootView, @NonNull CheckBox checkboxDevice) {
    this.rootView = rootView;
    this.checkboxDevice = checkboxDevice;
  }

  @Override
  @NonNull
  public CheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDeviceCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDeviceCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_device_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDeviceCheckboxBinding bind(@NonNull View rootView) {
    // Checked explicitly because no child lookup exists that would fail first. A null root is
    // reported under the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and checkboxDevice are the same object, so getRoot() and checkboxDevice can be used
    // interchangeably. A root that is not a CheckBox throws a ClassCastException here.
    CheckBox checkboxDevice = (CheckBox) rootView;

    return new RowDeviceCheckboxBinding((CheckBox) rootView, checkboxDevice);
  }
}
