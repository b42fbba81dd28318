package com.evdetor.tracker.adapters;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evdetor.tracker.Pref;
import com.evdetor.tracker.R;

/**
 * Picks one of three sensitivity levels on a seek bar (0, 1 or 2). The caller maps the level to
 * the device's command argument; the last level chosen is kept in Pref and shown next time.
 */
public class SensDialog extends Dialog {

    @BindView(R.id.seekbar)
    SeekBar seekBar;

    SensDialogListener listener;
    Pref pref;

    public SensDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_sens);
        ButterKnife.bind(this);
        pref = new Pref(getContext());
        seekBar.setProgress(pref.getSensLevel());
    }

    @OnClick({R.id.button_ok, R.id.button_cancel})
    void click(View view) {
        if (R.id.button_ok == view.getId()) {
            int state = seekBar.getProgress();
            pref.setSensLevel(state);
            // setListener must be called before OK is pressed.
            listener.listener(state);
            cancel();
        } else if (R.id.button_cancel == view.getId()) {
            cancel();
        }
    }

    public void setListener(SensDialogListener listener) {
        this.listener = listener;
    }

    public interface SensDialogListener {

        void listener(int state);

    }
}
