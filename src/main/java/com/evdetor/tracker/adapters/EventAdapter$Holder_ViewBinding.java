/*
 * Finds the eight views of one event row, from the clickable card to the over-speed layout, and
 * stores them in the event holder's fields. Unbind nulls each field and blocks a second call. The
 * holder's own root view is the search root.
 */
package com.evdetor.tracker.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdetor.tracker.R;

public class EventAdapter$Holder_ViewBinding implements Unbinder {
  private EventAdapter.Holder target;

  @UiThread
  public EventAdapter$Holder_ViewBinding(EventAdapter.Holder target, View source) {
    this.target = target;

    // cardEvent must resolve to a CardView, because the holder attaches its click listener to it
    // right after this binding runs.
    target.cardEvent = Utils.findRequiredViewAsType(source, R.id.card_event, "field 'cardEvent'", CardView.class);
    target.textDeviceName = Utils.findRequiredViewAsType(source, R.id.text_device_name, "field 'textDeviceName'", TextView.class);
    target.textMessage = Utils.findRequiredViewAsType(source, R.id.text_message, "field 'textMessage'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    target.textSpeed = Utils.findRequiredViewAsType(source, R.id.text_speed, "field 'textSpeed'", TextView.class);
    target.textOverSpeed = Utils.findRequiredViewAsType(source, R.id.text_over_speed, "field 'textOverSpeed'", TextView.class);
    // layoutOverSpeed wraps the speed fields, and the adapter shows or hides it for each row
    // depending on the event type.
    target.layoutOverSpeed = Utils.findRequiredViewAsType(source, R.id.layout_over_speed, "field 'layoutOverSpeed'", LinearLayout.class);
    target.layoutEvent = Utils.findRequiredViewAsType(source, R.id.layout_event, "field 'layoutEvent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Only the first unbind gets past the check above, because every later call sees a null
    // target.
    this.target = null;

    target.cardEvent = null;
    target.textDeviceName = null;
    target.textMessage = null;
    target.textTime = null;
    target.textSpeed = null;
    target.textOverSpeed = null;
    target.layoutOverSpeed = null;
    target.layoutEvent = null;
  }
}
