/*
 * Gives typed access to the dialog_pwd_account layout: cancel and OK buttons, two text inputs for
 * a new password, and a title label on a CardView root. Both inflate overloads inflate without
 * attaching, add the root to the parent only on request, and then call bind. bind finds the five
 * views in a fixed order and throws a NullPointerException naming the first missing id. Nothing
 * here reads or compares the two inputs; that is left to whoever holds the binding.
 */
package com.evdetor.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdetor.tracker.R;

public final class DialogPwdAccountBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final EditText inputNewPass1;

  @NonNull
  public final EditText inputNewPass2;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private DialogPwdAccountBinding(@NonNull CardView rootView, @NonNull Button buttonCancel,
      @NonNull Button buttonOk, @NonNull EditText inputNewPass1, @NonNull EditText inputNewPass2,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonOk = buttonOk;
    this.inputNewPass1 = inputNewPass1;
    this.inputNewPass2 = inputNewPass2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPwdAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPwdAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflating, and only when attachToParent is true; in that case parent
    // must not be null.
    View root = inflater.inflate(R.layout.dialog_pwd_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPwdAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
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

      // The new password is bound as two separate EditText fields, input_new_pass_1 and
      // input_new_pass_2, and both are required for the binding to build.
      id = R.id.input_new_pass_1;
      EditText inputNewPass1 = ViewBindings.findChildViewById(rootView, id);
      if (inputNewPass1 == null) {
        break missingId;
      }

      id = R.id.input_new_pass_2;
      EditText inputNewPass2 = ViewBindings.findChildViewById(rootView, id);
      if (inputNewPass2 == null) {
        break missingId;
      }

      // tvTitle is also an id in other dialogs, but the lookup only searches this rootView's
      // subtree.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is not a CardView.
      return new DialogPwdAccountBinding((CardView) rootView, buttonCancel, buttonOk, inputNewPass1,
          inputNewPass2, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
