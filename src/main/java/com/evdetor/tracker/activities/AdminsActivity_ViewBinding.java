/*
 * Looks up the activity's RecyclerView and FloatingActionButton by id in a source view and stores
 * them in its fields; the one-argument constructor uses the window's decor view as the source.
 * unbind clears both fields and the stored target, so a second call throws IllegalStateException.
 */
package com.evdetor.tracker.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdetor.tracker.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class AdminsActivity_ViewBinding implements Unbinder {
  private AdminsActivity target;

  public AdminsActivity_ViewBinding(AdminsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdminsActivity_ViewBinding(AdminsActivity target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler_admins, "field 'recycler'", RecyclerView.class);
    target.fabAdd = Utils.findRequiredViewAsType(source, R.id.fab_add, "field 'fabAdd'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    AdminsActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.fabAdd = null;
  }
}
