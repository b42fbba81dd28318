/*
 * Gives typed access to the fragment_about layout: a LinearLayout root and seven TextViews. A
 * fragment inflates it through inflate, with or without a parent, and every path funnels into
 * bind. bind checks that all seven children exist before the binding is built, after which the
 * fields can be read without null checks.
 */
package com.evdetor.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdetor.tracker.R;

/**
 * Instances come only from bind through the private constructor, and every field is final, so a
 * binding points at the same views for its whole lifetime.
 */
public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textPhone;

  @NonNull
  public final TextView textRubika;

  @NonNull
  public final TextView textSite;

  @NonNull
  public final TextView textSupportTelegram;

  @NonNull
  public final TextView textTelegram;

  @NonNull
  public final TextView textVersion;

  @NonNull
  public final TextView textWhatsapp;

  private FragmentAboutBinding(@NonNull LinearLayout rootView, @NonNull TextView textPhone,
      @NonNull TextView textRubika, @NonNull TextView textSite,
      @NonNull TextView textSupportTelegram, @NonNull TextView textTelegram,
      @NonNull TextView textVersion, @NonNull TextView textWhatsapp) {
    this.rootView = rootView;
    this.textPhone = textPhone;
    this.textRubika = textRubika;
    this.textSite = textSite;
    this.textSupportTelegram = textSupportTelegram;
    this.textTelegram = textTelegram;
    this.textVersion = textVersion;
    this.textWhatsapp = textWhatsapp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and without attaching, so the root gets no
    // layout parameters from a container and is left for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stops the chain on its first miss by breaking out of this labeled block; the
    // checks run in field order, so if both text_phone and text_version were absent, only
    // text_phone would be reported.
    missingId: {
      id = R.id.text_phone;
      TextView textPhone = ViewBindings.findChildViewById(rootView, id);
      if (textPhone == null) {
        break missingId;
      }

      id = R.id.text_rubika;
      TextView textRubika = ViewBindings.findChildViewById(rootView, id);
      if (textRubika == null) {
        break missingId;
      }

      id = R.id.text_site;
      TextView textSite = ViewBindings.findChildViewById(rootView, id);
      if (textSite == null) {
        break missingId;
      }

      id = R.id.text_support_telegram;
      TextView textSupportTelegram = ViewBindings.findChildViewById(rootView, id);
      if (textSupportTelegram == null) {
        break missingId;
      }

      id = R.id.text_telegram;
      TextView textTelegram = ViewBindings.findChildViewById(rootView, id);
      if (textTelegram == null) {
        break missingId;
      }

      id = R.id.text_version;
      TextView textVersion = ViewBindings.findChildViewById(rootView, id);
      if (textVersion == null) {
        break missingId;
      }

      id = R.id.text_whatsapp;
      TextView textWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (textWhatsapp == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // bound root is not a LinearLayout.
      return new FragmentAboutBinding((LinearLayout) rootView, textPhone, textRubika, textSite,
          textSupportTelegram, textTelegram, textVersion, textWhatsapp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
