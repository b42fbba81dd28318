/*
 * Connects NoticeActivity's layout to its fields and click handler in ButterKnife style: the
 * constructor finds the two text views and two buttons in the source view and assigns them, and
 * unbind undoes it.
 */
package com.evdetor.tracker.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdetor.tracker.R;

public class NoticeActivity_ViewBinding implements Unbinder {
  private NoticeActivity target;

  private View buttonOkView;
  private View buttonCancelView;

  public NoticeActivity_ViewBinding(NoticeActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public NoticeActivity_ViewBinding(final NoticeActivity target, View source) {
    this.target = target;

    target.textNotice = Utils.findRequiredViewAsType(source, R.id.text_notice, "field 'textNotice'", TextView.class);
    target.textCar = Utils.findRequiredViewAsType(source, R.id.text_car, "field 'textCar'", TextView.class);
    View view;
    // Both buttons route to the same click method, which tells them apart by view id; the
    // debouncing listener ignores rapid repeated taps.
    view = Utils.findRequiredView(source, R.id.button_ok, "method 'click'");
    buttonOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_cancel, "method 'click'");
    buttonCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    NoticeActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textNotice = null;
    target.textCar = null;

    buttonOkView.setOnClickListener(null);
    buttonOkView = null;
    buttonCancelView.setOnClickListener(null);
    buttonCancelView = null;
  }
}
