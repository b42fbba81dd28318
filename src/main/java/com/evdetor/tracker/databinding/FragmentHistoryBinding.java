/*
 * Exposes the views of fragment_history as final public fields: a LinearLayout root with five
 * Buttons, a ProgressBar, a RecyclerView and two MaterialSpinners. Either inflate overload
 * produces the view hierarchy and hands it to bind. bind fetches all nine children in a fixed
 * order and builds the binding only if every one is present; otherwise it throws, naming the first
 * absent ID.
 */
package com.evdetor.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdetor.tracker.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

public final class FragmentHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonSelectEndDate;

  @NonNull
  public final Button buttonSelectEndTime;

  @NonNull
  public final Button buttonSelectStartDate;

  @NonNull
  public final Button buttonSelectStartTime;

  @NonNull
  public final Button buttonSubmit;

  @NonNull
  public final ProgressBar progressLoading;

  /**
   * The RecyclerView is bound as found; no adapter or layout manager is set here, so it shows
   * nothing until the caller supplies them.
   */
  @NonNull
  public final RecyclerView recyclerHistory;

  @NonNull
  public final MaterialSpinner spinnerDates;

  @NonNull
  public final MaterialSpinner spinnerDevices;

  /**
   * Five parameters are Buttons and two are MaterialSpinners, so the compiler cannot catch two
   * swapped arguments; keep this order in step with the call at the end of bind.
   */
  private FragmentHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonSelectEndDate, @NonNull Button buttonSelectEndTime,
      @NonNull Button buttonSelectStartDate, @NonNull Button buttonSelectStartTime,
      @NonNull Button buttonSubmit, @NonNull ProgressBar progressLoading,
      @NonNull RecyclerView recyclerHistory, @NonNull MaterialSpinner spinnerDates,
      @NonNull MaterialSpinner spinnerDevices) {
    this.rootView = rootView;
    this.buttonSelectEndDate = buttonSelectEndDate;
    this.buttonSelectEndTime = buttonSelectEndTime;
    this.buttonSelectStartDate = buttonSelectStartDate;
    this.buttonSelectStartTime = buttonSelectStartTime;
    this.buttonSubmit = buttonSubmit;
    this.progressLoading = progressLoading;
    this.recyclerHistory = recyclerHistory;
    this.spinnerDates = spinnerDates;
    this.spinnerDevices = spinnerDevices;
  }

  /**
   * Returns the root as a LinearLayout rather than a plain View, so callers can use LinearLayout
   * methods on it without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for the root's layout parameters; adding happens in the next
    // step, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in alphabetical ID order, from button_select_end_date to spinner_devices; on
    // the first null, break skips the rest and falls through to the error path below, so later
    // views are never searched.
    missingId: {
      id = R.id.button_select_end_date;
      Button buttonSelectEndDate = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectEndDate == null) {
        break missingId;
      }

      id = R.id.button_select_end_time;
      Button buttonSelectEndTime = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectEndTime == null) {
        break missingId;
      }

      id = R.id.button_select_start_date;
      Button buttonSelectStartDate = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectStartDate == null) {
        break missingId;
      }

      id = R.id.button_select_start_time;
      Button buttonSelectStartTime = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectStartTime == null) {
        break missingId;
      }

      id = R.id.button_submit;
      Button buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.recycler_history;
      RecyclerView recyclerHistory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerHistory == null) {
        break missingId;
      }

      id = R.id.spinner_dates;
      MaterialSpinner spinnerDates = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDates == null) {
        break missingId;
      }

      id = R.id.spinner_devices;
      MaterialSpinner spinnerDevices = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDevices == null) {
        break missingId;
      }

      return new FragmentHistoryBinding((LinearLayout) rootView, buttonSelectEndDate,
          buttonSelectEndTime, buttonSelectStartDate, buttonSelectStartTime, buttonSubmit,
          progressLoading, recyclerHistory, spinnerDates, spinnerDevices);
    }
    // getResourceName gives the full name of the missing ID, such as package:id/button_submit, and
    // the failure surfaces as a NullPointerException carrying that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
