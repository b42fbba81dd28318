/*
 * Holds typed references to the views of the remote-control layout: four buttons, two images, a
 * name spinner and a switch. Either inflate overload builds the fragment_remote view tree and
 * passes its root to bind. bind looks up each required child by id and builds the binding only
 * when every one is found. Otherwise it throws, naming the first id that was missing. Callers then
 * use the public final fields, and getRoot for the LinearLayout root.
 */
package com.evdetor.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdetor.tracker.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

public final class FragmentRemoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonLock;

  @NonNull
  public final Button buttonPowerOff;

  @NonNull
  public final Button buttonPowerOn;

  @NonNull
  public final Button buttonUnlock;

  @NonNull
  public final ImageView imageCar;

  @NonNull
  public final ImageView imageRemote;

  @NonNull
  public final MaterialSpinner spinnerNames;

  @NonNull
  public final Switch switchGprd;

  private FragmentRemoteBinding(@NonNull LinearLayout rootView, @NonNull Button buttonLock,
      @NonNull Button buttonPowerOff, @NonNull Button buttonPowerOn, @NonNull Button buttonUnlock,
      @NonNull ImageView imageCar, @NonNull ImageView imageRemote,
      @NonNull MaterialSpinner spinnerNames, @NonNull Switch switchGprd) {
    this.rootView = rootView;
    this.buttonLock = buttonLock;
    this.buttonPowerOff = buttonPowerOff;
    this.buttonPowerOn = buttonPowerOn;
    this.buttonUnlock = buttonUnlock;
    this.imageCar = imageCar;
    this.imageRemote = imageRemote;
    this.spinnerNames = spinnerNames;
    this.switchGprd = switchGprd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root receives no layout params from a container and
    // stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here, so the inflater returns the layout's own root rather than
    // the parent; a non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_remote, parent, false);
    if (attachToParent) {
      // Adding the view by hand keeps the returned root equal to the inflated view; parent must be
      // non-null whenever attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRemoteBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so when a lookup returns null and breaks out of
    // the labeled block, id still names the view that failed. Checks run in field order: with both
    // button_lock and image_car absent, the error names button_lock.
    missingId: {
      id = R.id.button_lock;
      Button buttonLock = ViewBindings.findChildViewById(rootView, id);
      if (buttonLock == null) {
        break missingId;
      }

      id = R.id.button_power_off;
      Button buttonPowerOff = ViewBindings.findChildViewById(rootView, id);
      if (buttonPowerOff == null) {
        break missingId;
      }

      id = R.id.button_power_on;
      Button buttonPowerOn = ViewBindings.findChildViewById(rootView, id);
      if (buttonPowerOn == null) {
        break missingId;
      }

      id = R.id.button_unlock;
      Button buttonUnlock = ViewBindings.findChildViewById(rootView, id);
      if (buttonUnlock == null) {
        break missingId;
      }

      id = R.id.image_car;
      ImageView imageCar = ViewBindings.findChildViewById(rootView, id);
      if (imageCar == null) {
        break missingId;
      }

      id = R.id.image_remote;
      ImageView imageRemote = ViewBindings.findChildViewById(rootView, id);
      if (imageRemote == null) {
        break missingId;
      }

      id = R.id.spinner_names;
      MaterialSpinner spinnerNames = ViewBindings.findChildViewById(rootView, id);
      if (spinnerNames == null) {
        break missingId;
      }

      id = R.id.switch_gprd;
      Switch switchGprd = ViewBindings.findChildViewById(rootView, id);
      if (switchGprd == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new FragmentRemoteBinding((LinearLayout) rootView, buttonLock, buttonPowerOff,
          buttonPowerOn, buttonUnlock, imageCar, imageRemote, spinnerNames, switchGprd);
    }
    // getResourceName turns the numeric id into its package:type/entry form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
