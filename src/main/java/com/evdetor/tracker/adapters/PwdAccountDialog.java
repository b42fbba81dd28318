/*
 * Dialog that asks for a new account password twice. onCreate sets a transparent background, sets
 * the layout and binds the views. click handles both buttons. On OK, an empty field shows an
 * error, matching entries go to the PwdListener and close the dialog, and different entries clear
 * both fields and show an error. Cancel only closes the dialog.
 */
package com.evdetor.tracker.adapters;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evdetor.tracker.R;
import com.evdetor.tracker.activities.BaseActivity;

public class PwdAccountDialog extends Dialog {

    public PwdAccountDialog(Context context) {
        super(context);

    }

    @BindView(R.id.input_new_pass_1)
    EditText inputPass1;
    @BindView(R.id.input_new_pass_2)
    EditText inputPass2;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    public PwdListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Makes the window background transparent, so only the layout's own drawables show.
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_pwd_account);
        // Binding has to come after setContentView, because the views are looked up in the content
        // that was just set.
        ButterKnife.bind(this);
        tvTitle.setText(getContext().getString(R.string.change_account_password));
    }

    @OnClick({R.id.button_ok, R.id.button_cancel})
    void click(View view){
        if (R.id.button_ok==view.getId()){

            String p1 = inputPass1.getText().toString();
            String p2 = inputPass2.getText().toString();

            // If either field is empty, an error is shown and both entries stay as typed so the
            // user can fix them.
            if (p1.isEmpty() || p2.isEmpty()){


                BaseActivity.showTextDialog(getContext(),R.string.password_empty);

            }
            else if (p1.equals(p2)){



                // The listener gets the password before the dialog closes. setListener must have
                // been called, because there is no null check here.
                listener.listener(p1);
                cancel();

            }
            else {

                // Both fields are cleared, so after a mismatch the user types both entries again.
                inputPass1.setText("");
                inputPass2.setText("");
                BaseActivity.showTextDialog(getContext(),R.string.password_not_confirmed);

            }


        }
        else if (R.id.button_cancel==view.getId()){
            cancel();
        }
    }

    public void setListener(PwdListener pwdListener){
        this.listener = pwdListener;
    }


    /**
     * Receives the new password once both entries match.
     */
    public interface PwdListener {

        void listener(String newPass);

    }

}
