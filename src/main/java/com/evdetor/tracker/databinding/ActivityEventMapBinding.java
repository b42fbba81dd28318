/*
 * Binds the activity_event_map layout into typed fields: an app bar, five image buttons, a detail
 * card, a Google Play services MapView, a MapLibre MapView named osm, and five text fields. The
 * inflate overloads create the tree and pass its root to bind, which can also be called directly
 * on a root inflated elsewhere. bind requires all fourteen child views, checking them in a fixed
 * order, and throws with the resource name of the first one it does not find. Both map views must
 * exist in the layout even if a screen shows only one.
 */
package com.evdetor.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdetor.tracker.R;
import com.google.android.gms.maps.MapView;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityEventMapBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so the layout's top-level element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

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
  public final CardView cardDetail;

  /**
   * The imported Google Play services MapView.
   */
  @NonNull
  public final MapView map;

  /**
   * Fully qualified because the simple name MapView already refers to the imported Google class.
   */
  @NonNull
  public final org.maplibre.android.maps.MapView osm;

  @NonNull
  public final TextView textDeviceName;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final TextView textSpeed;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textTitle;

  /**
   * The arguments are positional, and five of them are TextViews. The call in bind must keep this
   * order, or same-typed views such as textSpeed and textTime would be bound to each other's
   * fields without any compile error.
   */
  private ActivityEventMapBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageButton buttonGps, @NonNull ImageButton buttonMapChange,
      @NonNull ImageButton buttonMapStyle, @NonNull ImageButton buttonMapZoomIn,
      @NonNull ImageButton buttonMapZoomOut, @NonNull CardView cardDetail, @NonNull MapView map,
      @NonNull org.maplibre.android.maps.MapView osm, @NonNull TextView textDeviceName,
      @NonNull TextView textMessage, @NonNull TextView textSpeed, @NonNull TextView textTime,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.buttonGps = buttonGps;
    this.buttonMapChange = buttonMapChange;
    this.buttonMapStyle = buttonMapStyle;
    this.buttonMapZoomIn = buttonMapZoomIn;
    this.buttonMapZoomOut = buttonMapZoomOut;
    this.cardDetail = cardDetail;
    this.map = map;
    this.osm = osm;
    this.textDeviceName = textDeviceName;
    this.textMessage = textMessage;
    this.textSpeed = textSpeed;
    this.textTime = textTime;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; with attachToRoot false the inflater returns
    // the layout's root, which bind then checks.
    View root = inflater.inflate(R.layout.activity_event_map, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventMapBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // id is set before each lookup, so when the block is left early it holds the id of the view
      // that was just found missing.
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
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

      id = R.id.card_detail;
      CardView cardDetail = ViewBindings.findChildViewById(rootView, id);
      if (cardDetail == null) {
        break missingId;
      }

      id = R.id.map;
      // The cast to the Google MapView type happens on assignment, so a different view class under
      // R.id.map throws ClassCastException rather than returning null.
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.osm;
      // The MapLibre map view; as with map, a wrong view class under this id fails the cast.
      org.maplibre.android.maps.MapView osm = ViewBindings.findChildViewById(rootView, id);
      if (osm == null) {
        break missingId;
      }

      id = R.id.text_device_name;
      TextView textDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (textDeviceName == null) {
        break missingId;
      }

      id = R.id.text_message;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.text_speed;
      TextView textSpeed = ViewBindings.findChildViewById(rootView, id);
      if (textSpeed == null) {
        break missingId;
      }

      id = R.id.text_time;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root cast assumes bind was given the activity_event_map root, not some other view that
      // merely contains these ids.
      return new ActivityEventMapBinding((RelativeLayout) rootView, appBar, buttonGps,
          buttonMapChange, buttonMapStyle, buttonMapZoomIn, buttonMapZoomOut, cardDetail, map, osm,
          textDeviceName, textMessage, textSpeed, textTime, textTitle);
    }
    // For example, if everything through osm is found but text_device_name is absent, id is
    // R.id.text_device_name, and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
