/*
 * Looks up the dialog's history RecyclerView by id and stores it in the dialog's recycler field,
 * then clears that field again on unbind. The one-argument constructor searches the dialog
 * window's decor view, so it has to run after the dialog's content view has been set.
 */
package com.evdetor.tracker.adapters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdetor.tracker.R;

public class CoursesDialog_ViewBinding implements Unbinder {
  private CoursesDialog target;

  @UiThread
  public CoursesDialog_ViewBinding(CoursesDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoursesDialog_ViewBinding(CoursesDialog target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler_history, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoursesDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
