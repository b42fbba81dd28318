/*
 * Connects EventMapActivity's view fields to views found by id under a root view and routes clicks
 * on the style button to the activity's onClick; unbind reverses both. The one-argument
 * constructor uses the window's decor view as the root.
 */
package com.evdetor.tracker.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdetor.tracker.R;
import com.google.android.gms.maps.MapView;

public class EventMapActivity_ViewBinding implements Unbinder {
  private EventMapActivity target;

  /**
   * Kept so unbind can detach the click listener after the activity's button field has been
   * cleared.
   */
  private View btnMapStyleView;

  public EventMapActivity_ViewBinding(EventMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EventMapActivity_ViewBinding(final EventMapActivity target, View source) {
    this.target = target;

    View view;
    target.mapViewGoogle = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapViewGoogle'", MapView.class);
    target.mapViewMapLibre = Utils.findRequiredViewAsType(source, R.id.osm, "field 'mapViewMapLibre'", org.maplibre.android.maps.MapView.class);
    target.cardDetail = Utils.findRequiredViewAsType(source, R.id.card_detail, "field 'cardDetail'", CardView.class);
    target.textDeviceName = Utils.findRequiredViewAsType(source, R.id.text_device_name, "field 'textDeviceName'", TextView.class);
    target.textMessage = Utils.findRequiredViewAsType(source, R.id.text_message, "field 'textMessage'", TextView.class);
    target.textSpeed = Utils.findRequiredViewAsType(source, R.id.text_speed, "field 'textSpeed'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    // The button is looked up once as a plain View and then cast, so the same view serves as the
    // field and as the click listener's host.
    view = Utils.findRequiredView(source, R.id.button_map_style, "field 'btnMapStyle' and method 'onClick'");
    target.btnMapStyle = Utils.castView(view, R.id.button_map_style, "field 'btnMapStyle'", ImageButton.class);
    btnMapStyleView = view;
    // The debouncing listener ignores a further click until the main thread has handled the
    // previous one, so a rapid double tap toggles the map once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EventMapActivity target = this.target;
    // Calling unbind twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapViewGoogle = null;
    target.mapViewMapLibre = null;
    target.cardDetail = null;
    target.textDeviceName = null;
    target.textMessage = null;
    target.textSpeed = null;
    target.textTime = null;
    target.btnMapStyle = null;

    // Removing the listener drops its captured reference to the activity.
    btnMapStyleView.setOnClickListener(null);
    btnMapStyleView = null;
  }
}
