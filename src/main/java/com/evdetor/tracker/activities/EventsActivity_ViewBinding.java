/*
 * Binds EventsActivity's recyclerEvents field to the R.id.recycler_events view, found under the
 * activity's decor view by default, and unbind sets the field back to null.
 */
package com.evdetor.tracker.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdetor.tracker.R;

public class EventsActivity_ViewBinding implements Unbinder {
  private EventsActivity target;

  public EventsActivity_ViewBinding(EventsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EventsActivity_ViewBinding(EventsActivity target, View source) {
    this.target = target;

    target.recyclerEvents = Utils.findRequiredViewAsType(source, R.id.recycler_events, "field 'recyclerEvents'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EventsActivity target = this.target;
    // Bindings can be cleared only once, because a second call finds target already null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerEvents = null;
  }
}
