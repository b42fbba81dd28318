/*
 * Binds the activity_devices layout into four typed fields: a device RecyclerView and three
 * TextViews for the last sync time, an offline banner and the title. Inflation goes through an
 * inflate overload or happens elsewhere, and the resulting root is passed to bind. bind resolves
 * each child in turn and throws with the first missing view's resource name, so callers never
 * receive a partly filled binding.
 */
package com.evdetor.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdetor.tracker.R;

public final class ActivityDevicesBinding implements ViewBinding {
  /**
   * Unlike the RelativeLayout-rooted screens, this layout's root must be a LinearLayout, because
   * bind casts it to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerDevices;

  @NonNull
  public final TextView textLastSync;

  @NonNull
  public final TextView textOfflineBanner;

  @NonNull
  public final TextView textTitle;

  private ActivityDevicesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerDevices, @NonNull TextView textLastSync,
      @NonNull TextView textOfflineBanner, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.recyclerDevices = recyclerDevices;
    this.textLastSync = textLastSync;
    this.textOfflineBanner = textOfflineBanner;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is left detached and has no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root instead of parent, which is
    // the view bind must receive.
    View root = inflater.inflate(R.layout.activity_devices, parent, false);
    // Requires a non-null parent; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevicesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // There is no app bar in this layout, so the check sequence starts with the RecyclerView;
      // the first missing view in this order is the one reported.
      id = R.id.recycler_devices;
      RecyclerView recyclerDevices = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDevices == null) {
        break missingId;
      }

      id = R.id.text_last_sync;
      TextView textLastSync = ViewBindings.findChildViewById(rootView, id);
      if (textLastSync == null) {
        break missingId;
      }

      id = R.id.text_offline_banner;
      TextView textOfflineBanner = ViewBindings.findChildViewById(rootView, id);
      if (textOfflineBanner == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new ActivityDevicesBinding((LinearLayout) rootView, recyclerDevices, textLastSync,
          textOfflineBanner, textTitle);
    }
    // If text_offline_banner were absent, id would be R.id.text_offline_banner here, and the
    // message would name that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
