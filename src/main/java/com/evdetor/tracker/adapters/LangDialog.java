package com.evdetor.tracker.adapters;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdetor.tracker.Pref;
import com.evdetor.tracker.R;

/**
 * Lets the user pick the app language (en, fa or fr). The dialog stores nothing: it hands the
 * code to the OnLanguageSelect listener, which stores it and restarts the app.
 */
public class LangDialog extends Dialog {

    @BindView(R.id.radio_language)
    RadioGroup radioLang;
    @BindView(R.id.button_ok)
    Button btnSubmit;

    OnLanguageSelect onLanguageSelect;

    public LangDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window background lets the layout's own shape show through.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_language);
        ButterKnife.bind(this);

        // The current language starts checked, so OK without a change hands back the same code.
        String language = new Pref(getContext()).getLanguage();
        if (language.equals("en")) radioLang.check(R.id.radio_en);
        else if (language.equals("fr")) radioLang.check(R.id.radio_fr);
        else radioLang.check(R.id.radio_fa);

        btnSubmit.setOnClickListener(view -> {
            int checked = radioLang.getCheckedRadioButtonId();
            String lang = "fa";
            if (checked == R.id.radio_en) lang = "en";
            else if (checked == R.id.radio_fr) lang = "fr";
            // setOnLanguageSelect must be called before OK is pressed.
            onLanguageSelect.onSelect(lang);
        });
    }

    public void setOnLanguageSelect(OnLanguageSelect onLanguageSelect) {
        this.onLanguageSelect = onLanguageSelect;
    }
}
