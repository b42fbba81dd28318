package com.evdetor.tracker.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evdetor.tracker.R;
import com.evdetor.tracker.permissions.AppPermissions;

import java.util.List;

/**
 * Steps each permission one at a time. Only the buttons (and the
 * runtime-permission popup where it applies) change the step.
 *
 * - GRANTED -> the primary button just moves on.
 * - UNKNOWN -> "Open settings", with a "Next" shown so the user isn't trapped.
 * - otherwise -> "Allow" for runtime items, "Enable" for the rest, plus "Skip".
 *
 * To add/reorder a permission edit AppPermissions#getItems(); this screen picks
 * it up automatically.
 */
public class PermissionsOnboardingActivity extends BaseActivity {

    /**
     * The two request codes only need to differ from each other; results with any other code go to
     * super and are otherwise ignored.
     */
    private static final int RUNTIME_REQUEST = 9101;
    private static final int SETTINGS_REQUEST = 9102;

    private List<AppPermissions.Item> steps;
    /**
     * render() relies on 0 <= index < steps.size(); advance() keeps this by finishing as soon as
     * index reaches the size.
     */
    private int index = 0;

    private TextView tvStep, tvTitle, tvDesc, tvStatus, btnSecondary;
    private ProgressBar progress;
    private ImageView ivIcon;
    private Button btnPrimary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permissions_onboarding);

        View mainEl = findViewById(android.R.id.content);
        // Only "fa" gets right-to-left; every other language value gets left-to-right.
        if (pref.getLanguage().equals("fa")) mainEl.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        else mainEl.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        tvStep = findViewById(R.id.tv_step);
        progress = findViewById(R.id.progress_steps);
        ivIcon = findViewById(R.id.iv_icon);
        tvTitle = findViewById(R.id.tv_title);
        tvDesc = findViewById(R.id.tv_desc);
        tvStatus = findViewById(R.id.tv_status);
        btnPrimary = findViewById(R.id.btn_primary);
        btnSecondary = findViewById(R.id.btn_secondary);

        steps = AppPermissions.getItems(context);
        // Returning before listeners and render() matters: render() would call steps.get(0) on an
        // empty list and throw.
        if (steps.isEmpty()) { finishOnboarding(); return; }

        btnPrimary.setOnClickListener(v -> onPrimary());
        btnSecondary.setOnClickListener(v -> advance());

        render();
    }

    private void render() {
        AppPermissions.Item item = steps.get(index);
        AppPermissions.Status status = AppPermissions.status(context, item);

        tvStep.setText(getString(R.string.perm_step_x_of_y, index + 1, steps.size()));
        // The current step counts as done, so step 2 of 4 shows (2 / 4) * 100 = 50 and the last
        // step always shows 100. The float cast is needed; integer division would give 0 until the
        // last step.
        progress.setProgress((int) (((float) (index + 1) / steps.size()) * 100));

        ivIcon.setImageResource(item.iconRes);
        tvTitle.setText(item.titleRes);
        tvDesc.setText(item.descRes);

        boolean last = index == steps.size() - 1;

        switch (status) {
            case GRANTED:
                setStatusLabel(R.string.perm_status_granted, R.drawable.ic_perm_ok, R.color.perm_ok);
                btnPrimary.setText(last ? R.string.perm_finish : R.string.perm_next);
                btnSecondary.setVisibility(View.GONE);
                break;

            case UNKNOWN:
                setStatusLabel(R.string.perm_status_manual, R.drawable.ic_perm_info, R.color.perm_info);
                btnPrimary.setText(R.string.perm_open_settings);
                btnSecondary.setText(last ? R.string.perm_finish : R.string.perm_next);
                btnSecondary.setVisibility(View.VISIBLE);
                break;

            default:
                setStatusLabel(R.string.perm_status_needed, R.drawable.ic_perm_warn, R.color.perm_warn);
                // Runtime perms get "Allow"; every other item gets "Enable".
                btnPrimary.setText(item.category == AppPermissions.Category.RUNTIME
                        ? R.string.perm_allow : R.string.perm_enable);
                btnSecondary.setText(R.string.perm_skip);
                btnSecondary.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void setStatusLabel(int textRes, int drawableRes, int colorRes) {
        tvStatus.setText(textRes);
        tvStatus.setTextColor(ContextCompat.getColor(this, colorRes));
        tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableRes, 0, 0, 0);
    }

    /** Primary button = the action that resolves the current step. */
    private void onPrimary() {
        AppPermissions.Item item = steps.get(index);
        // Status is read again at click time rather than taken from the last render, because it
        // may have changed outside this screen.
        if (AppPermissions.status(context, item) == AppPermissions.Status.GRANTED) {
            advance(); // nothing to ask; just move on
            return;
        }
        AppPermissions.request(this, item, RUNTIME_REQUEST, SETTINGS_REQUEST);
    }

    /** Re-check and move on only once granted; otherwise stay and refresh. */
    private void refreshAfterAction() {
        // A denial leaves index unchanged, so the user stays on the same step with its refreshed
        // labels.
        if (AppPermissions.status(context, steps.get(index)) == AppPermissions.Status.GRANTED) {
            advance();
        } else {
            render();
        }
    }

    private void advance() {
        index++;
        if (index >= steps.size()) finishOnboarding();
        else render();
    }

    private void finishOnboarding() {
        // Set on every exit path, including an empty list and Back, so the flag does not mean
        // every step was granted.
        pref.setIsShownPermissions(true); // one-time intro flag
        finish();
    }

    // Runtime popup result -> re-check whether it was ticked.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes are ignored, so only this screen's popup moves the step.
        if (requestCode == RUNTIME_REQUEST) refreshAfterAction();
    }

    // Returned from a settings screen -> re-check; advance only if granted.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SETTINGS_REQUEST) refreshAfterAction();
    }

    @Override
    public void onBackPressed() {
        // Back finishes the onboarding too (the flag is still set).
        finishOnboarding();
    }
}
