/*
 * Gives typed references to the views of the dialog_config layout, so callers reach them without
 * repeated id lookups. An instance is created in one of two ways: either of the two inflate
 * methods, which both end in bind, or bind called directly on a root that was already inflated.
 * bind finds fourteen child views in a fixed order and builds the object only when all of them are
 * found, so every public field is non-null on a returned instance. The first missing id stops the
 * build with a NullPointerException naming that id. The layout's root must be a CardView, because
 * getRoot returns it with that type.
 */
package com.evdetor.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdetor.tracker.R;

public final class DialogConfigBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, the one accessor the ViewBinding interface
   * requires.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btn1Start;

  @NonNull
  public final Button btn2Time;

  @NonNull
  public final Button btn3Pass;

  @NonNull
  public final Button btn4Net;

  @NonNull
  public final Button btn5Apn;

  @NonNull
  public final Button btn6Dns;

  @NonNull
  public final Button btn7Done;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final EditText inputName;

  @NonNull
  public final LinearLayout linLoading;

  @NonNull
  public final ProgressBar pgLoading;

  @NonNull
  public final TextView tvExpiredCall;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWait;

  /**
   * Private, so an instance comes only from bind, and bind only calls this after every argument
   * has been found in the layout.
   */
  private DialogConfigBinding(@NonNull CardView rootView, @NonNull Button btn1Start,
      @NonNull Button btn2Time, @NonNull Button btn3Pass, @NonNull Button btn4Net,
      @NonNull Button btn5Apn, @NonNull Button btn6Dns, @NonNull Button btn7Done,
      @NonNull ImageView imgClose, @NonNull EditText inputName, @NonNull LinearLayout linLoading,
      @NonNull ProgressBar pgLoading, @NonNull TextView tvExpiredCall, @NonNull TextView tvTitle,
      @NonNull TextView tvWait) {
    this.rootView = rootView;
    this.btn1Start = btn1Start;
    this.btn2Time = btn2Time;
    this.btn3Pass = btn3Pass;
    this.btn4Net = btn4Net;
    this.btn5Apn = btn5Apn;
    this.btn6Dns = btn6Dns;
    this.btn7Done = btn7Done;
    this.imgClose = imgClose;
    this.inputName = inputName;
    this.linLoading = linLoading;
    this.pgLoading = pgLoading;
    this.tvExpiredCall = tvExpiredCall;
    this.tvTitle = tvTitle;
    this.tvWait = tvWait;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_* attributes get no parent to build layout params
    // from, and the caller must add getRoot() to a container or window itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true, so the parent
    // only supplies layout params and the inflated root, not the parent, is what bind receives.
    // Attaching is done separately in the next step.
    View root = inflater.inflate(R.layout.dialog_config, parent, false);
    if (attachToParent) {
      // parent is nullable in the signature but must be non-null here: passing null with
      // attachToParent true throws a NullPointerException before any binding happens.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfigBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step writes its id into id before searching, so after a break id names exactly the view
    // that failed. The checks run in the order shown and only the first missing view is reported.
    // For example, if btn1Start is found but btn2Time is not, the second break leaves id as
    // R.id.btn2Time, and later views are never searched.
    missingId: {
      id = R.id.btn1Start;
      // findChildViewById searches the subtree below rootView and returns null when no view there
      // has the id.
      Button btn1Start = ViewBindings.findChildViewById(rootView, id);
      if (btn1Start == null) {
        break missingId;
      }

      id = R.id.btn2Time;
      Button btn2Time = ViewBindings.findChildViewById(rootView, id);
      if (btn2Time == null) {
        break missingId;
      }

      id = R.id.btn3Pass;
      Button btn3Pass = ViewBindings.findChildViewById(rootView, id);
      if (btn3Pass == null) {
        break missingId;
      }

      id = R.id.btn4Net;
      Button btn4Net = ViewBindings.findChildViewById(rootView, id);
      if (btn4Net == null) {
        break missingId;
      }

      id = R.id.btn5Apn;
      Button btn5Apn = ViewBindings.findChildViewById(rootView, id);
      if (btn5Apn == null) {
        break missingId;
      }

      id = R.id.btn6Dns;
      Button btn6Dns = ViewBindings.findChildViewById(rootView, id);
      if (btn6Dns == null) {
        break missingId;
      }

      id = R.id.btn7Done;
      Button btn7Done = ViewBindings.findChildViewById(rootView, id);
      if (btn7Done == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      // The field is camel case while the layout id is input_name. Only R.id.input_name decides
      // what is found, so renaming the id in the layout breaks this lookup.
      id = R.id.input_name;
      EditText inputName = ViewBindings.findChildViewById(rootView, id);
      if (inputName == null) {
        break missingId;
      }

      id = R.id.linLoading;
      LinearLayout linLoading = ViewBindings.findChildViewById(rootView, id);
      if (linLoading == null) {
        break missingId;
      }

      id = R.id.pgLoading;
      ProgressBar pgLoading = ViewBindings.findChildViewById(rootView, id);
      if (pgLoading == null) {
        break missingId;
      }

      id = R.id.tvExpiredCall;
      TextView tvExpiredCall = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiredCall == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWait;
      TextView tvWait = ViewBindings.findChildViewById(rootView, id);
      if (tvWait == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a CardView. Any other root type throws
      // ClassCastException here, even after every child lookup has succeeded.
      return new DialogConfigBinding((CardView) rootView, btn1Start, btn2Time, btn3Pass, btn4Net,
          btn5Apn, btn6Dns, btn7Done, imgClose, inputName, linLoading, pgLoading, tvExpiredCall,
          tvTitle, tvWait);
    }
    // Reached only through a break. getResourceName turns the numeric id into its readable
    // resource name for the message, so a partly filled binding is never returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
