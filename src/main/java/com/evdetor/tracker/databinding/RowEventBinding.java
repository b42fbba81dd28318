/*
 * Exposes the views of the row_event layout, a CardView root with two LinearLayouts and five text
 * views. Inflation always goes through bind, which casts the root and then resolves each child in
 * order, throwing on the first absent id, so every public field of a returned binding is non-null.
 * cardEvent is not a separate view but the root itself, made available under its own field name.
 */
package com.evdetor.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdetor.tracker.R;

public final class RowEventBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardEvent;

  @NonNull
  public final LinearLayout layoutEvent;

  @NonNull
  public final LinearLayout layoutOverSpeed;

  @NonNull
  public final TextView textDeviceName;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final TextView textOverSpeed;

  @NonNull
  public final TextView textSpeed;

  @NonNull
  public final TextView textTime;

  private RowEventBinding(@NonNull CardView rootView, @NonNull CardView cardEvent,
      @NonNull LinearLayout layoutEvent, @NonNull LinearLayout layoutOverSpeed,
      @NonNull TextView textDeviceName, @NonNull TextView textMessage,
      @NonNull TextView textOverSpeed, @NonNull TextView textSpeed, @NonNull TextView textTime) {
    this.rootView = rootView;
    this.cardEvent = cardEvent;
    this.layoutEvent = layoutEvent;
    this.layoutOverSpeed = layoutOverSpeed;
    this.textDeviceName = textDeviceName;
    this.textMessage = textMessage;
    this.textOverSpeed = textOverSpeed;
    this.textSpeed = textSpeed;
    this.textTime = textTime;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached row with no layout parameters from a parent; the caller must add
    // getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the returned View the card itself rather than the parent, which
    // bind needs for its CardView cast. A true attachToParent with a null parent throws when
    // addView is reached.
    View root = inflater.inflate(R.layout.row_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowEventBinding bind(@NonNull View rootView) {
    // This cast happens before any lookup, so a non-CardView root fails with a ClassCastException
    // before any missing child is checked. cardEvent and rootView end up as the same object.
    CardView cardEvent = (CardView) rootView;

    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if text_speed is the only absent view, the five lookups before it succeed, `id`
    // holds text_speed, and text_time is never looked up.
    missingId: {
      id = R.id.layout_event;
      LinearLayout layoutEvent = ViewBindings.findChildViewById(rootView, id);
      if (layoutEvent == null) {
        break missingId;
      }

      id = R.id.layout_over_speed;
      LinearLayout layoutOverSpeed = ViewBindings.findChildViewById(rootView, id);
      if (layoutOverSpeed == null) {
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

      id = R.id.text_over_speed;
      TextView textOverSpeed = ViewBindings.findChildViewById(rootView, id);
      if (textOverSpeed == null) {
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

      // rootView is cast again only to match the constructor's parameter type; it is the same card
      // already held in cardEvent.
      return new RowEventBinding((CardView) rootView, cardEvent, layoutEvent, layoutOverSpeed,
          textDeviceName, textMessage, textOverSpeed, textSpeed, textTime);
    }
    // Reached only through a break, so `id` always holds the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
