/*
 * Dialog that warns about a device's expiry: it shows the device name, the days left with the
 * Persian-calendar expiry date, and a prompt to call. The public device field must be set before
 * the dialog is first shown, because onCreate reads its name and expiry date. The OK button opens
 * the phone dialer with a number from resources, and Cancel dismisses the dialog.
 */
package com.evdetor.tracker.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdetor.tracker.R;
import com.evdetor.tracker.activities.CourseActivity;
import com.evdetor.tracker.adapters.DevicesConfig.DevicesItem;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import saman.zamani.persiandate.PersianDate;

public class ExpireDialog extends Dialog {


    @BindView(R.id.tvExpire)
    TextView tvExpire;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvExpiredCall)
    TextView tvExpiredCall;
    @BindView(R.id.button_ok)
    Button button_ok;
    @BindView(R.id.button_cancel)
    Button button_cancel;

    public DevicesItem device;

    public ExpireDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window background is made transparent so that only the layout's own background shows
        // around the content.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_expire);

        ButterKnife.bind(this);

        button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = getContext().getString(R.string.expire_phone);
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
                getContext().startActivity(intent);
            }
        });

        tvTitle.setText(getContext().getString(R.string.expire_end) + " " + device.getName());

        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // A null or empty expiry date skips the calculation, hides the expiry text and shows only
        // the call prompt.
        if (device.getExp_date() != null && device.getExp_date().length() > 0) {

            long expireTimeStamp = CourseActivity.convertStringToTimestamp(device.getExp_date());
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(expireTimeStamp);
            PersianDate persianDate = new PersianDate(calendar.getTimeInMillis());

            long diff = expireTimeStamp - System.currentTimeMillis();
            long day = TimeUnit.MILLISECONDS.toDays(diff);

            // Whole days are truncated, so 5.9 days left counts as 5 and shows the call prompt,
            // while 6.1 days counts as 6 and hides it.
            if (day <= 5) {
                tvExpiredCall.setVisibility(View.VISIBLE);
            } else {
                tvExpiredCall.setVisibility(View.GONE);
            }

            tvExpire.setText(day + getContext().getString(R.string.days_left) + " " + persianDate.getShYear() + "/" + persianDate.getShMonth() + "/" + persianDate.getShDay());

        } else {
            tvExpiredCall.setVisibility(View.VISIBLE);
            tvExpire.setVisibility(View.GONE);
        }

    }
}
