/*
 * Wraps the row_history layout, a CardView root with ten text views, into one object with typed
 * public fields. bind casts the root, then looks up the ten ids in a fixed order and stops at the
 * first absent one, reporting its resource name in a NullPointerException. The constructor is
 * called only when all ten are present. cardHistory is the root itself, so it and getRoot() return
 * the same card. The two inflate overloads differ only in whether a parent supplies layout
 * parameters and receives the row.
 */
package com.evdetor.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdetor.tracker.R;

public final class RowHistoryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardHistory;

  @NonNull
  public final TextView textA;

  @NonNull
  public final TextView textB;

  @NonNull
  public final TextView textD;

  @NonNull
  public final TextView textDistance;

  @NonNull
  public final TextView textEndDate;

  @NonNull
  public final TextView textEndTime;

  @NonNull
  public final TextView textP;

  @NonNull
  public final TextView textStartDate;

  @NonNull
  public final TextView textStartTime;

  @NonNull
  public final TextView textTotalTime;

  private RowHistoryBinding(@NonNull CardView rootView, @NonNull CardView cardHistory,
      @NonNull TextView textA, @NonNull TextView textB, @NonNull TextView textD,
      @NonNull TextView textDistance, @NonNull TextView textEndDate, @NonNull TextView textEndTime,
      @NonNull TextView textP, @NonNull TextView textStartDate, @NonNull TextView textStartTime,
      @NonNull TextView textTotalTime) {
    this.rootView = rootView;
    this.cardHistory = cardHistory;
    this.textA = textA;
    this.textB = textB;
    this.textD = textD;
    this.textDistance = textDistance;
    this.textEndDate = textEndDate;
    this.textEndTime = textEndTime;
    this.textP = textP;
    this.textStartDate = textStartDate;
    this.textStartTime = textStartTime;
    this.textTotalTime = textTotalTime;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, which yields a detached row without layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. This keeps the returned View as the card root
    // rather than the parent, which bind needs for its cast.
    View root = inflater.inflate(R.layout.row_history, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException here, since this
      // addView call is the only place the parent is dereferenced.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowHistoryBinding bind(@NonNull View rootView) {
    // Cast before the lookups, so a root that is not a CardView throws a ClassCastException even
    // when every child exists.
    CardView cardHistory = (CardView) rootView;

    // Leaves the block with the id of the first missing view.
    int id;
    // Example: a layout holding every view except text_end_date and text_p finds the first four,
    // breaks at text_end_date, and the thrown message names text_end_date. text_p is never looked
    // up.
    missingId: {
      id = R.id.text_a;
      TextView textA = ViewBindings.findChildViewById(rootView, id);
      if (textA == null) {
        break missingId;
      }

      id = R.id.text_b;
      TextView textB = ViewBindings.findChildViewById(rootView, id);
      if (textB == null) {
        break missingId;
      }

      id = R.id.text_d;
      TextView textD = ViewBindings.findChildViewById(rootView, id);
      if (textD == null) {
        break missingId;
      }

      id = R.id.text_distance;
      TextView textDistance = ViewBindings.findChildViewById(rootView, id);
      if (textDistance == null) {
        break missingId;
      }

      id = R.id.text_end_date;
      TextView textEndDate = ViewBindings.findChildViewById(rootView, id);
      if (textEndDate == null) {
        break missingId;
      }

      id = R.id.text_end_time;
      TextView textEndTime = ViewBindings.findChildViewById(rootView, id);
      if (textEndTime == null) {
        break missingId;
      }

      id = R.id.text_p;
      TextView textP = ViewBindings.findChildViewById(rootView, id);
      if (textP == null) {
        break missingId;
      }

      id = R.id.text_start_date;
      TextView textStartDate = ViewBindings.findChildViewById(rootView, id);
      if (textStartDate == null) {
        break missingId;
      }

      id = R.id.text_start_time;
      TextView textStartTime = ViewBindings.findChildViewById(rootView, id);
      if (textStartTime == null) {
        break missingId;
      }

      id = R.id.text_total_time;
      TextView textTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (textTotalTime == null) {
        break missingId;
      }

      // The constructor receives the root twice, once as rootView and once as cardHistory, and
      // both fields refer to the same card.
      return new RowHistoryBinding((CardView) rootView, cardHistory, textA, textB, textD,
          textDistance, textEndDate, textEndTime, textP, textStartDate, textStartTime,
          textTotalTime);
    }
    // Converts the failing numeric id into its qualified resource name, so the message identifies
    // the layout entry and not just a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
