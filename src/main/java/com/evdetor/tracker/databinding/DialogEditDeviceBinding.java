/*
 * Binds the dialog_edit_device layout to six public fields under a CardView root: a submit button,
 * two text inputs, a LinearLayout, a progress bar and a title label. The inflate overloads build
 * the view tree and pass it to bind, and bind can also take a tree inflated elsewhere. bind
 * resolves the children one by one and keeps the id it is checking in a local variable. On the
 * first miss it throws a NullPointerException naming that id instead of returning a partly filled
 * object.
 */
package com.evdetor.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdetor.tracker.R;

public final class DialogEditDeviceBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button buttonSubmit;

  @NonNull
  public final EditText inputName;

  @NonNull
  public final EditText inputSimNumber;

  @NonNull
  public final LinearLayout layoutDialog;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final TextView textTitle;

  /**
   * Private, so every instance passes through bind's checks and no field can hold null.
   */
  private DialogEditDeviceBinding(@NonNull CardView rootView, @NonNull Button buttonSubmit,
      @NonNull EditText inputName, @NonNull EditText inputSimNumber,
      @NonNull LinearLayout layoutDialog, @NonNull ProgressBar progressLoading,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonSubmit = buttonSubmit;
    this.inputName = inputName;
    this.inputSimNumber = inputSimNumber;
    this.layoutDialog = layoutDialog;
    this.progressLoading = progressLoading;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving placement of getRoot() to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_edit_device, parent, false);
    // Requires a non-null parent when attachToParent is true; a null parent here throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.button_submit;
      Button buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      // input_name is also an id in dialog_config. The lookup is scoped to this rootView, so it
      // always returns this dialog's field.
      id = R.id.input_name;
      EditText inputName = ViewBindings.findChildViewById(rootView, id);
      if (inputName == null) {
        break missingId;
      }

      id = R.id.input_sim_number;
      EditText inputSimNumber = ViewBindings.findChildViewById(rootView, id);
      if (inputSimNumber == null) {
        break missingId;
      }

      // Every lookup is mandatory. A layout without layout_dialog or progress_loading fails at
      // this point, rather than producing a binding with a null field.
      id = R.id.layout_dialog;
      LinearLayout layoutDialog = ViewBindings.findChildViewById(rootView, id);
      if (layoutDialog == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Casts the root to CardView, which throws ClassCastException if the layout's root element
      // has another type.
      return new DialogEditDeviceBinding((CardView) rootView, buttonSubmit, inputName,
          inputSimNumber, layoutDialog, progressLoading, textTitle);
    }
    // Only reached after a break, with id still holding the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
