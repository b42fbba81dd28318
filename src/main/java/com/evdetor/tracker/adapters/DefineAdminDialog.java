package com.evdetor.tracker.adapters;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evdetor.tracker.R;
import com.evdetor.tracker.activities.BaseActivity;

/**
 * Asks for an admin mobile number in the local form (09xxxxxxxxx). The listener decides whether
 * it may be added (duplicates, the limit of five) and closes the dialog when it sends the command.
 */
public class DefineAdminDialog extends Dialog {

    @BindView(R.id.input_mobile)
    EditText inputMobile;

    AdminListener adminListener;

    public DefineAdminDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_define_admin);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.button_ok, R.id.button_cancel})
    void OnClick(View view) {
        if (R.id.button_ok == view.getId()) {
            String number = inputMobile.getText().toString().trim();
            // The caller rewrites the leading "09" to "+989", so only that form is accepted.
            if (!number.matches("09\\d{9}")) {
                BaseActivity.showTextDialog(getContext(), R.string.incorrect_mobile_number);
                return;
            }
            // The dialog stays open; the listener cancels it once the command is sent.
            adminListener.onAdmin(number, true);
        } else if (R.id.button_cancel == view.getId()) {
            cancel();
        }
    }

    public void setAdminListener(AdminListener adminListener) {
        this.adminListener = adminListener;
    }

    public interface AdminListener {

        void onAdmin(String number, boolean defineOnDevice);

    }
}
