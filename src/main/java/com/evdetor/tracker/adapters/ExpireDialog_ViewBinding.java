/*
 * Binds the expiry dialog's two text views, call prompt and two buttons to its fields. When given
 * only the dialog, it searches the dialog window's decor view. The buttons are bound as plain
 * fields and the dialog sets their click listeners itself, so unbind only nulls the five fields
 * and leaves the listeners in place.
 */
package com.evdetor.tracker.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdetor.tracker.R;

public class ExpireDialog_ViewBinding implements Unbinder {
  private ExpireDialog target;

  @UiThread
  public ExpireDialog_ViewBinding(ExpireDialog target) {
    // The decor view holds the content only after setContentView, so binding must come after the
    // layout is set, as the dialog does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpireDialog_ViewBinding(ExpireDialog target, View source) {
    this.target = target;

    target.tvExpire = Utils.findRequiredViewAsType(source, R.id.tvExpire, "field 'tvExpire'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvExpiredCall = Utils.findRequiredViewAsType(source, R.id.tvExpiredCall, "field 'tvExpiredCall'", TextView.class);
    target.button_ok = Utils.findRequiredViewAsType(source, R.id.button_ok, "field 'button_ok'", Button.class);
    target.button_cancel = Utils.findRequiredViewAsType(source, R.id.button_cancel, "field 'button_cancel'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpireDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExpire = null;
    target.tvTitle = null;
    target.tvExpiredCall = null;
    target.button_ok = null;
    target.button_cancel = null;
  }
}
