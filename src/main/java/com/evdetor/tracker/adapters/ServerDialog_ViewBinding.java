/*
 * Connects a ServerDialog's server spinner and address input to its fields and sends OK clicks to
 * the dialog's OnClick method through a debouncing listener. OK is the only button wired here.
 * unbind clears both fields and the OK listener, and can run only once.
 */
package com.evdetor.tracker.adapters;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdetor.tracker.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class ServerDialog_ViewBinding implements Unbinder {
  private ServerDialog target;

  private View viewButtonOk;

  public ServerDialog_ViewBinding(ServerDialog target) {
    // Uses the dialog window's decor view as the root for the lookups, so the content must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ServerDialog_ViewBinding(final ServerDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if spinner_servers is missing or is not a MaterialSpinner.
    target.spinnerServers = Utils.findRequiredViewAsType(source, R.id.spinner_servers, "field 'spinnerServers'", MaterialSpinner.class);
    target.inputServerAddress = Utils.findRequiredViewAsType(source, R.id.input_server_address, "field 'inputServerAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_ok, "method 'OnClick'");
    viewButtonOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ServerDialog target = this.target;
    // Unbinding a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinnerServers = null;
    target.inputServerAddress = null;

    viewButtonOk.setOnClickListener(null);
    viewButtonOk = null;
  }
}
