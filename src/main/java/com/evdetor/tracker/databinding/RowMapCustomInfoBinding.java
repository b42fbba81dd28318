/*
 * Binds the row_map_custom_info layout, a CardView root holding a single text view, tvData. bind
 * casts the root and also exposes it as cardAlert, then requires tvData among the root's
 * descendants. When tvData is absent, bind throws a NullPointerException naming that id.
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

public final class RowMapCustomInfoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardAlert;

  @NonNull
  public final TextView tvData;

  private RowMapCustomInfoBinding(@NonNull CardView rootView, @NonNull CardView cardAlert,
      @NonNull TextView tvData) {
    this.rootView = rootView;
    this.cardAlert = cardAlert;
    this.tvData = tvData;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMapCustomInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the card detached and without layout parameters from a parent; a true attachToParent
    // is available only through the three-argument form, which then needs a non-null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMapCustomInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_map_custom_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMapCustomInfoBinding bind(@NonNull View rootView) {
    // cardAlert and rootView are the same card. A root of another type throws a ClassCastException
    // before tvData is searched.
    CardView cardAlert = (CardView) rootView;

    // Leaves the block with the id of the first missing view.
    int id;
    // With only one lookup, the only id this block can ever report is tvData.
    missingId: {
      id = R.id.tvData;
      TextView tvData = ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      return new RowMapCustomInfoBinding((CardView) rootView, cardAlert, tvData);
    }
    // getResourceName yields the package-qualified name of tvData, which is appended to the fixed
    // message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
