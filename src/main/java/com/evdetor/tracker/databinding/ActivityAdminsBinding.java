/*
 * Wraps the activity_admins layout so callers get its app bar, floating add button, RecyclerView
 * and title TextView as non-null final fields. Both inflate overloads build the view tree and hand
 * its root to bind, and a caller may also call bind directly on a root it inflated elsewhere. bind
 * resolves every required view before it constructs the object, so a binding is either returned
 * with all fields set or not returned at all.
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

public final class ActivityAdminsBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the root to that type, so the layout's top element
   * must be a RelativeLayout or bind throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final RecyclerView recyclerAdmins;

  @NonNull
  public final TextView textTitle;

  private ActivityAdminsBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull FloatingActionButton fabAdd, @NonNull RecyclerView recyclerAdmins,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.fabAdd = fabAdd;
    this.recyclerAdmins = recyclerAdmins;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdminsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to
    // anything; the caller must add getRoot() to the view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdminsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params and the call
    // returns the layout's own root rather than the parent. Attaching separately with addView
    // keeps bind working on the correct view.
    View root = inflater.inflate(R.layout.activity_admins, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdminsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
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

      id = R.id.recycler_admins;
      RecyclerView recyclerAdmins = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAdmins == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new ActivityAdminsBinding((RelativeLayout) rootView, appBar, fabAdd, recyclerAdmins,
          textTitle);
    }
    // id still holds the id whose lookup failed. For example, if appBar is found but fab_add is
    // not, id is R.id.fab_add and the message ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
