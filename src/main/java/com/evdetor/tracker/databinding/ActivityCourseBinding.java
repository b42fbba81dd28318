/*
 * Holds typed, non-null references to every required view of the activity_course layout: an app
 * bar, eight buttons, a detail card, two map views, a callout card with its text, and seven text
 * fields. The root comes from one of the inflate overloads or is passed straight to bind. bind
 * checks each view in a fixed order and stops at the first one it cannot find, so an instance only
 * ever exists with all 21 views bound. One map view comes from Google Play services Maps and one
 * from MapLibre, and bind requires both to be present in the layout.
 */
package com.evdetor.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class ActivityCourseBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind's cast fixes the layout root's type as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageButton buttonBack;

  /**
   * A plain Button, unlike the other buttons here, which are ImageButtons. The element with id
   * button_courses must therefore be a Button or a subclass of it, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final Button buttonCourses;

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
  public final CardView cardDetail;

  /**
   * The Google Play services MapView; the MapLibre map sits in osm.
   */
  @NonNull
  public final MapView map;

  @NonNull
  public final CardView mapCallout;

  @NonNull
  public final TextView mapCalloutText;

  /**
   * Written with its full package because the simple name MapView is already taken by the imported
   * Google class; both map views must exist in the layout.
   */
  @NonNull
  public final org.maplibre.android.maps.MapView osm;

  @NonNull
  public final TextView textDistance;

  @NonNull
  public final TextView textEnd;

  @NonNull
  public final TextView textSpeedAvg;

  @NonNull
  public final TextView textSpeedTop;

  @NonNull
  public final TextView textStart;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textTitle;

  /**
   * Parameters are positional and many share the type TextView or ImageButton. Swapping two of
   * them in the call in bind, for example textStart and textEnd, would still compile but would
   * bind the wrong views.
   */
  private ActivityCourseBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageButton buttonBack, @NonNull Button buttonCourses,
      @NonNull ImageButton buttonDirection, @NonNull ImageButton buttonGps,
      @NonNull ImageButton buttonMapChange, @NonNull ImageButton buttonMapStyle,
      @NonNull ImageButton buttonMapZoomIn, @NonNull ImageButton buttonMapZoomOut,
      @NonNull CardView cardDetail, @NonNull MapView map, @NonNull CardView mapCallout,
      @NonNull TextView mapCalloutText, @NonNull org.maplibre.android.maps.MapView osm,
      @NonNull TextView textDistance, @NonNull TextView textEnd, @NonNull TextView textSpeedAvg,
      @NonNull TextView textSpeedTop, @NonNull TextView textStart, @NonNull TextView textTime,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.buttonBack = buttonBack;
    this.buttonCourses = buttonCourses;
    this.buttonDirection = buttonDirection;
    this.buttonGps = buttonGps;
    this.buttonMapChange = buttonMapChange;
    this.buttonMapStyle = buttonMapStyle;
    this.buttonMapZoomIn = buttonMapZoomIn;
    this.buttonMapZoomOut = buttonMapZoomOut;
    this.cardDetail = cardDetail;
    this.map = map;
    this.mapCallout = mapCallout;
    this.mapCalloutText = mapCalloutText;
    this.osm = osm;
    this.textDistance = textDistance;
    this.textEnd = textEnd;
    this.textSpeedAvg = textSpeedAvg;
    this.textSpeedTop = textSpeedTop;
    this.textStart = textStart;
    this.textTime = textTime;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root's layout params are not taken from a
    // container; the caller must attach getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but never auto-attached, so the call returns the layout
    // root; attaching happens only through the explicit addView below.
    View root = inflater.inflate(R.layout.activity_course, parent, false);
    // A null parent combined with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in the same order as the fields, and each assignment to id comes before its
      // lookup, so on a break id names exactly the view that was missing.
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.button_back;
      ImageButton buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.button_courses;
      // findChildViewById returns whatever view type is found under this id, and the assignment
      // casts it to Button, so a type mismatch in the layout fails here instead of returning null.
      Button buttonCourses = ViewBindings.findChildViewById(rootView, id);
      if (buttonCourses == null) {
        break missingId;
      }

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

      id = R.id.card_detail;
      CardView cardDetail = ViewBindings.findChildViewById(rootView, id);
      if (cardDetail == null) {
        break missingId;
      }

      id = R.id.map;
      // Declared as the imported Google MapView type; a MapLibre view placed under this id would
      // fail the cast.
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
      // Needs the qualified MapLibre type because MapView alone resolves to the Google class in
      // this file.
      org.maplibre.android.maps.MapView osm = ViewBindings.findChildViewById(rootView, id);
      if (osm == null) {
        break missingId;
      }

      id = R.id.text_distance;
      TextView textDistance = ViewBindings.findChildViewById(rootView, id);
      if (textDistance == null) {
        break missingId;
      }

      id = R.id.text_end;
      TextView textEnd = ViewBindings.findChildViewById(rootView, id);
      if (textEnd == null) {
        break missingId;
      }

      id = R.id.text_speed_avg;
      TextView textSpeedAvg = ViewBindings.findChildViewById(rootView, id);
      if (textSpeedAvg == null) {
        break missingId;
      }

      id = R.id.text_speed_top;
      TextView textSpeedTop = ViewBindings.findChildViewById(rootView, id);
      if (textSpeedTop == null) {
        break missingId;
      }

      id = R.id.text_start;
      TextView textStart = ViewBindings.findChildViewById(rootView, id);
      if (textStart == null) {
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

      // The cast assumes the root passed to bind is the layout's RelativeLayout root. Arguments
      // must keep the constructor's order.
      return new ActivityCourseBinding((RelativeLayout) rootView, appBar, buttonBack, buttonCourses,
          buttonDirection, buttonGps, buttonMapChange, buttonMapStyle, buttonMapZoomIn,
          buttonMapZoomOut, cardDetail, map, mapCallout, mapCalloutText, osm, textDistance, textEnd,
          textSpeedAvg, textSpeedTop, textStart, textTime, textTitle);
    }
    // For example, if every view up to card_detail is found but map is missing, id equals
    // R.id.map, and the exception message carries map's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
