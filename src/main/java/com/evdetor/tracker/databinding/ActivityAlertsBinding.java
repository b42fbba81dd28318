/*
 * Binds the activity_alerts layout into typed fields for its app bar, add button, alerts
 * RecyclerView and title. The inflate overloads create the views and pass the root to bind, which
 * looks up each required child in a fixed order. It returns a complete binding only when every
 * view is present and otherwise throws, naming the first view it could not find.
 */
package com.evdetor.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdetor.tracker.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityAlertsBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so changing the layout's root element type breaks every
   * bind call with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final RecyclerView recyclerAlerts;

  @NonNull
  public final TextView textTitle;

  private ActivityAlertsBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull FloatingActionButton fabAdd, @NonNull RecyclerView recyclerAlerts,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.fabAdd = fabAdd;
    this.recyclerAlerts = recyclerAlerts;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlertsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no parent-derived
    // layout params until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root from the parent's
    // layout params while still returning the root itself, which bind needs.
    View root = inflater.inflate(R.layout.activity_alerts, parent, false);
    // parent is @Nullable only for the non-attaching case; a null parent with attachToParent true
    // fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlertsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Views are checked one at a time in this order, so when several are missing only the first
      // in this sequence is reported.
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.fab_add;
      FloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.recycler_alerts;
      RecyclerView recyclerAlerts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAlerts == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new ActivityAlertsBinding((RelativeLayout) rootView, appBar, fabAdd, recyclerAlerts,
          textTitle);
    }
    // Turns the failing numeric id into its resource name, so a missing recycler_alerts is
    // reported by name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
