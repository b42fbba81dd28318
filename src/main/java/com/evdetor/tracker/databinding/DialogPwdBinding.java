/*
 * Gives typed access to the dialog_pwd layout, which has the same views as dialog_pwd_account plus
 * an input for the current password. Callers use inflate, which ends in bind, or call bind on a
 * tree they already hold. bind checks button_cancel, button_ok, input_current_pass,
 * input_new_pass_1, input_new_pass_2 and tvTitle in that order. The first one missing stops it
 * with a NullPointerException naming its id, so every field of a returned binding refers to a view
 * in the tree.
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

public final class DialogPwdBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final EditText inputCurrentPass;

  @NonNull
  public final EditText inputNewPass1;

  @NonNull
  public final EditText inputNewPass2;

  @NonNull
  public final TextView tvTitle;

  private DialogPwdBinding(@NonNull CardView rootView, @NonNull Button buttonCancel,
      @NonNull Button buttonOk, @NonNull EditText inputCurrentPass, @NonNull EditText inputNewPass1,
      @NonNull EditText inputNewPass2, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonOk = buttonOk;
    this.inputCurrentPass = inputCurrentPass;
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
  public static DialogPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the root returned by getRoot() is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches afterwards only on request, so bind always
    // receives the inflated root itself.
    View root = inflater.inflate(R.layout.dialog_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPwdBinding bind(@NonNull View rootView) {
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

      // Unlike dialog_pwd_account, this layout must also contain input_current_pass. Binding the
      // wrong layout's root here stops at this check.
      id = R.id.input_current_pass;
      EditText inputCurrentPass = ViewBindings.findChildViewById(rootView, id);
      if (inputCurrentPass == null) {
        break missingId;
      }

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

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root element must be a CardView, otherwise this cast throws ClassCastException.
      return new DialogPwdBinding((CardView) rootView, buttonCancel, buttonOk, inputCurrentPass,
          inputNewPass1, inputNewPass2, tvTitle);
    }
    // Reached only after a break. id still holds the lookup that failed, and getResourceName turns
    // it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
