/*
 * Binds the device-name spinner to SettingsFragment.spinnerNames and points every settings row
 * listed in CLICK_IDS at the fragment's one click method; unbind clears the spinner and detaches
 * each row's listener.
 */
package com.evdetor.tracker.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdetor.tracker.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

/**
 * Binds SettingsFragment's device spinner and routes each settings row to its click.
 */
public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Each id must exist in the layout, or findRequiredView throws during binding; adding a row
   * means adding its id here.
   */
  private static final int[] CLICK_IDS = {R.id.layout_help_me, R.id.layout_status, R.id.layout_language,
      R.id.layout_events, R.id.layout_pwd, R.id.layout_devices, R.id.layout_logout, R.id.layout_pwd_account,
      R.id.layout_alert, R.id.layout_sens, R.id.layout_define_admin, R.id.layout_sync};

  private SettingsFragment target;

  /**
   * The rows are kept so unbind can remove their listeners; slot i holds the view for
   * CLICK_IDS[i].
   */
  private final View[] clickViews = new View[CLICK_IDS.length];

  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    target.spinnerNames = Utils.findRequiredViewAsType(source, R.id.spinner_names, "field 'spinnerNames'", MaterialSpinner.class);
    for (int i = 0; i < CLICK_IDS.length; i++) {
      View view = Utils.findRequiredView(source, CLICK_IDS[i], "method 'click'");
      clickViews[i] = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The tapped view is passed on, so click tells the rows apart by its id.
          target.click(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinnerNames = null;
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
