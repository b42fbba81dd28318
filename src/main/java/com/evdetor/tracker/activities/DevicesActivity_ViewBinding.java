/*
 * Connects DevicesActivity's three view fields to views looked up by id under a root view, and
 * clears them again on unbind. The one-argument constructor uses the activity window's decor view
 * as that root.
 */
package com.evdetor.tracker.activities;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdetor.tracker.R;

public class DevicesActivity_ViewBinding implements Unbinder {
  private DevicesActivity target;

  public DevicesActivity_ViewBinding(DevicesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DevicesActivity_ViewBinding(DevicesActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.recyclerDevices = Utils.findRequiredViewAsType(source, R.id.recycler_devices, "field 'recyclerDevices'", RecyclerView.class);
    target.textLastSync = Utils.findRequiredViewAsType(source, R.id.text_last_sync, "field 'textLastSync'", TextView.class);
    target.textOfflineBanner = Utils.findRequiredViewAsType(source, R.id.text_offline_banner, "field 'textOfflineBanner'", TextView.class);
  }

  @Override
  public void unbind() {
    DevicesActivity target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerDevices = null;
    target.textLastSync = null;
    target.textOfflineBanner = null;
  }
}
