/*
 * Binds the dialog_server layout, with a CardView root, to typed fields for its OK button, its
 * EditText for the server address and its MaterialSpinner. Both inflate overloads end in bind, and
 * bind can also take a view inflated elsewhere. bind looks up each child once, so later code reads
 * fields instead of searching the view tree, and a missing child stops construction with its ID in
 * the message.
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
import com.jaredrummler.materialspinner.MaterialSpinner;

public final class DialogServerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final EditText inputServerAddress;

  @NonNull
  public final MaterialSpinner spinnerServers;

  private DialogServerBinding(@NonNull CardView rootView, @NonNull Button buttonOk,
      @NonNull EditText inputServerAddress, @NonNull MaterialSpinner spinnerServers) {
    this.rootView = rootView;
    this.buttonOk = buttonOk;
    this.inputServerAddress = inputServerAddress;
    this.spinnerServers = spinnerServers;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogServerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogServerBinding bind(@NonNull View rootView) {
    // id holds the ID being looked up at each step, so when a lookup breaks out of the labeled
    // block it still names the view that was missing.
    int id;
    missingId: {
      id = R.id.button_ok;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.input_server_address;
      EditText inputServerAddress = ViewBindings.findChildViewById(rootView, id);
      if (inputServerAddress == null) {
        break missingId;
      }

      id = R.id.spinner_servers;
      MaterialSpinner spinnerServers = ViewBindings.findChildViewById(rootView, id);
      if (spinnerServers == null) {
        break missingId;
      }

      return new DialogServerBinding((CardView) rootView, buttonOk, inputServerAddress,
          spinnerServers);
    }
    // The failing ID is turned into its resource name, in package:type/entry form, so the
    // exception says which view the layout lacks instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
