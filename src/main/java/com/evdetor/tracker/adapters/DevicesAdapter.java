/*
 * Shows a list of tracked devices in a RecyclerView, one inflated row per item, with name, IMEI,
 * model, SIM number and the days left until expiry. onCreateViewHolder inflates the row and
 * records the parent's context, which onBindViewHolder then uses for string lookups, so binding
 * relies on a holder having been created first. The language field picks a right-to-left layout
 * for "fa" and left-to-right otherwise. Demo mode swaps in a fixed phone number and hides the edit
 * button. Edit taps reach the listener set with setOnClicked as a row position.
 */
package com.evdetor.tracker.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdetor.tracker.App;
import com.evdetor.tracker.R;
import com.evdetor.tracker.activities.CourseActivity;
import com.evdetor.tracker.responses.devices.ItemsItem;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import saman.zamani.persiandate.PersianDate;

public class DevicesAdapter extends RecyclerView.Adapter<DevicesAdapter.Holder> {

    Context context;
    String language = "fa";
    List<ItemsItem> devices;
    OnClicked onClicked;
    boolean isDemo = false;

    public DevicesAdapter(List<ItemsItem> devices) {
        this.devices = devices;
    }
    public DevicesAdapter(List<ItemsItem> devices, String language) {
        this.devices = devices;
        this.language = language;
    }

    public DevicesAdapter(List<ItemsItem> devices, String language, boolean isDemo) {
        this.devices = devices;
        this.language = language;
        this.isDemo = isDemo;
    }

    @NonNull
    @Override
    public DevicesAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_device, parent, false);
        context = parent.getContext();
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ItemsItem item = devices.get(position);

        holder.textName.setText(item.getName());
        holder.textIMEI.setText(item.getDeviceData().getImei());

        // An empty model string is shown as the localized unknown text instead of a blank field.
        String model = item.getDeviceData().getDeviceModel().isEmpty() ? context.getString(R.string.unknown) : item.getDeviceData().getDeviceModel();
        holder.textModel.setText(model);

        long expireTimeStamp = CourseActivity.convertStringToTimestamp(item.getDeviceData().getExpiration_date());
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(expireTimeStamp);
        PersianDate persianDate = new PersianDate(calendar.getTimeInMillis());

        long diff = expireTimeStamp - System.currentTimeMillis();
        // toDays truncates toward zero. For example, 3.5 days left gives 3, and anything from just
        // under one day ahead to just under one day past gives 0, which shows the ended text
        // instead of a count.
        long day = TimeUnit.MILLISECONDS.toDays(diff);

        if (day == 0) {
            holder.textExpire.setText(R.string.ended_day);
        } else {
            // Non-zero counts, including negative ones after expiry, are shown as the number, then
            // the days-left text, then the expiry date in the Persian calendar as year/month/day.
            holder.textExpire.setText(day + context.getString(R.string.days_left) + " " + persianDate.getShYear() + "/" + persianDate.getShMonth() + "/" + persianDate.getShDay());
        }

        // The warning label appears when five or fewer whole days remain, so 5 shows it and 6
        // hides it. Both branches set visibility because recycled rows keep the previous row's
        // state.
        if (day <= 5) {
            holder.tvExpired.setVisibility(View.VISIBLE);
        } else {
            holder.tvExpired.setVisibility(View.GONE);
        }

        if (isDemo) {
            holder.textSimNumber.setTextColor(Color.BLACK);
            holder.textSimNumber.setText(App.demoMobileNumber);
        } else {

            // Outside demo mode, an empty SIM number is shown in red as not submitted. The colour
            // is reset to black in the other branch for the same recycling reason.
            if (item.getDeviceData().getSimNumber().isEmpty()) {
                holder.textSimNumber.setTextColor(Color.RED);
                holder.textSimNumber.setText(R.string.not_submited);
            } else {
                holder.textSimNumber.setTextColor(Color.BLACK);
                holder.textSimNumber.setText(item.getDeviceData().getSimNumber());
            }

        }

        holder.btnEdit.setVisibility(isDemo ? View.GONE : View.VISIBLE);

        if (language.equals("fa")) {
            holder.layoutDevices.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            holder.layoutDevices.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

    }

    public void setOnClicked(OnClicked onClicked) {
        this.onClicked = onClicked;
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout_devices)
        LinearLayout layoutDevices;

        @BindView(R.id.text_name)
        TextView textName;

        @BindView(R.id.text_device_model)
        TextView textModel;

        @BindView(R.id.text_expire)
        TextView textExpire;

        @BindView(R.id.text_sim_number)
        TextView textSimNumber;

        @BindView(R.id.text_imei)
        TextView textIMEI;

        @BindView(R.id.tvExpired)
        TextView tvExpired;

        @BindView(R.id.button_edit)
        Button btnEdit;

        public Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // getAdapterPosition is read at click time, so the reported position follows inserts
            // and removals made after binding. If no listener has been set, the tap does nothing.
            btnEdit.setOnClickListener(view -> {
                if (onClicked != null) {
                    onClicked.OnClick(getAdapterPosition());
                }
            });

        }
    }
}
