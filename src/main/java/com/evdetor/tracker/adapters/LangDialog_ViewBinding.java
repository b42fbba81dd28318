/*
 * Binds a LangDialog's language RadioGroup and OK button to its fields, finding them under the
 * dialog window's decor view by default. The constructor throws if either view is missing or has
 * another type. unbind clears both fields and can be called only once.
 */
package com.evdetor.tracker.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdetor.tracker.R;

public class LangDialog_ViewBinding implements Unbinder {
  private LangDialog target;

  public LangDialog_ViewBinding(LangDialog target) {
    // The dialog's content must already be set, because the views are looked up under its window's
    // decor view.
    this(target, target.getWindow().getDecorView());
  }

  public LangDialog_ViewBinding(LangDialog target, View source) {
    this.target = target;

    target.radioLang = Utils.findRequiredViewAsType(source, R.id.radio_language, "field 'radioLang'", RadioGroup.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.button_ok, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    LangDialog target = this.target;
    // A repeated unbind is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioLang = null;
    target.btnSubmit = null;
  }
}
