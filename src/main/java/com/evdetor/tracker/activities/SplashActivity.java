/*
 * Shows the splash logo for two seconds, then picks the next screen. With no stored API hash it
 * clears the preferences and opens LoginActivity in a fresh task. With a hash and biometrics
 * enabled, checkBiometric decides between MainActivity and LoginActivity. Otherwise it goes
 * straight to MainActivity. When a hash exists, a device sync starts at once and runs alongside
 * the delay. onDestroy drops the pending delayed routing so that a splash closed early opens
 * nothing.
 */
package com.evdetor.tracker.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdetor.tracker.App;
import com.evdetor.tracker.R;
import com.evdetor.tracker.sync.SyncManager;

import java.util.concurrent.Executor;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.image_logo)
    ImageView logo;
    /**
     * Posts the delayed routing on the thread that creates the activity; onDestroy removes its
     * callbacks through this same instance.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // Resets the application-wide smsForConfig field on each launch.
        App.smsForConfig = null;
        System.err.println(pref.isFirstTime());
        // The sync gets the application context, so it does not hold on to this short-lived
        // activity.
        if (!pref.getUserApiHash().isEmpty()) SyncManager.syncDevices(getApplicationContext(), null);
        // Animates the logo's horizontal offset to zero over 500 ms, well inside the 2000 ms delay
        // below.
        logo.animate().setDuration(500).translationX(0).start();
        handler.postDelayed(() -> {
            if (pref.getUserApiHash().isEmpty()) {
                pref.clearPrefs();
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                // NEW_TASK with CLEAR_TASK empties the back stack, so this splash is removed
                // without finish() and Back from login cannot return to it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else if (pref.getUsesBiometric()) {
                // Reached only when a hash is stored, because the first branch already handled an
                // empty one.
                checkBiometric(context);
            } else if (!pref.getUserApiHash().isEmpty() || pref.getDevicesConfigs() != null || !pref.getAppVersionName().isEmpty()) {
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
                finish();
            } else {
                pref.clearPrefs();
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }, 2000);

    }

    @Override
    protected void onDestroy() {
        // A splash left within the two seconds opens no screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Routes according to the device's biometric state: no usable sensor leads to LoginActivity,
     * and a working one shows a prompt whose callbacks open MainActivity or LoginActivity.
     */
    public void checkBiometric(Context context) {
        BiometricManager biometricManager = BiometricManager.from(context);
        // Without a usable sensor (any result but success) the user logs in with the password.
        switch (biometricManager.canAuthenticate()) {
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                BaseActivity.showTextDialog(context, R.string.no_biometric_sensor);
                // Falls through to the password login.
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
            default:
                startActivity(new Intent(context, LoginActivity.class));
                finish();
                break;
            case BiometricManager.BIOMETRIC_SUCCESS:
                // The main executor runs the callbacks on the UI thread, where they start
                // activities and show dialogs.
                Executor executor = ContextCompat.getMainExecutor(context);
                BiometricPrompt biometricPrompt = new BiometricPrompt(SplashActivity.this, executor,
                        new BiometricPrompt.AuthenticationCallback() {
                            @Override
                            public void onAuthenticationError(int errorCode,
                                                              CharSequence errString) {
                                super.onAuthenticationError(errorCode, errString);
                                showTextDialog(context, R.string.biometric_read_error);
                                // Every error, including the Cancel button and a lockout, ends
                                // the prompt: the user logs in with the password instead.
                                startActivity(new Intent(context, LoginActivity.class));
                                finish();
                            }

                            @Override
                            public void onAuthenticationSucceeded(
                                    BiometricPrompt.AuthenticationResult result) {
                                super.onAuthenticationSucceeded(result);
                                Intent intent = new Intent(context, MainActivity.class);
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onAuthenticationFailed() {
                                super.onAuthenticationFailed();
                                // A rejected reading shows a message and calls checkBiometric
                                // again, which builds and shows a fresh prompt.
                                showTextDialog(context, R.string.biometric_read_error);
                                checkBiometric(context);
                            }
                        });

                // The builder requires a negative button text when device credentials are not
                // allowed. Pressing that button arrives as an error in onAuthenticationError.
                BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                        .setTitle(getString(R.string.app_name))
                        .setSubtitle("Touch Sensor")
                        .setNegativeButtonText("Cancel")
                        .build();
                biometricPrompt.authenticate(promptInfo);
                break;
        }

    }
}
