/*
 * Wires LocationFragment to its inflated layout. The constructor looks up each required view by
 * id, casts it and stores it in the fragment's fields. It also gives five buttons debounced click
 * listeners that all forward to the fragment's single OnClick, which must tell them apart by view
 * id. unbind() is the counterpart and is to be called once when the view goes away: it drops the
 * fragment's view references and detaches the listeners.
 */
package com.evdetor.tracker.fragments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdetor.tracker.R;
import com.github.anastr.speedviewlib.PointerSpeedometer;
import com.google.android.gms.maps.MapView;
import com.jaredrummler.materialspinner.MaterialSpinner;

/**
 * Holds the fragment only until unbind(); a null target marks the binding as already cleared.
 */
public class LocationFragment_ViewBinding implements Unbinder {
  private LocationFragment target;

  /**
   * These button views are kept only so unbind() can detach their listeners; for gps, zoom-out and
   * zoom-in they are the only references at all, since the fragment has no field for them.
   */
  private View mapStyleButtonView;

  private View directionButtonView;

  private View gpsButtonView;

  private View zoomOutButtonView;

  private View zoomInButtonView;

  public LocationFragment_ViewBinding(final LocationFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field in the quoted text, when the layout lacks the id or
    // holds a view of another type, so a layout mismatch surfaces at bind time rather than as a
    // later null.
    target.mapViewGoogle = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapViewGoogle'", MapView.class);
    // Both a Google MapView and a MapLibre MapView are bound, so the layout must contain both the
    // map and osm ids; the fully qualified name is needed because the imported MapView already
    // means the Google class.
    target.mapViewMapLibre = Utils.findRequiredViewAsType(source, R.id.osm, "field 'mapViewMapLibre'", org.maplibre.android.maps.MapView.class);
    target.spinnerDevices = Utils.findRequiredViewAsType(source, R.id.spinner_devices, "field 'spinnerDevices'", MaterialSpinner.class);
    // Found once as a plain View so the same instance serves both the btnMapStyle field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.button_map_style, "field 'btnMapStyle' and method 'OnClick'");
    target.btnMapStyle = Utils.castView(view, R.id.button_map_style, "field 'btnMapStyle'", ImageButton.class);
    mapStyleButtonView = view;
    // ButterKnife's debouncing listener drops clicks that arrive before the previous one has been
    // released on the main thread, so a quick double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.spinnerDevicesGroups = Utils.findRequiredViewAsType(source, R.id.spinner_devices_groups, "field 'spinnerDevicesGroups'", MaterialSpinner.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.textAddress = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'textAddress'", TextView.class);
    target.speedometer = Utils.findRequiredViewAsType(source, R.id.speedView, "field 'speedometer'", PointerSpeedometer.class);
    target.callout = Utils.findRequiredViewAsType(source, R.id.map_callout, "field 'callout'", CardView.class);
    target.calloutText = Utils.findRequiredViewAsType(source, R.id.map_callout_text, "field 'calloutText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_direction, "field 'btnDirection' and method 'OnClick'");
    target.btnDirection = Utils.castView(view, R.id.button_direction, "field 'btnDirection'", ImageButton.class);
    directionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.cardNavInfo = Utils.findRequiredViewAsType(source, R.id.card_nav_info, "field 'cardNavInfo'", CardView.class);
    target.textNavInfo = Utils.findRequiredViewAsType(source, R.id.text_nav_info, "field 'textNavInfo'", TextView.class);
    // The gps and both zoom buttons are bound for clicks only; the fragment keeps no field for
    // them.
    view = Utils.findRequiredView(source, R.id.button_gps, "method 'OnClick'");
    gpsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_map_zoom_out, "method 'OnClick'");
    zoomOutButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_map_zoom_in, "method 'OnClick'");
    zoomInButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LocationFragment target = this.target;
    // A second unbind() fails here instead of reaching setOnClickListener on the button references
    // that the first call set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment outlive its view without holding on to the old view
    // tree.
    target.mapViewGoogle = null;
    target.mapViewMapLibre = null;
    target.spinnerDevices = null;
    target.btnMapStyle = null;
    target.spinnerDevicesGroups = null;
    target.tvAddress = null;
    target.textAddress = null;
    target.speedometer = null;
    target.callout = null;
    target.calloutText = null;
    target.btnDirection = null;
    target.cardNavInfo = null;
    target.textNavInfo = null;

    // Removing the listeners matters because each anonymous listener captured the fragment as
    // target.
    mapStyleButtonView.setOnClickListener(null);
    mapStyleButtonView = null;
    directionButtonView.setOnClickListener(null);
    directionButtonView = null;
    gpsButtonView.setOnClickListener(null);
    gpsButtonView = null;
    zoomOutButtonView.setOnClickListener(null);
    zoomOutButtonView = null;
    zoomInButtonView.setOnClickListener(null);
    zoomInButtonView = null;
  }
}
