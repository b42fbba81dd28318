/*
 * Holds typed references to the views of the settings layout, rooted at a RelativeLayout. These
 * are a floating button, fourteen LinearLayout rows, five permission-status views, the name
 * spinner, seven switches and two text views. The inflate overloads build the fragment_settings
 * tree and hand its root to bind. bind checks all thirty required children in field order. It
 * either returns a fully populated binding or throws NullPointerException on the first one that is
 * absent.
 */
package com.evdetor.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdetor.tracker.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jaredrummler.materialspinner.MaterialSpinner;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton fabCall;

  @NonNull
  public final LinearLayout layoutAlert;

  @NonNull
  public final LinearLayout layoutBoot;

  @NonNull
  public final LinearLayout layoutDefineAdmin;

  @NonNull
  public final LinearLayout layoutDevices;

  @NonNull
  public final LinearLayout layoutEvents;

  @NonNull
  public final LinearLayout layoutFingerprint;

  @NonNull
  public final LinearLayout layoutHelpMe;

  @NonNull
  public final LinearLayout layoutLanguage;

  @NonNull
  public final LinearLayout layoutLogout;

  @NonNull
  public final LinearLayout layoutPwd;

  @NonNull
  public final LinearLayout layoutPwdAccount;

  @NonNull
  public final LinearLayout layoutSens;

  @NonNull
  public final LinearLayout layoutStatus;

  @NonNull
  public final LinearLayout layoutSync;

  /**
   * The five permission-status views are looked up independently by their own ids; the binding
   * sets up no relation between the card, header, chevron, container and section.
   */
  @NonNull
  public final CardView permissionStatusCard;

  @NonNull
  public final ImageView permissionStatusChevron;

  @NonNull
  public final LinearLayout permissionStatusContainer;

  @NonNull
  public final LinearLayout permissionStatusHeader;

  @NonNull
  public final LinearLayout permissionStatusSection;

  /**
   * Uses the same id name, spinner_names, as the remote layout's spinner. bind searches only below
   * the root it is given, so each binding finds the spinner of its own layout.
   */
  @NonNull
  public final MaterialSpinner spinnerNames;

  @NonNull
  public final Switch switchAlert;

  @NonNull
  public final Switch switchBattery;

  @NonNull
  public final Switch switchBatteryLow;

  @NonNull
  public final Switch switchBoot;

  @NonNull
  public final Switch switchFingerprint;

  @NonNull
  public final Switch switchSpy;

  @NonNull
  public final Switch switchSwitch;

  @NonNull
  public final TextView tvExpDate;

  @NonNull
  public final TextView tvExpired;

  /**
   * Private so only bind constructs it, with views already checked for null. Argument order must
   * match bind's call exactly, because many neighbouring parameters share a type, such as fourteen
   * LinearLayouts in a row and seven Switches, so swapped arguments would still compile.
   */
  private FragmentSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton fabCall, @NonNull LinearLayout layoutAlert,
      @NonNull LinearLayout layoutBoot, @NonNull LinearLayout layoutDefineAdmin,
      @NonNull LinearLayout layoutDevices, @NonNull LinearLayout layoutEvents,
      @NonNull LinearLayout layoutFingerprint, @NonNull LinearLayout layoutHelpMe,
      @NonNull LinearLayout layoutLanguage, @NonNull LinearLayout layoutLogout,
      @NonNull LinearLayout layoutPwd, @NonNull LinearLayout layoutPwdAccount,
      @NonNull LinearLayout layoutSens, @NonNull LinearLayout layoutStatus,
      @NonNull LinearLayout layoutSync, @NonNull CardView permissionStatusCard,
      @NonNull ImageView permissionStatusChevron,
      @NonNull LinearLayout permissionStatusContainer,
      @NonNull LinearLayout permissionStatusHeader,
      @NonNull LinearLayout permissionStatusSection, @NonNull MaterialSpinner spinnerNames,
      @NonNull Switch switchAlert, @NonNull Switch switchBattery,
      @NonNull Switch switchBatteryLow, @NonNull Switch switchBoot,
      @NonNull Switch switchFingerprint, @NonNull Switch switchSpy, @NonNull Switch switchSwitch,
      @NonNull TextView tvExpDate, @NonNull TextView tvExpired) {
    this.rootView = rootView;
    this.fabCall = fabCall;
    this.layoutAlert = layoutAlert;
    this.layoutBoot = layoutBoot;
    this.layoutDefineAdmin = layoutDefineAdmin;
    this.layoutDevices = layoutDevices;
    this.layoutEvents = layoutEvents;
    this.layoutFingerprint = layoutFingerprint;
    this.layoutHelpMe = layoutHelpMe;
    this.layoutLanguage = layoutLanguage;
    this.layoutLogout = layoutLogout;
    this.layoutPwd = layoutPwd;
    this.layoutPwdAccount = layoutPwdAccount;
    this.layoutSens = layoutSens;
    this.layoutStatus = layoutStatus;
    this.layoutSync = layoutSync;
    this.permissionStatusCard = permissionStatusCard;
    this.permissionStatusChevron = permissionStatusChevron;
    this.permissionStatusContainer = permissionStatusContainer;
    this.permissionStatusHeader = permissionStatusHeader;
    this.permissionStatusSection = permissionStatusSection;
    this.spinnerNames = spinnerNames;
    this.switchAlert = switchAlert;
    this.switchBattery = switchBattery;
    this.switchBatteryLow = switchBatteryLow;
    this.switchBoot = switchBoot;
    this.switchFingerprint = switchFingerprint;
    this.switchSpy = switchSpy;
    this.switchSwitch = switchSwitch;
    this.tvExpDate = tvExpDate;
    this.tvExpired = tvExpired;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that bind received and cast.
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the inflated root has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attaching forced off so the call returns the layout root; a non-null parent is
    // still used to create that root's layout params.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      // Attachment happens here instead, so the binding's root is the inflated view rather than
      // the parent. A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below sets id first and breaks out of this labeled block on null. The code
    // after the block therefore always sees the id of the first missing view.
    missingId: {
      // The floating button is checked first, so a layout missing it and any later views reports
      // fab_call.
      id = R.id.fab_call;
      FloatingActionButton fabCall = ViewBindings.findChildViewById(rootView, id);
      if (fabCall == null) {
        break missingId;
      }

      // The fourteen row layouts are checked in field order; one missing row stops the search, and
      // rows after it are not examined.
      id = R.id.layout_alert;
      LinearLayout layoutAlert = ViewBindings.findChildViewById(rootView, id);
      if (layoutAlert == null) {
        break missingId;
      }

      id = R.id.layout_boot;
      LinearLayout layoutBoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutBoot == null) {
        break missingId;
      }

      id = R.id.layout_define_admin;
      LinearLayout layoutDefineAdmin = ViewBindings.findChildViewById(rootView, id);
      if (layoutDefineAdmin == null) {
        break missingId;
      }

      id = R.id.layout_devices;
      LinearLayout layoutDevices = ViewBindings.findChildViewById(rootView, id);
      if (layoutDevices == null) {
        break missingId;
      }

      id = R.id.layout_events;
      LinearLayout layoutEvents = ViewBindings.findChildViewById(rootView, id);
      if (layoutEvents == null) {
        break missingId;
      }

      id = R.id.layout_fingerprint;
      LinearLayout layoutFingerprint = ViewBindings.findChildViewById(rootView, id);
      if (layoutFingerprint == null) {
        break missingId;
      }

      id = R.id.layout_help_me;
      LinearLayout layoutHelpMe = ViewBindings.findChildViewById(rootView, id);
      if (layoutHelpMe == null) {
        break missingId;
      }

      id = R.id.layout_language;
      LinearLayout layoutLanguage = ViewBindings.findChildViewById(rootView, id);
      if (layoutLanguage == null) {
        break missingId;
      }

      id = R.id.layout_logout;
      LinearLayout layoutLogout = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogout == null) {
        break missingId;
      }

      id = R.id.layout_pwd;
      LinearLayout layoutPwd = ViewBindings.findChildViewById(rootView, id);
      if (layoutPwd == null) {
        break missingId;
      }

      id = R.id.layout_pwd_account;
      LinearLayout layoutPwdAccount = ViewBindings.findChildViewById(rootView, id);
      if (layoutPwdAccount == null) {
        break missingId;
      }

      id = R.id.layout_sens;
      LinearLayout layoutSens = ViewBindings.findChildViewById(rootView, id);
      if (layoutSens == null) {
        break missingId;
      }

      id = R.id.layout_status;
      LinearLayout layoutStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatus == null) {
        break missingId;
      }

      id = R.id.layout_sync;
      LinearLayout layoutSync = ViewBindings.findChildViewById(rootView, id);
      if (layoutSync == null) {
        break missingId;
      }

      // The permission card is typed as CardView, while its container, header and section are
      // LinearLayouts and the chevron an ImageView. A view with the right id but an incompatible
      // class fails with a ClassCastException from the assignment, not with the missing-view
      // error.
      id = R.id.permission_status_card;
      CardView permissionStatusCard = ViewBindings.findChildViewById(rootView, id);
      if (permissionStatusCard == null) {
        break missingId;
      }

      id = R.id.permission_status_chevron;
      ImageView permissionStatusChevron = ViewBindings.findChildViewById(rootView, id);
      if (permissionStatusChevron == null) {
        break missingId;
      }

      id = R.id.permission_status_container;
      LinearLayout permissionStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (permissionStatusContainer == null) {
        break missingId;
      }

      id = R.id.permission_status_header;
      LinearLayout permissionStatusHeader = ViewBindings.findChildViewById(rootView, id);
      if (permissionStatusHeader == null) {
        break missingId;
      }

      id = R.id.permission_status_section;
      LinearLayout permissionStatusSection = ViewBindings.findChildViewById(rootView, id);
      if (permissionStatusSection == null) {
        break missingId;
      }

      id = R.id.spinner_names;
      MaterialSpinner spinnerNames = ViewBindings.findChildViewById(rootView, id);
      if (spinnerNames == null) {
        break missingId;
      }

      // The seven switches are checked in sequence; a missing switch_alert is reported even if
      // later switches are absent too.
      id = R.id.switch_alert;
      Switch switchAlert = ViewBindings.findChildViewById(rootView, id);
      if (switchAlert == null) {
        break missingId;
      }

      id = R.id.switch_battery;
      Switch switchBattery = ViewBindings.findChildViewById(rootView, id);
      if (switchBattery == null) {
        break missingId;
      }

      id = R.id.switch_battery_low;
      Switch switchBatteryLow = ViewBindings.findChildViewById(rootView, id);
      if (switchBatteryLow == null) {
        break missingId;
      }

      id = R.id.switch_boot;
      Switch switchBoot = ViewBindings.findChildViewById(rootView, id);
      if (switchBoot == null) {
        break missingId;
      }

      id = R.id.switch_fingerprint;
      Switch switchFingerprint = ViewBindings.findChildViewById(rootView, id);
      if (switchFingerprint == null) {
        break missingId;
      }

      id = R.id.switch_spy;
      Switch switchSpy = ViewBindings.findChildViewById(rootView, id);
      if (switchSpy == null) {
        break missingId;
      }

      id = R.id.switch_switch;
      Switch switchSwitch = ViewBindings.findChildViewById(rootView, id);
      if (switchSwitch == null) {
        break missingId;
      }

      // These two ids use the names tvExpDate and tvExpired as written, unlike the snake_case ids
      // above, so the fields carry the same names.
      id = R.id.tvExpDate;
      TextView tvExpDate = ViewBindings.findChildViewById(rootView, id);
      if (tvExpDate == null) {
        break missingId;
      }

      id = R.id.tvExpired;
      TextView tvExpired = ViewBindings.findChildViewById(rootView, id);
      if (tvExpired == null) {
        break missingId;
      }

      // Reached only when all thirty children were found; the cast throws ClassCastException if
      // the layout root is not a RelativeLayout.
      return new FragmentSettingsBinding((RelativeLayout) rootView, fabCall, layoutAlert,
          layoutBoot, layoutDefineAdmin, layoutDevices, layoutEvents, layoutFingerprint,
          layoutHelpMe, layoutLanguage, layoutLogout, layoutPwd, layoutPwdAccount, layoutSens,
          layoutStatus, layoutSync, permissionStatusCard, permissionStatusChevron,
          permissionStatusContainer, permissionStatusHeader, permissionStatusSection, spinnerNames,
          switchAlert, switchBattery, switchBatteryLow, switchBoot, switchFingerprint, switchSpy,
          switchSwitch, tvExpDate, tvExpired);
    }
    // getResourceName yields the package:type/entry name of the failing id. The resulting
    // NullPointerException message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
