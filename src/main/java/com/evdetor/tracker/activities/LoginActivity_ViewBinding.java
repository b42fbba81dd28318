/*
 * Wires LoginActivity's views. Five fields get their views by id, and eight buttons get debouncing
 * click listeners that all forward to LoginActivity.onClick, which tells them apart by id. Each
 * button view is kept in its own field so unbind can remove its listener. unbind sets the
 * activity's fields and the listeners to null and may be called only once.
 */
package com.evdetor.tracker.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdetor.tracker.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is what makes a second unbind throw.
     */
    private LoginActivity target;

    private View buttonSubmitView;
    private View buttonSiteView;
    private View buttonWhatsappView;
    private View buttonDemoView;
    private View buttonLearnView;
    private View buttonLanguageView;
    private View buttonServerView;
    private View buttonPrivacyPolicyView;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content must already
        // be set. LoginActivity binds right after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        // The quoted description names the field in ButterKnife's error when the id is missing or
        // the view has another type.
        target.textVersion = Utils.findRequiredViewAsType(source, R.id.text_version, "field 'textVersion'", TextView.class);
        target.inputMobile = Utils.findRequiredViewAsType(source, R.id.input_mobile, "field 'inputMobile'", EditText.class);
        target.inputEmail = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'inputEmail'", EditText.class);
        target.inputPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'inputPassword'", EditText.class);
        target.configButton = Utils.findRequiredViewAsType(source, R.id.button_Configuration, "field 'configButton'", Button.class);
        // Button views are looked up only to attach listeners. The description names the handler
        // method, onClick, for the lookup error.
        buttonSubmitView = Utils.findRequiredView(source, R.id.button_submit, "method 'onClick'");
        // The debouncing listener ignores further clicks on any debounced view until it re-enables
        // itself on the main thread. A quick double tap on submit therefore starts only one login
        // request.
        buttonSubmitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        buttonSiteView = Utils.findRequiredView(source, R.id.button_site, "method 'onClick'");
        buttonSiteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        buttonWhatsappView = Utils.findRequiredView(source, R.id.button_whatsapp, "method 'onClick'");
        buttonWhatsappView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        buttonDemoView = Utils.findRequiredView(source, R.id.button_demo, "method 'onClick'");
        buttonDemoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        buttonLearnView = Utils.findRequiredView(source, R.id.button_learn, "method 'onClick'");
        buttonLearnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        buttonLanguageView = Utils.findRequiredView(source, R.id.button_language, "method 'onClick'");
        buttonLanguageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        buttonServerView = Utils.findRequiredView(source, R.id.button_server, "method 'onClick'");
        buttonServerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        buttonPrivacyPolicyView = Utils.findRequiredView(source, R.id.button_privacy_policy, "method 'onClick'");
        buttonPrivacyPolicyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second call finds target already null and throws instead of clearing the bindings
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting these to null drops the activity's references to its views once bindings are
        // cleared.
        target.textVersion = null;
        target.inputMobile = null;
        target.inputEmail = null;
        target.inputPassword = null;
        target.configButton = null;

        // Each listener is removed before its view reference is dropped. Otherwise the buttons
        // would keep holding the activity through the listeners, which capture target.
        buttonSubmitView.setOnClickListener(null);
        buttonSubmitView = null;
        buttonSiteView.setOnClickListener(null);
        buttonSiteView = null;
        buttonWhatsappView.setOnClickListener(null);
        buttonWhatsappView = null;
        buttonDemoView.setOnClickListener(null);
        buttonDemoView = null;
        buttonLearnView.setOnClickListener(null);
        buttonLearnView = null;
        buttonLanguageView.setOnClickListener(null);
        buttonLanguageView = null;
        buttonServerView.setOnClickListener(null);
        buttonServerView = null;
        buttonPrivacyPolicyView.setOnClickListener(null);
        buttonPrivacyPolicyView = null;
    }
}
