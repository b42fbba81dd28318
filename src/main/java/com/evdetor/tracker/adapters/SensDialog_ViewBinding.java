/*
 * Connects a SensDialog's SeekBar field and sends OK and Cancel clicks to its click method through
 * debouncing listeners. The constructor throws if any of the three views is missing. unbind clears
 * the SeekBar field and removes both listeners, and can be called only once.
 */
package com.evdetor.tracker.adapters;

import android.view.View;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdetor.tracker.R;

public class SensDialog_ViewBinding implements Unbinder {
  private SensDialog target;

  private View viewButtonOk;

  private View viewButtonCancel;

  public SensDialog_ViewBinding(SensDialog target) {
    // Binds from the dialog window's decor view, which needs the dialog's content to be set first.
    this(target, target.getWindow().getDecorView());
  }

  public SensDialog_ViewBinding(final SensDialog target, View source) {
    this.target = target;

    View view;
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.button_ok, "method 'click'");
    viewButtonOk = view;
    // Both buttons share one handler, which receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_cancel, "method 'click'");
    viewButtonCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SensDialog target = this.target;
    // Rejects a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekBar = null;

    // The listeners are removed so that neither button keeps a reference to the dialog.
    viewButtonOk.setOnClickListener(null);
    viewButtonOk = null;
    viewButtonCancel.setOnClickListener(null);
    viewButtonCancel = null;
  }
}
