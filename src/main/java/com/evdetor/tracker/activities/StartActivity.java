/*
 * Shows its layout only long enough to forward to LoginActivity, then finishes, so it never stays
 * in the back stack.
 */
package com.evdetor.tracker.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.evdetor.tracker.R;

public class StartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        Log.e("StartActivity", "onCreate: ");
        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        finish();
    }
}
