/*
 * Binds the views of one history row onto a HistoryAdapter.Holder and releases them again. The
 * constructor looks up each view by id under the given row view, casts it to its expected type and
 * stores it in the matching Holder field. Utils.findRequiredViewAsType throws if a view is missing
 * or has another type, so the row layout must hold all eleven ids. unbind drops the stored target
 * before nulling every field, so the binding can be undone only once.
 */
package com.evdetor.tracker.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdetor.tracker.R;

public class HistoryAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private HistoryAdapter.Holder target;

  public HistoryAdapter$Holder_ViewBinding(HistoryAdapter.Holder target, View source) {
    this.target = target;

    target.card = Utils.findRequiredViewAsType(source, R.id.card_history, "field 'card'", CardView.class);
    target.textStartDate = Utils.findRequiredViewAsType(source, R.id.text_start_date, "field 'textStartDate'", TextView.class);
    target.textStartTime = Utils.findRequiredViewAsType(source, R.id.text_start_time, "field 'textStartTime'", TextView.class);
    target.textEndDate = Utils.findRequiredViewAsType(source, R.id.text_end_date, "field 'textEndDate'", TextView.class);
    target.textEndTime = Utils.findRequiredViewAsType(source, R.id.text_end_time, "field 'textEndTime'", TextView.class);
    target.textDistance = Utils.findRequiredViewAsType(source, R.id.text_distance, "field 'textDistance'", TextView.class);
    target.textTotalTime = Utils.findRequiredViewAsType(source, R.id.text_total_time, "field 'textTotalTime'", TextView.class);
    target.textD = Utils.findRequiredViewAsType(source, R.id.text_d, "field 'textD'", TextView.class);
    target.textP = Utils.findRequiredViewAsType(source, R.id.text_p, "field 'textP'", TextView.class);
    target.textA = Utils.findRequiredViewAsType(source, R.id.text_a, "field 'textA'", TextView.class);
    target.textB = Utils.findRequiredViewAsType(source, R.id.text_b, "field 'textB'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryAdapter.Holder target = this.target;
    // A second unbind fails here instead of running again on a holder that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.card = null;
    target.textStartDate = null;
    target.textStartTime = null;
    target.textEndDate = null;
    target.textEndTime = null;
    target.textDistance = null;
    target.textTotalTime = null;
    target.textD = null;
    target.textP = null;
    target.textA = null;
    target.textB = null;
  }
}
