/*
 * Holds typed references to the views of the row_device layout, whose root is a CardView holding
 * two buttons, a LinearLayout and six text views. Both inflate overloads end in bind, which
 * resolves every child by id before the constructor runs, so a constructed instance never holds a
 * missing view. The one-argument inflate passes no parent and never attaches. The three-argument
 * form lets the parent supply layout parameters and then, if asked, adds the row to it. A layout
 * lacking any listed id makes bind throw rather than return a partial binding.
 */
package com.evdetor.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdetor.tracker.R;

public final class RowDeviceBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button buttonEdit;

  @NonNull
  public final Button buttonRemove;

  @NonNull
  public final LinearLayout layoutDevices;

  @NonNull
  public final TextView textDeviceModel;

  @NonNull
  public final TextView textExpire;

  @NonNull
  public final TextView textImei;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textSimNumber;

  @NonNull
  public final TextView tvExpired;

  private RowDeviceBinding(@NonNull CardView rootView, @NonNull Button buttonEdit,
      @NonNull Button buttonRemove, @NonNull LinearLayout layoutDevices,
      @NonNull TextView textDeviceModel, @NonNull TextView textExpire, @NonNull TextView textImei,
      @NonNull TextView textName, @NonNull TextView textSimNumber, @NonNull TextView tvExpired) {
    this.rootView = rootView;
    this.buttonEdit = buttonEdit;
    this.buttonRemove = buttonRemove;
    this.layoutDevices = layoutDevices;
    this.textDeviceModel = textDeviceModel;
    this.textExpire = textExpire;
    this.textImei = textImei;
    this.textName = textName;
    this.textSimNumber = textSimNumber;
    this.tvExpired = tvExpired;
  }

  /**
   * Narrows the plain View return type of the ViewBinding interface to CardView, so callers get
   * the card without casting.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a container, and the row stays
    // detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters are built from it. Attaching is
    // deferred (false) and done by addView below, so inflate returns the row's own root View in
    // both cases, not the parent, and that root is what bind receives.
    View root = inflater.inflate(R.layout.row_device, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; with a null parent this call
      // throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run in a fixed order. If both button_edit and text_imei are absent, the error
    // names button_edit, the first one checked.
    missingId: {
      id = R.id.button_edit;
      Button buttonEdit = ViewBindings.findChildViewById(rootView, id);
      if (buttonEdit == null) {
        break missingId;
      }

      id = R.id.button_remove;
      Button buttonRemove = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemove == null) {
        break missingId;
      }

      id = R.id.layout_devices;
      LinearLayout layoutDevices = ViewBindings.findChildViewById(rootView, id);
      if (layoutDevices == null) {
        break missingId;
      }

      id = R.id.text_device_model;
      TextView textDeviceModel = ViewBindings.findChildViewById(rootView, id);
      if (textDeviceModel == null) {
        break missingId;
      }

      id = R.id.text_expire;
      TextView textExpire = ViewBindings.findChildViewById(rootView, id);
      if (textExpire == null) {
        break missingId;
      }

      id = R.id.text_imei;
      TextView textImei = ViewBindings.findChildViewById(rootView, id);
      if (textImei == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_sim_number;
      TextView textSimNumber = ViewBindings.findChildViewById(rootView, id);
      if (textSimNumber == null) {
        break missingId;
      }

      id = R.id.tvExpired;
      TextView tvExpired = ViewBindings.findChildViewById(rootView, id);
      if (tvExpired == null) {
        break missingId;
      }

      // Requires the layout root to be a CardView. Any other root type fails here with a
      // ClassCastException, after all children were found.
      return new RowDeviceBinding((CardView) rootView, buttonEdit, buttonRemove, layoutDevices,
          textDeviceModel, textExpire, textImei, textName, textSimNumber, tvExpired);
    }
    // getResourceName turns the numeric id kept in `id` into its package-qualified resource name,
    // so the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
