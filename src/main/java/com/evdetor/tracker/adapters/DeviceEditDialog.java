/*
 * Prefills an edit form with a device's current name and SIM number; submit trims both, shows a
 * message and stays open if either is empty, and otherwise closes and reports the new values.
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

/**
 * Edits a device's name and SIM number. Both are required; on submit the dialog closes and hands
 * the device id with the new values to OnEditDeviceSubmit.
 */
public class DeviceEditDialog extends Dialog {

    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.input_name)
    EditText inputName;
    @BindView(R.id.input_sim_number)
    EditText inputSimNumber;

    /**
     * Only the constructor sets these; edits in the form never change them, so id always names the
     * device the dialog was opened for.
     */
    int id;
    String name, simNumber;
    OnEditDeviceSubmit onSubmit;

    public DeviceEditDialog(Context context, int id, String name, String simNumber) {
        super(context);
        this.id = id;
        this.name = name;
        this.simNumber = simNumber;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_edit_device);
        ButterKnife.bind(this);

        textTitle.setText(getContext().getString(R.string.text_edit) + " " + name);
        inputName.setText(name);
        inputSimNumber.setText(simNumber);
    }

    @OnClick(R.id.button_submit)
    void OnClick(View view) {
        String newName = inputName.getText().toString().trim();
        String newSim = inputSimNumber.getText().toString().trim();
        // Trimming first means an entry of only spaces counts as empty.
        if (newName.isEmpty() || newSim.isEmpty()) {
            BaseActivity.showTextDialog(getContext(), R.string.requeird_fields);
            return;
        }
        // The dialog is closed before the listener runs.
        cancel();
        // setOnSubmit must be called before the button is pressed.
        onSubmit.onSubmit(id, newName, newSim);
    }

    public void setOnSubmit(OnEditDeviceSubmit onSubmit) {
        this.onSubmit = onSubmit;
    }
}
