/*
 * Binds one alert row, whose root is a CardView holding edit and remove buttons and three text
 * views. inflate builds the row_alert tree and bind resolves the children. The alert card is the
 * root itself, so it needs no search. A missing child produces a NullPointerException naming its
 * id.
 */
package com.evdetor.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdetor.tracker.R;

public final class RowAlertBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button buttonEdit;

  @NonNull
  public final Button buttonRemove;

  /**
   * Refers to the same object as the root returned by getRoot.
   */
  @NonNull
  public final CardView cardAlert;

  @NonNull
  public final TextView textCreated;

  @NonNull
  public final TextView textDevices;

  @NonNull
  public final TextView textName;

  /**
   * Private so only bind constructs it; rootView and cardAlert receive the same view.
   */
  private RowAlertBinding(@NonNull CardView rootView, @NonNull Button buttonEdit,
      @NonNull Button buttonRemove, @NonNull CardView cardAlert, @NonNull TextView textCreated,
      @NonNull TextView textDevices, @NonNull TextView textName) {
    this.rootView = rootView;
    this.buttonEdit = buttonEdit;
    this.buttonRemove = buttonRemove;
    this.cardAlert = cardAlert;
    this.textCreated = textCreated;
    this.textDevices = textDevices;
    this.textName = textName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the row root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is off so the CardView is returned; parent, if given, supplies its layout params.
    View root = inflater.inflate(R.layout.row_alert, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAlertBinding bind(@NonNull View rootView) {
    int id;
    // id holds the lookup in progress, so a break reports the view that was missing.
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

      // The card is the root, so it is cast rather than searched for. The cast runs mid-sequence,
      // so a root that is not a CardView throws ClassCastException before the text views are
      // checked, even if they are missing.
      CardView cardAlert = (CardView) rootView;

      id = R.id.text_created;
      TextView textCreated = ViewBindings.findChildViewById(rootView, id);
      if (textCreated == null) {
        break missingId;
      }

      id = R.id.text_devices;
      TextView textDevices = ViewBindings.findChildViewById(rootView, id);
      if (textDevices == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      // Casts the root again; the first two arguments are therefore the same CardView.
      return new RowAlertBinding((CardView) rootView, buttonEdit, buttonRemove, cardAlert,
          textCreated, textDevices, textName);
    }
    // getResourceName produces the package:type/entry name of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
