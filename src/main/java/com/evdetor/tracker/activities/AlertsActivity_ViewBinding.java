/*
 * Looks up the activity's FloatingActionButton and RecyclerView by id in a source view and stores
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

public class AlertsActivity_ViewBinding implements Unbinder {
  private AlertsActivity target;

  public AlertsActivity_ViewBinding(AlertsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlertsActivity_ViewBinding(AlertsActivity target, View source) {
    this.target = target;

    target.fabAdd = Utils.findRequiredViewAsType(source, R.id.fab_add, "field 'fabAdd'", FloatingActionButton.class);
    target.recyclerAlerts = Utils.findRequiredViewAsType(source, R.id.recycler_alerts, "field 'recyclerAlerts'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AlertsActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fabAdd = null;
    target.recyclerAlerts = null;
  }
}
