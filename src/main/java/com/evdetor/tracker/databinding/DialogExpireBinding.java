/*
 * Gives typed access to the dialog_expire layout: two buttons and three text labels on a CardView
 * root. Callers get an instance through inflate, which always inflates without attaching and then
 * calls bind, or by calling bind directly on a tree. bind checks button_cancel, button_ok,
 * tvExpire, tvExpiredCall and tvTitle in that order. The first one missing ends the method with a
 * NullPointerException naming it, so a returned binding has all five views.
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

public final class DialogExpireBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final TextView tvExpire;

  @NonNull
  public final TextView tvExpiredCall;

  @NonNull
  public final TextView tvTitle;

  private DialogExpireBinding(@NonNull CardView rootView, @NonNull Button buttonCancel,
      @NonNull Button buttonOk, @NonNull TextView tvExpire, @NonNull TextView tvExpiredCall,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonOk = buttonOk;
    this.tvExpire = tvExpire;
    this.tvExpiredCall = tvExpiredCall;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExpireBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExpireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, the root is added to parent
    // afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_expire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExpireBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // These ids are shared with other dialog layouts. Because the search is limited to this
      // rootView's subtree, each binding gets its own dialog's buttons.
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

      // tvExpire and tvExpiredCall are separate ids that must both exist. A layout with only one
      // of them stops at the missing one.
      id = R.id.tvExpire;
      TextView tvExpire = ViewBindings.findChildViewById(rootView, id);
      if (tvExpire == null) {
        break missingId;
      }

      id = R.id.tvExpiredCall;
      TextView tvExpiredCall = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiredCall == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root element of the layout is not a CardView.
      return new DialogExpireBinding((CardView) rootView, buttonCancel, buttonOk, tvExpire,
          tvExpiredCall, tvTitle);
    }
    // id holds whichever lookup broke out of the block, so the message names that exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
