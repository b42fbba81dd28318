/*
 * Connects HistoryFragment's list, two spinners, progress bar and four picker buttons to views in
 * a root. Clicks on those buttons and on a submit button are routed to the fragment's clicked
 * method. The views that get listeners are kept in fields, so unbind can detach them along with
 * the fragment's own fields.
 */
package com.evdetor.tracker.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdetor.tracker.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class HistoryFragment_ViewBinding implements Unbinder {
    private HistoryFragment target;

    /**
     * Each of these five fields keeps one clickable view so unbind can remove its listener; they
     * hold views, not the fragment.
     */
    private View view7f0900a6;

    private View view7f0900a7;

    private View view7f0900a4;

    private View view7f0900a5;

    private View view7f0900aa;

    public HistoryFragment_ViewBinding(final HistoryFragment target, View source) {
        this.target = target;

        // Reused for each clickable lookup: findRequiredView finds the view, and castView then
        // checks that it is a Button before assigning the field.
        View view;
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler_history, "field 'recycler'", RecyclerView.class);
        target.spinnerDevices = Utils.findRequiredViewAsType(source, R.id.spinner_devices, "field 'spinnerDevices'", MaterialSpinner.class);
        target.spinnerDates = Utils.findRequiredViewAsType(source, R.id.spinner_dates, "field 'spinnerDates'", MaterialSpinner.class);
        view = Utils.findRequiredView(source, R.id.button_select_start_date, "field 'buttonSelectStartDate' and method 'clicked'");
        target.buttonSelectStartDate = Utils.castView(view, R.id.button_select_start_date, "field 'buttonSelectStartDate'", Button.class);
        view7f0900a6 = view;
        // DebouncingOnClickListener drops a click that arrives before the main thread has handled
        // the previous one, so a quick double tap reaches clicked once. Every button passes itself
        // in, so clicked must tell the buttons apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_select_start_time, "field 'buttonSelectStartTime' and method 'clicked'");
        target.buttonSelectStartTime = Utils.castView(view, R.id.button_select_start_time, "field 'buttonSelectStartTime'", Button.class);
        view7f0900a7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_select_end_date, "field 'buttonSelectEndDate' and method 'clicked'");
        target.buttonSelectEndDate = Utils.castView(view, R.id.button_select_end_date, "field 'buttonSelectEndDate'", Button.class);
        view7f0900a4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_select_end_time, "field 'buttonSelectEndTime' and method 'clicked'");
        target.buttonSelectEndTime = Utils.castView(view, R.id.button_select_end_time, "field 'buttonSelectEndTime'", Button.class);
        view7f0900a5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
        // The progress bar gets a field but no listener.
        target.loading = Utils.findRequiredViewAsType(source, R.id.progress_loading, "field 'loading'", ProgressBar.class);
        // The submit button is looked up only to attach its listener; the fragment has no field
        // for it.
        view = Utils.findRequiredView(source, R.id.button_submit, "method 'clicked'");
        view7f0900aa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing this.target first makes a second unbind throw instead of working on null
        // fields.
        HistoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
        target.spinnerDevices = null;
        target.spinnerDates = null;
        target.buttonSelectStartDate = null;
        target.buttonSelectStartTime = null;
        target.buttonSelectEndDate = null;
        target.buttonSelectEndTime = null;
        target.loading = null;

        // Removing the listeners drops their reference to the fragment, so the views no longer
        // keep it alive.
        view7f0900a6.setOnClickListener(null);
        view7f0900a6 = null;
        view7f0900a7.setOnClickListener(null);
        view7f0900a7 = null;
        view7f0900a4.setOnClickListener(null);
        view7f0900a4 = null;
        view7f0900a5.setOnClickListener(null);
        view7f0900a5 = null;
        view7f0900aa.setOnClickListener(null);
        view7f0900aa = null;
    }
}
