/*
 * Holds the views of the temp layout, a RelativeLayout root with two buttons, an image view and a
 * text view. Both inflate overloads return through bind, which finds the four children below the
 * root in a fixed order and throws a NullPointerException naming the first absent id, so a
 * returned binding has all four fields set. The root is cast only after every lookup has
 * succeeded.
 */
package com.evdetor.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdetor.tracker.R;

public final class TempBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView textTitle;

  private TempBinding(@NonNull RelativeLayout rootView, @NonNull Button btnLogin,
      @NonNull Button btnRegister, @NonNull ImageView logo, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnRegister = btnRegister;
    this.logo = logo;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TempBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached instance with no parent; the caller must add getRoot() to a container
    // before it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TempBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout parameters here, and attaching is done separately below, so
    // bind always receives the RelativeLayout root and not the parent. attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.temp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TempBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if logo is missing, btn_login and btn_register are found, the break leaves `id` at
    // logo, and text_title is never looked up.
    missingId: {
      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_register;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Requires the layout root to be a RelativeLayout. Another root type throws a
      // ClassCastException here, after all four children were found.
      return new TempBinding((RelativeLayout) rootView, btnLogin, btnRegister, logo, textTitle);
    }
    // Turns the failing id into its qualified resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
