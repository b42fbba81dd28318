/*
 * Binds the fragment_location layout, a RelativeLayout root with twenty child views. These are six
 * ImageButtons, three CardViews, a LinearLayout, two map views from different libraries, a
 * PointerSpeedometer, two MaterialSpinners and five TextViews. The inflate overloads build the
 * hierarchy and call bind, which looks up all twenty children in declaration order and only then
 * constructs the binding, so code holding one can use every field without null checks. A layout
 * variant lacking any of these IDs fails in bind rather than later.
 */
package com.evdetor.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdetor.tracker.R;
import com.github.anastr.speedviewlib.PointerSpeedometer;
import com.google.android.gms.maps.MapView;
import com.jaredrummler.materialspinner.MaterialSpinner;

public final class FragmentLocationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton buttonDirection;

  @NonNull
  public final ImageButton buttonGps;

  @NonNull
  public final ImageButton buttonMapChange;

  @NonNull
  public final ImageButton buttonMapStyle;

  @NonNull
  public final ImageButton buttonMapZoomIn;

  @NonNull
  public final ImageButton buttonMapZoomOut;

  @NonNull
  public final CardView cardNavInfo;

  @NonNull
  public final CardView cardSpinner;

  @NonNull
  public final LinearLayout layoutSpinners;

  @NonNull
  public final MapView map;

  /**
   * mapCallout and mapCalloutText are bound as two separate fields, so the card and its text can
   * be changed independently; each is found by its own ID from the root.
   */
  @NonNull
  public final CardView mapCallout;

  @NonNull
  public final TextView mapCalloutText;

  /**
   * Written with its full MapLibre package name because the simple name MapView already refers to
   * the Google Maps class imported for map; the two map views are separate widgets in the same
   * layout.
   */
  @NonNull
  public final org.maplibre.android.maps.MapView osm;

  @NonNull
  public final PointerSpeedometer speedView;

  @NonNull
  public final MaterialSpinner spinnerDevices;

  @NonNull
  public final MaterialSpinner spinnerDevicesGroups;

  @NonNull
  public final TextView textAddress;

  @NonNull
  public final TextView textNavInfo;

  @NonNull
  public final TextView textSensors;

  /**
   * tvAddress is a different view from textAddress, bound from the ID tvAddress rather than
   * text_address; since the two names differ only in style, check which one the layout places
   * where before changing either.
   */
  @NonNull
  public final TextView tvAddress;

  /**
   * Takes all twenty views in the same order bind finds them; with six ImageButtons and five
   * TextViews among the parameters, a swapped pair would compile and silently mix up fields.
   */
  private FragmentLocationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton buttonDirection, @NonNull ImageButton buttonGps,
      @NonNull ImageButton buttonMapChange, @NonNull ImageButton buttonMapStyle,
      @NonNull ImageButton buttonMapZoomIn, @NonNull ImageButton buttonMapZoomOut,
      @NonNull CardView cardNavInfo, @NonNull CardView cardSpinner,
      @NonNull LinearLayout layoutSpinners, @NonNull MapView map, @NonNull CardView mapCallout,
      @NonNull TextView mapCalloutText, @NonNull org.maplibre.android.maps.MapView osm,
      @NonNull PointerSpeedometer speedView, @NonNull MaterialSpinner spinnerDevices,
      @NonNull MaterialSpinner spinnerDevicesGroups, @NonNull TextView textAddress,
      @NonNull TextView textNavInfo, @NonNull TextView textSensors, @NonNull TextView tvAddress) {
    this.rootView = rootView;
    this.buttonDirection = buttonDirection;
    this.buttonGps = buttonGps;
    this.buttonMapChange = buttonMapChange;
    this.buttonMapStyle = buttonMapStyle;
    this.buttonMapZoomIn = buttonMapZoomIn;
    this.buttonMapZoomOut = buttonMapZoomOut;
    this.cardNavInfo = cardNavInfo;
    this.cardSpinner = cardSpinner;
    this.layoutSpinners = layoutSpinners;
    this.map = map;
    this.mapCallout = mapCallout;
    this.mapCalloutText = mapCalloutText;
    this.osm = osm;
    this.speedView = speedView;
    this.spinnerDevices = spinnerDevices;
    this.spinnerDevicesGroups = spinnerDevicesGroups;
    this.textAddress = textAddress;
    this.textNavInfo = textNavInfo;
    this.textSensors = textSensors;
    this.tvAddress = tvAddress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent for layout parameters but not attached by the inflater, so the value
    // returned is always the new root rather than the parent; attaching is left to addView below.
    View root = inflater.inflate(R.layout.fragment_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; the first null breaks out of this block to the error path with
    // id still set to the failing ID, and nothing after it is searched.
    missingId: {
      id = R.id.button_direction;
      ImageButton buttonDirection = ViewBindings.findChildViewById(rootView, id);
      if (buttonDirection == null) {
        break missingId;
      }

      id = R.id.button_gps;
      ImageButton buttonGps = ViewBindings.findChildViewById(rootView, id);
      if (buttonGps == null) {
        break missingId;
      }

      id = R.id.button_map_change;
      ImageButton buttonMapChange = ViewBindings.findChildViewById(rootView, id);
      if (buttonMapChange == null) {
        break missingId;
      }

      id = R.id.button_map_style;
      ImageButton buttonMapStyle = ViewBindings.findChildViewById(rootView, id);
      if (buttonMapStyle == null) {
        break missingId;
      }

      id = R.id.button_map_zoom_in;
      ImageButton buttonMapZoomIn = ViewBindings.findChildViewById(rootView, id);
      if (buttonMapZoomIn == null) {
        break missingId;
      }

      id = R.id.button_map_zoom_out;
      ImageButton buttonMapZoomOut = ViewBindings.findChildViewById(rootView, id);
      if (buttonMapZoomOut == null) {
        break missingId;
      }

      id = R.id.card_nav_info;
      CardView cardNavInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardNavInfo == null) {
        break missingId;
      }

      id = R.id.card_spinner;
      CardView cardSpinner = ViewBindings.findChildViewById(rootView, id);
      if (cardSpinner == null) {
        break missingId;
      }

      id = R.id.layout_spinners;
      LinearLayout layoutSpinners = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpinners == null) {
        break missingId;
      }

      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.map_callout;
      CardView mapCallout = ViewBindings.findChildViewById(rootView, id);
      if (mapCallout == null) {
        break missingId;
      }

      id = R.id.map_callout_text;
      TextView mapCalloutText = ViewBindings.findChildViewById(rootView, id);
      if (mapCalloutText == null) {
        break missingId;
      }

      id = R.id.osm;
      org.maplibre.android.maps.MapView osm = ViewBindings.findChildViewById(rootView, id);
      if (osm == null) {
        break missingId;
      }

      // The IDs speedView and tvAddress are camelCase while the others are snake_case; R.id field
      // names follow the layout IDs exactly, so renaming one here means renaming it in
      // fragment_location as well.
      id = R.id.speedView;
      PointerSpeedometer speedView = ViewBindings.findChildViewById(rootView, id);
      if (speedView == null) {
        break missingId;
      }

      id = R.id.spinner_devices;
      MaterialSpinner spinnerDevices = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDevices == null) {
        break missingId;
      }

      id = R.id.spinner_devices_groups;
      MaterialSpinner spinnerDevicesGroups = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDevicesGroups == null) {
        break missingId;
      }

      id = R.id.text_address;
      TextView textAddress = ViewBindings.findChildViewById(rootView, id);
      if (textAddress == null) {
        break missingId;
      }

      id = R.id.text_nav_info;
      TextView textNavInfo = ViewBindings.findChildViewById(rootView, id);
      if (textNavInfo == null) {
        break missingId;
      }

      id = R.id.text_sensors;
      TextView textSensors = ViewBindings.findChildViewById(rootView, id);
      if (textSensors == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      // Even after every child was found, the cast throws ClassCastException if the bound root is
      // not a RelativeLayout.
      return new FragmentLocationBinding((RelativeLayout) rootView, buttonDirection, buttonGps,
          buttonMapChange, buttonMapStyle, buttonMapZoomIn, buttonMapZoomOut, cardNavInfo,
          cardSpinner, layoutSpinners, map, mapCallout, mapCalloutText, osm, speedView,
          spinnerDevices, spinnerDevicesGroups, textAddress, textNavInfo, textSensors, tvAddress);
    }
    // The message carries the resource name of the ID, for example one ending in id/osm, so a
    // crash report names the absent view directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
