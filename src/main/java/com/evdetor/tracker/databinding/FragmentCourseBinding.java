/*
 * Binds the fragment_course layout: a RelativeLayout root with two ImageButtons, a CardView, a
 * Google Maps MapView, a MaterialSpinner and three TextViews. The inflate overloads route to bind,
 * which finds all eight children before building the binding. A layout missing any of them
 * therefore fails on creation, with the missing ID named in the exception.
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
import com.jaredrummler.materialspinner.MaterialSpinner;

public final class FragmentCourseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton buttonNext;

  @NonNull
  public final ImageButton buttonPrevious;

  @NonNull
  public final CardView cardDetail;

  /**
   * Holding the Google Maps MapView here does not start it; the binding forwards no lifecycle
   * calls to it, so whoever owns the binding has to.
   */
  @NonNull
  public final MapView map;

  @NonNull
  public final MaterialSpinner spinnerDevices;

  @NonNull
  public final TextView textDistance;

  @NonNull
  public final TextView textSpeed;

  @NonNull
  public final TextView textTime;

  /**
   * The argument list must keep the order bind uses, because several parameters share a type (two
   * ImageButtons, three TextViews), and a swapped pair would still compile and quietly mix up
   * fields.
   */
  private FragmentCourseBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton buttonNext,
      @NonNull ImageButton buttonPrevious, @NonNull CardView cardDetail, @NonNull MapView map,
      @NonNull MaterialSpinner spinnerDevices, @NonNull TextView textDistance,
      @NonNull TextView textSpeed, @NonNull TextView textTime) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.buttonPrevious = buttonPrevious;
    this.cardDetail = cardDetail;
    this.map = map;
    this.spinnerDevices = spinnerDevices;
    this.textDistance = textDistance;
    this.textSpeed = textSpeed;
    this.textTime = textTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here; attachToParent true with a
    // null parent ends in a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCourseBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so that, after a break, it still holds the ID that
    // failed, which the code after the block turns into a resource name.
    missingId: {
      id = R.id.button_next;
      ImageButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.button_previous;
      ImageButton buttonPrevious = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrevious == null) {
        break missingId;
      }

      id = R.id.card_detail;
      CardView cardDetail = ViewBindings.findChildViewById(rootView, id);
      if (cardDetail == null) {
        break missingId;
      }

      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.spinner_devices;
      MaterialSpinner spinnerDevices = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDevices == null) {
        break missingId;
      }

      id = R.id.text_distance;
      TextView textDistance = ViewBindings.findChildViewById(rootView, id);
      if (textDistance == null) {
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

      return new FragmentCourseBinding((RelativeLayout) rootView, buttonNext, buttonPrevious,
          cardDetail, map, spinnerDevices, textDistance, textSpeed, textTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
