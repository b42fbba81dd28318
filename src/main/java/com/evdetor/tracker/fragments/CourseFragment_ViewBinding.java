/*
 * Connects CourseFragment's six annotated view fields to views in a given root, as
 * ButterKnife.bind(this, root) in that fragment expects, and clears them again on unbind. Each
 * lookup is by id and is checked against the field's type.
 */
package com.evdetor.tracker.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdetor.tracker.R;
import com.google.android.gms.maps.MapView;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class CourseFragment_ViewBinding implements Unbinder {
    private CourseFragment target;

    /**
     * If an id is missing or its view has another type, findRequiredViewAsType throws with the
     * field named in the message, so the layout must hold all six views.
     */
    public CourseFragment_ViewBinding(CourseFragment target, View source) {
        this.target = target;

        target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
        target.spinnerDevices = Utils.findRequiredViewAsType(source, R.id.spinner_devices, "field 'spinnerDevices'", MaterialSpinner.class);
        target.cardDetail = Utils.findRequiredViewAsType(source, R.id.card_detail, "field 'cardDetail'", CardView.class);
        target.textSpeed = Utils.findRequiredViewAsType(source, R.id.text_speed, "field 'textSpeed'", TextView.class);
        target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
        target.textDistance = Utils.findRequiredViewAsType(source, R.id.text_distance, "field 'textDistance'", TextView.class);
    }

    @Override
    public void unbind() {
        CourseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mapView = null;
        target.spinnerDevices = null;
        target.cardDetail = null;
        target.textSpeed = null;
        target.textTime = null;
        target.textDistance = null;
    }
}
