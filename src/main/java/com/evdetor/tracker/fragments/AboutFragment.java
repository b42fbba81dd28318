/*
 * Shows an about screen whose text views open outside contact channels when tapped. onCreateView
 * inflates the layout, sets the layout direction from the saved language and marks a navigation
 * menu item as checked. It then looks up each text view and gives it its own anonymous click
 * listener, which builds an intent and starts an activity for it. The version line is filled in
 * each time the view is created.
 */
package com.evdetor.tracker.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.evdetor.tracker.BuildConfig;
import com.evdetor.tracker.Pref;
import com.evdetor.tracker.R;
import com.evdetor.tracker.activities.MainActivity;

public class AboutFragment extends Fragment implements View.OnClickListener {

    /**
     * These are looked up with findViewById in onCreateView, not bound by annotation, so they stay
     * null until that method has run.
     */
    TextView textSite;
    TextView textPhone;
    TextView textTelegram;
    TextView textWhatsapp;
    TextView textTelegramSupport;
    TextView textRubika;
    TextView textVersion;

    /**
     * Only defers to the superclass; no state is restored here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        ButterKnife.bind(container, view);

        // Persian ("fa") lays the screen out right to left; any other stored language lays it out
        // left to right.
        view.setLayoutDirection(new Pref(getActivity()).getLanguage().equals("fa") ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        // Marks the menu item at index 3 of MainActivity's static navigation as checked. That menu
        // must hold at least four items and must be set before this fragment builds its view.
        MainActivity.navigation.getMenu().getItem(3).setChecked(true);
        textSite = view.findViewById(R.id.text_site);
        textWhatsapp = view.findViewById(R.id.text_whatsapp);
        textPhone = view.findViewById(R.id.text_phone);
        textTelegram = view.findViewById(R.id.text_telegram);
        textTelegramSupport = view.findViewById(R.id.text_support_telegram);
        textRubika = view.findViewById(R.id.text_rubika);
        textVersion = view.findViewById(R.id.text_version);
        // The version is BuildConfig's, not read from package info. It shows as the localized
        // prefix, a space, then the version name.
        textVersion.setText(getString(R.string.version) + " " + BuildConfig.VERSION_NAME);
        // Each link opens with ACTION_VIEW in whatever app handles it. Unlike the Rubika listener
        // below, this listener does not catch ActivityNotFoundException when no app can handle the
        // link.
        textSite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://tracker.example"));
                startActivity(browserIntent);
            }
        });

        textWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/989120000000"));
                startActivity(browserIntent);
            }
        });

        textPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call, so no call permission is needed.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:02100000000"));
                startActivity(dialIntent);
            }
        });

        textTelegram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/example_channel"));
                startActivity(browserIntent);
            }
        });

        textTelegramSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/example_support"));
                startActivity(browserIntent);
            }
        });

        textRubika.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://rubika.ir/example_channel");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Prefer the Rubika app, fall back to any handler for the link
                intent.setPackage("ir.resaneh1.iptv");
                // If the Rubika package is not installed, startActivity throws
                // ActivityNotFoundException, which is caught below.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // The retry drops the package, so any app able to view the link, such as a
                    // browser, can take it.
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            }
        });
        return view;
    }


    @Override
    public void onClick(View view) {
        if (R.id.text_site == view.getId()) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("www.tracker.example"));
            startActivity(browserIntent);

        } else if (R.id.text_phone == view.getId()) {
            Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:09120000000"));
            startActivity(dialIntent);
        }
    }
}
