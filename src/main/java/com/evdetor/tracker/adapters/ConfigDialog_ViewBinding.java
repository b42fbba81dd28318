/*
 * Binds ConfigDialog's number field, seven step buttons, loading layout and close image to its
 * fields by resource id, and nulls them again on unbind. The one-argument constructor searches the
 * dialog's own window, so the content view must already be set.
 */
package com.evdetor.tracker.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdetor.tracker.R;

public class ConfigDialog_ViewBinding implements Unbinder {
  private ConfigDialog target;

  @UiThread
  public ConfigDialog_ViewBinding(ConfigDialog target) {
    // Uses the decor view of the dialog's window as the search root; it holds the layout installed
    // with setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfigDialog_ViewBinding(ConfigDialog target, View source) {
    this.target = target;

    // edtMobile is bound to the input_name id. Each required lookup throws, naming the quoted
    // field, if the id is absent or the view has another class.
    target.edtMobile = Utils.findRequiredViewAsType(source, R.id.input_name, "field 'edtMobile'", EditText.class);
    target.btn1Start = Utils.findRequiredViewAsType(source, R.id.btn1Start, "field 'btn1Start'", Button.class);
    target.btn2Time = Utils.findRequiredViewAsType(source, R.id.btn2Time, "field 'btn2Time'", Button.class);
    target.linLoading = Utils.findRequiredViewAsType(source, R.id.linLoading, "field 'linLoading'", LinearLayout.class);
    target.btn3Pass = Utils.findRequiredViewAsType(source, R.id.btn3Pass, "field 'btn3Pass'", Button.class);
    target.btn4Net = Utils.findRequiredViewAsType(source, R.id.btn4Net, "field 'btn4Net'", Button.class);
    target.btn5Apn = Utils.findRequiredViewAsType(source, R.id.btn5Apn, "field 'btn5Apn'", Button.class);
    target.btn6Dns = Utils.findRequiredViewAsType(source, R.id.btn6Dns, "field 'btn6Dns'", Button.class);
    target.btn7Done = Utils.findRequiredViewAsType(source, R.id.btn7Done, "field 'btn7Done'", Button.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.imgClose, "field 'imgClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfigDialog target = this.target;
    // Unbinding is one-shot: target is cleared before the fields, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtMobile = null;
    target.btn1Start = null;
    target.btn2Time = null;
    target.linLoading = null;
    target.btn3Pass = null;
    target.btn4Net = null;
    target.btn5Apn = null;
    target.btn6Dns = null;
    target.btn7Done = null;
    target.imgClose = null;
  }
}
