/*
 * Runs a step-by-step SMS setup of a tracker SIM. The user enters the SIM number and presses
 * start, and each reply from the device advances the dialog to the next command. Progress depends
 * only on the App.smsForConfig callback installed in onCreate. It matches substrings of the
 * incoming text, sends the next message to the stored number, enables the next step's button and
 * disables the previous one. Overriding dismiss clears that callback, so replies that arrive after
 * closing are not handled by this dialog.
 */
package com.evdetor.tracker.adapters;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdetor.tracker.App;
import com.evdetor.tracker.R;
import com.evdetor.tracker.activities.BaseActivity;
import com.evdetor.tracker.adapters.DevicesConfig.DevicesItem;

public class ConfigDialog extends Dialog {

    /**
     * Set once by the start button and used as the destination of every later SMS; it stays empty
     * until then.
     */
    String simNumber = "";

    @BindView(R.id.input_name)
    EditText edtMobile;
    @BindView(R.id.btn1Start)
    Button btn1Start;
    @BindView(R.id.btn2Time)
    Button btn2Time;
    @BindView(R.id.linLoading)
    LinearLayout linLoading;
    @BindView(R.id.btn3Pass)
    Button btn3Pass;
    @BindView(R.id.btn4Net)
    Button btn4Net;
    @BindView(R.id.btn5Apn)
    Button btn5Apn;
    @BindView(R.id.btn6Dns)
    Button btn6Dns;
    @BindView(R.id.btn7Done)
    Button btn7Done;
    @BindView(R.id.imgClose)
    ImageView imgClose;

    public ConfigDialog(@NonNull Context context) {
        super(context);
    }

    public DevicesItem device;

    void showToast(String s) {
        Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the window background transparent, so only what the dialog_config layout draws is
        // visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        setContentView(R.layout.dialog_config);

        // Binding has to follow setContentView, because the views are looked up in the dialog
        // window's decor view.
        ButterKnife.bind(this);

        imgClose.setOnClickListener(view -> dismiss());

        // Each device reply triggers the next configuration step
        App.smsForConfig = new App.OnNewSms() {
            @Override
            public void getSms(String text, String senderNumber) {
                // Branches are tested in order with contains, so a reply is handled by the first
                // phrase it includes. Matching does not check which button is enabled, so a
                // repeated reply sends that step's command again.
                if(text.contains("begin ok")) {
                    btn3Pass.setEnabled(true);
                    btn2Time.setEnabled(false);
                    BaseActivity.sendSMS(getContext(), simNumber, "Time zone123456 3.5");
                    showToast(getContext().getString(R.string.config_sent));
                    // Each branch restores the finished step's button to its plain label and
                    // appends now_setting to the next one, marking it as in progress.
                    btn2Time.setText(getContext().getString(R.string.cfg_2));
                    btn3Pass.setText(getContext().getString(R.string.cfg_3) + getContext().getString(R.string.now_setting));
                    linLoading.setVisibility(View.VISIBLE);
                }
                else if(text.contains("time ok")) {
                    btn4Net.setEnabled(true);
                    btn3Pass.setEnabled(false);
                    BaseActivity.sendSMS(getContext(), simNumber, "Up123456");
                    showToast(getContext().getString(R.string.config_sent));
                    btn3Pass.setText(getContext().getString(R.string.cfg_3));
                    btn4Net.setText(getContext().getString(R.string.cfg_4) + getContext().getString(R.string.now_setting));
                    linLoading.setVisibility(View.VISIBLE);
                }
                else if(text.contains("user,password ok!")) {
                    btn5Apn.setEnabled(true);
                    btn4Net.setEnabled(false);
                    BaseActivity.sendSMS(getContext(), simNumber, "Gprs123456");
                    showToast(getContext().getString(R.string.config_sent));
                    linLoading.setVisibility(View.VISIBLE);
                    btn4Net.setText(getContext().getString(R.string.cfg_4));
                    btn5Apn.setText(getContext().getString(R.string.cfg_5) + getContext().getString(R.string.now_setting));
                }
                else if(text.contains("gprs ok!")) {
                    btn6Dns.setEnabled(true);
                    btn5Apn.setEnabled(false);
                    BaseActivity.sendSMS(getContext(), simNumber, "Apn123456 mcinet");
                    showToast(getContext().getString(R.string.config_sent));
                    linLoading.setVisibility(View.VISIBLE);
                    btn5Apn.setText(getContext().getString(R.string.cfg_5));
                    btn6Dns.setText(getContext().getString(R.string.cfg_6) + getContext().getString(R.string.now_setting));
                }
                else if(text.contains("apn ok")) {
                    btn7Done.setEnabled(true);
                    btn6Dns.setEnabled(false);
                    // The fifth command is sent only after the "apn ok" reply, keeping the chain
                    // strictly one command per reply.
                    BaseActivity.sendSMS(getContext(), simNumber, "Dns123456 tracker-server.example 6001");
                    showToast(getContext().getString(R.string.config_sent));
                    linLoading.setVisibility(View.VISIBLE);
                    btn6Dns.setText(getContext().getString(R.string.cfg_6));
                    btn7Done.setText(getContext().getString(R.string.cfg_7) + getContext().getString(R.string.now_setting));
                }
                else if(text.contains("dns success!")) {
                    // On the final reply, one last command is sent, sim_configed is shown and the
                    // dialog closes. Closing goes through the dismiss override and so also clears
                    // the callback.
                    BaseActivity.sendSMS(getContext(), simNumber, "Fix020s001h***n123456");
                    showToast(getContext().getString(R.string.sim_configed));
                    dismiss();
                }
                else {
                    // Any other text only shows sms_unknown; buttons and labels stay as they were.
                    showToast(getContext().getString(R.string.sms_unknown));
                }
            }
        };

        // Back presses and outside taps cannot close the dialog. Within this class, imgClose and
        // the final reply are the only ways out, and both go through dismiss.
        this.setCancelable(false);

        btn1Start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepts any input of 11 or more characters. Shorter input shows err_sim_full and
                // sends nothing. Once accepted, the field is locked, so every later step uses the
                // same number.
                if(edtMobile.getText().toString().length() >= 11) {
                    simNumber = edtMobile.getText().toString();
                    edtMobile.setEnabled(false);
                }
                else {
                    showToast(getContext().getString(R.string.err_sim_full));
                    return;
                }

                // Sends the first command and moves the enabled state from the start button to
                // step 2. The flow then waits for the "begin ok" reply.
                BaseActivity.sendSMS(getContext(), simNumber, "Begin123456");
                btn1Start.setEnabled(false);
                btn2Time.setEnabled(true);
                showToast(getContext().getString(R.string.config_sent));
                linLoading.setVisibility(View.VISIBLE);


                btn2Time.setText(getContext().getString(R.string.cfg_2) + getContext().getString(R.string.now_setting));
            }
        });


        btn2Time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        btn3Pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        btn4Net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        btn5Apn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        btn6Dns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        btn7Done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * The override is reached both from the close image and from the final reply.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        // Dismissing the dialog also clears the static SMS handler.
        App.smsForConfig = null;
    }
}
