/*
 * Binds one admin row: a CardView root containing a remove button, a LinearLayout and a number
 * text view. inflate builds the row_admin tree, and bind checks the three children in that order.
 * A missing child ends in a NullPointerException naming its id.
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

public final class RowAdminBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button buttonRemove;

  @NonNull
  public final LinearLayout layoutAdmin;

  @NonNull
  public final TextView textNumber;

  /**
   * Private so bind is its only caller, passing only views that were found.
   */
  private RowAdminBinding(@NonNull CardView rootView, @NonNull Button buttonRemove,
      @NonNull LinearLayout layoutAdmin, @NonNull TextView textNumber) {
    this.rootView = rootView;
    this.buttonRemove = buttonRemove;
    this.layoutAdmin = layoutAdmin;
    this.textNumber = textNumber;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAdminBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the row root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attaching off gives the row layout params from that parent while still
    // returning the CardView itself.
    View root = inflater.inflate(R.layout.row_admin, parent, false);
    if (attachToParent) {
      // Manual attach needs a non-null parent; a null one throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAdminBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it naming the failing view.
    missingId: {
      id = R.id.button_remove;
      Button buttonRemove = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemove == null) {
        break missingId;
      }

      id = R.id.layout_admin;
      LinearLayout layoutAdmin = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdmin == null) {
        break missingId;
      }

      id = R.id.text_number;
      TextView textNumber = ViewBindings.findChildViewById(rootView, id);
      if (textNumber == null) {
        break missingId;
      }

      // The cast throws ClassCastException if row_admin's root is not a CardView.
      return new RowAdminBinding((CardView) rootView, buttonRemove, layoutAdmin, textNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
