/*
 * Connects CourseActivity's annotated fields and click handler to views in a given root for the
 * ButterKnife binder. The constructor looks up each id, casts the view to the field's declared
 * type and stores it in the target. It routes the map-style and direction buttons to
 * target.onClick through debouncing listeners. unbind clears every field and both listeners, and a
 * second call throws.
 */
package com.evdetor.tracker.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdetor.tracker.R;
import com.google.android.gms.maps.MapView;

public class CourseActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private CourseActivity target;

  /**
   * Kept only so unbind can remove the click listener from the map-style button.
   */
  private View view7f09009a;

  /**
   * Kept only so unbind can remove the click listener from the direction button.
   */
  private View view7f090093;

  @UiThread
  public CourseActivity_ViewBinding(CourseActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseActivity_ViewBinding(final CourseActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field when the id is missing or the view has a
    // different type.
    target.mapViewGoogle = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapViewGoogle'", MapView.class);
    // The Google Maps and MapLibre views are both required, so the layout must contain both ids.
    target.mapViewOSM = Utils.findRequiredViewAsType(source, R.id.osm, "field 'mapViewOSM'", org.maplibre.android.maps.MapView.class);
    view = Utils.findRequiredView(source, R.id.button_map_style, "field 'btnMapStyle' and method 'onClick'");
    target.btnMapStyle = Utils.castView(view, R.id.button_map_style, "field 'btnMapStyle'", ImageButton.class);
    view7f09009a = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cardDetail = Utils.findRequiredViewAsType(source, R.id.card_detail, "field 'cardDetail'", CardView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    target.textDistance = Utils.findRequiredViewAsType(source, R.id.text_distance, "field 'textDistance'", TextView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textStart = Utils.findRequiredViewAsType(source, R.id.text_start, "field 'textStart'", TextView.class);
    target.textEnd = Utils.findRequiredViewAsType(source, R.id.text_end, "field 'textEnd'", TextView.class);
    target.textSpeedAvg = Utils.findRequiredViewAsType(source, R.id.text_speed_avg, "field 'textSpeedAvg'", TextView.class);
    target.textSpeedTop = Utils.findRequiredViewAsType(source, R.id.text_speed_top, "field 'textSpeedTop'", TextView.class);
    target.btnCourses = Utils.findRequiredViewAsType(source, R.id.button_courses, "field 'btnCourses'", Button.class);
    view = Utils.findRequiredView(source, R.id.button_direction, "field 'btnDirection' and method 'onClick'");
    target.btnDirection = Utils.castView(view, R.id.button_direction, "field 'btnDirection'", ImageButton.class);
    view7f090093 = view;
    // Same debounced routing as the map-style button; target.onClick must tell the two apart by
    // the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.callout = Utils.findRequiredViewAsType(source, R.id.map_callout, "field 'callout'", CardView.class);
    target.calloutText = Utils.findRequiredViewAsType(source, R.id.map_callout_text, "field 'calloutText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from holding its views after unbind.
    target.mapViewGoogle = null;
    target.mapViewOSM = null;
    target.btnMapStyle = null;
    target.cardDetail = null;
    target.textTime = null;
    target.textDistance = null;
    target.textTitle = null;
    target.textStart = null;
    target.textEnd = null;
    target.textSpeedAvg = null;
    target.textSpeedTop = null;
    target.btnCourses = null;
    target.btnDirection = null;
    target.callout = null;
    target.calloutText = null;

    // Listeners are detached as well, because they capture the target and would keep it reachable
    // from the views.
    view7f09009a.setOnClickListener(null);
    view7f09009a = null;
    view7f090093.setOnClickListener(null);
    view7f090093 = null;
  }
}
