/*
 * Gives typed access to the dialog_define_admin layout: two buttons and one text input on a
 * CardView root. An instance comes from inflate, which delegates to bind, or from bind called
 * directly on an existing view tree. bind looks up button_cancel, button_ok and input_mobile in
 * that order and stops at the first one missing, throwing a NullPointerException with its resource
 * name, so every field of a returned instance is set.
 */
package com.evdetor.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdetor.tracker.R;

public final class DialogDefineAdminBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final EditText inputMobile;

  private DialogDefineAdminBinding(@NonNull CardView rootView, @NonNull Button buttonCancel,
      @NonNull Button buttonOk, @NonNull EditText inputMobile) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonOk = buttonOk;
    this.inputMobile = inputMobile;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDefineAdminBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the layout are not applied until the caller
    // places the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDefineAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens in the next step, so the view
    // passed to bind is always the inflated root.
    View root = inflater.inflate(R.layout.dialog_define_admin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDefineAdminBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // button_cancel and button_ok also appear in other dialog layouts here. Each search stays
      // inside this rootView's tree, so the same ids in another dialog do not clash.
      id = R.id.button_cancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_ok;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.input_mobile;
      EditText inputMobile = ViewBindings.findChildViewById(rootView, id);
      if (inputMobile == null) {
        break missingId;
      }

      // The root element must be a CardView, otherwise this cast throws ClassCastException.
      return new DialogDefineAdminBinding((CardView) rootView, buttonCancel, buttonOk, inputMobile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
