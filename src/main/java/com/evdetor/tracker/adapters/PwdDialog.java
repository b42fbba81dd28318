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
 * Asks for the device's current password and the new one twice. The new password goes to the
 * listener only when no field is empty and the two new entries are equal; the caller sends it to
 * the device with the password it has stored for that device.
 */
public class PwdDialog extends Dialog {

    @BindView(R.id.input_current_pass)
    EditText inputCurrentPass;
    @BindView(R.id.input_new_pass_1)
    EditText inputPass1;
    @BindView(R.id.input_new_pass_2)
    EditText inputPass2;

    public PwdListener listener;

    public PwdDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_pwd);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.button_ok, R.id.button_cancel})
    void click(View view) {
        if (R.id.button_ok == view.getId()) {
            String current = inputCurrentPass.getText().toString();
            String p1 = inputPass1.getText().toString();
            String p2 = inputPass2.getText().toString();

            if (current.isEmpty() || p1.isEmpty() || p2.isEmpty()) {
                BaseActivity.showTextDialog(getContext(), R.string.password_empty);
            } else if (p1.equals(p2)) {
                // setListener must be called before OK can succeed.
                listener.listener(p1);
                cancel();
            } else {
                // On a mismatch both new-password fields are cleared.
                inputPass1.setText("");
                inputPass2.setText("");
                BaseActivity.showTextDialog(getContext(), R.string.password_not_confirmed);
            }
        } else if (R.id.button_cancel == view.getId()) {
            cancel();
        }
    }

    public void setListener(PwdListener pwdListener) {
        this.listener = pwdListener;
    }

    public interface PwdListener {

        void listener(String newPass);

    }
}
