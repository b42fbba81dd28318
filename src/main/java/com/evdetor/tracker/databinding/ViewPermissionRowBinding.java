/*
 * Gives typed access to the view_permission_row layout, a LinearLayout root containing a button,
 * two image views and a text view. inflate builds the row from the layout and passes it to bind,
 * which resolves the four children in a fixed order and fails on the first missing one. The
 * constructor therefore only ever receives non-null views. Callers reach the container through
 * getRoot, typed as LinearLayout.
 */
package com.evdetor.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdetor.tracker.R;

public final class ViewPermissionRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button rowEnable;

  @NonNull
  public final ImageView rowIcon;

  @NonNull
  public final ImageView rowStatus;

  @NonNull
  public final TextView rowTitle;

  private ViewPermissionRowBinding(@NonNull LinearLayout rootView, @NonNull Button rowEnable,
      @NonNull ImageView rowIcon, @NonNull ImageView rowStatus, @NonNull TextView rowTitle) {
    this.rootView = rootView;
    this.rowEnable = rowEnable;
    this.rowIcon = rowIcon;
    this.rowStatus = rowStatus;
    this.rowTitle = rowTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPermissionRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no layout parameters from a parent, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPermissionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the row root itself. The later addView
    // does the attaching and requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_permission_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPermissionRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: a layout lacking only row_status finds row_enable and row_icon, breaks with `id`
    // set to row_status, and never looks up row_title.
    missingId: {
      id = R.id.row_enable;
      Button rowEnable = ViewBindings.findChildViewById(rootView, id);
      if (rowEnable == null) {
        break missingId;
      }

      id = R.id.row_icon;
      ImageView rowIcon = ViewBindings.findChildViewById(rootView, id);
      if (rowIcon == null) {
        break missingId;
      }

      id = R.id.row_status;
      ImageView rowStatus = ViewBindings.findChildViewById(rootView, id);
      if (rowStatus == null) {
        break missingId;
      }

      id = R.id.row_title;
      TextView rowTitle = ViewBindings.findChildViewById(rootView, id);
      if (rowTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, or it throws a ClassCastException
      // after every child was found.
      return new ViewPermissionRowBinding((LinearLayout) rootView, rowEnable, rowIcon, rowStatus,
          rowTitle);
    }
    // Reached only by a break, so `id` holds the single id that was not found, and its resource
    // name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
