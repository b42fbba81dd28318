/*
 * Gives typed access to the dialog_language layout: an OK button, three RadioButtons and their
 * RadioGroup, all under a CardView root. The inflate methods create the tree and hand it to bind,
 * which can also be given an existing tree. bind requires all five views and throws a
 * NullPointerException naming the first missing id, so callers can read the selection either from
 * the group or from each button without null checks.
 */
package com.evdetor.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdetor.tracker.R;

public final class DialogLanguageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final RadioButton radioEn;

  @NonNull
  public final RadioButton radioFa;

  @NonNull
  public final RadioButton radioFr;

  @NonNull
  public final RadioGroup radioLanguage;

  private DialogLanguageBinding(@NonNull CardView rootView, @NonNull Button buttonOk,
      @NonNull RadioButton radioEn, @NonNull RadioButton radioFa, @NonNull RadioButton radioFr,
      @NonNull RadioGroup radioLanguage) {
    this.rootView = rootView;
    this.buttonOk = buttonOk;
    this.radioEn = radioEn;
    this.radioFa = radioFa;
    this.radioFr = radioFr;
    this.radioLanguage = radioLanguage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is not attached and has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used only for layout params here. Attaching is a separate step, and
    // it needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLanguageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.button_ok;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      // The buttons are looked up before their group. This order only changes which id is reported
      // when several are missing.
      id = R.id.radio_en;
      RadioButton radioEn = ViewBindings.findChildViewById(rootView, id);
      if (radioEn == null) {
        break missingId;
      }

      id = R.id.radio_fa;
      RadioButton radioFa = ViewBindings.findChildViewById(rootView, id);
      if (radioFa == null) {
        break missingId;
      }

      id = R.id.radio_fr;
      RadioButton radioFr = ViewBindings.findChildViewById(rootView, id);
      if (radioFr == null) {
        break missingId;
      }

      // findChildViewById searches the whole subtree below the root, so the radio buttons are
      // found whether or not they sit inside radio_language.
      id = R.id.radio_language;
      RadioGroup radioLanguage = ViewBindings.findChildViewById(rootView, id);
      if (radioLanguage == null) {
        break missingId;
      }

      // Casts the root to CardView, which throws ClassCastException if the layout's root element
      // is of another type.
      return new DialogLanguageBinding((CardView) rootView, buttonOk, radioEn, radioFa, radioFr,
          radioLanguage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
