/*
 * Lists alert items in a RecyclerView. Each row shows the alert name with a label chosen from its
 * type, the names of its devices, and its creation time. The language comes from Pref: for "fa",
 * rows are right-to-left and the date is converted to the Persian calendar; otherwise rows are
 * left-to-right and show the raw timestamp. Edit and remove taps go to one OnAlertButtonClick
 * callback with the position and BUTTON_EDIT or BUTTON_REMOVE. Device names come from matching the
 * alert's device ids against the device configs stored in Pref.
 */
package com.evdetor.tracker.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdetor.tracker.Pref;
import com.evdetor.tracker.R;
import com.evdetor.tracker.adapters.DevicesConfig.DevicesItem;
import com.evdetor.tracker.responses.alerts.AlertsItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import saman.zamani.persiandate.PersianDate;

public class AlertsAdapter extends RecyclerView.Adapter<AlertsAdapter.Holder> {

    /**
     * Codes passed as the second argument of onButtonClick so one callback can tell the two
     * buttons apart.
     */
    public static int BUTTON_REMOVE = 1;
    public static int BUTTON_EDIT = 0;

    Pref pref;
    Context context;
    List<AlertsItem> alerts;
    OnAlertButtonClick onAlertButtonClick;

    public class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.card_alert)
        CardView cardAlert;
        @BindView(R.id.text_name)
        TextView textName;
        @BindView(R.id.text_devices)
        TextView textDevices;
        @BindView(R.id.text_created)
        TextView textCreated;
        @BindView(R.id.button_edit)
        Button btnEdit;
        @BindView(R.id.button_remove)
        Button btnRemove;


        public Holder(View v) {
            super(v);
            ButterKnife.bind(this, v);

            btnEdit.setOnClickListener(view -> {
                onAlertButtonClick.onButtonClick(getAdapterPosition(), BUTTON_EDIT);
            });
            btnRemove.setOnClickListener(view -> {
                onAlertButtonClick.onButtonClick(getAdapterPosition(), BUTTON_REMOVE);
            });
        }
    }

    public AlertsAdapter(List<AlertsItem> alerts) {
        this.alerts = alerts;
    }

    @NonNull
    @Override
    public AlertsAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_alert, parent, false);
        // pref and context are first set here, so onBindViewHolder and getDevicesNames depend on a
        // holder having been created before them.
        pref = new Pref(parent.getContext());
        context = parent.getContext();
        // Direction is fixed when a row view is created. A recycled view keeps it, so a later
        // language change only affects rows created afterwards.
        int dir = View.LAYOUT_DIRECTION_RTL;
        if(!pref.getLanguage().equals("fa"))
            dir = View.LAYOUT_DIRECTION_LTR;
        v.setLayoutDirection(dir);
        return new AlertsAdapter.Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        AlertsItem item = alerts.get(position);
        if(pref.getLanguage().equals("fa")) {
            PersianDate pd = toPersianDate(item.getCreatedAt());
            // For a value of the form "yyyy-MM-dd HH:mm:ss", the second space-separated token
            // becomes the time; with no space the time is empty.
            String time = item.getCreatedAt().split(" ").length > 1 ? item.getCreatedAt().split(" ")[1] : "";
            // The Persian year, month and day are joined with dashes, followed by a space and the
            // time.
            holder.textCreated.setText(pd.getShYear() + "-" + pd.getShMonth() + "-" + pd.getShDay() + " " + time);
        } else
            holder.textCreated.setText(item.getCreatedAt());
        String type = "";
        // Four known type strings map to fixed labels, and any other type gets the generic label.
        // The labels are the same whatever the language setting, and the label is wrapped in
        // parentheses after the name.
        switch (item.getType()) {
            case "overspeed":
                type = "هشدار سرعت";
                break;
            case "stop_duration":
                type = "هشدار مدت توقف";
                break;
            case "idle_duration":
                type = "هشدار مدت کارکرد درجا";
                break;
            case "move_start":
                type = "هشدار شروع حرکت";
                break;
            default:
                type = "سایر هشدارها";
        }
        type = "(" + type + ")";
        holder.textName.setText(" 🔔 " + item.getName() + " " + type);
        holder.textDevices.setText(getDevicesNames(item.getDevices()));
    }

    @Override
    public int getItemCount() {
        return alerts.size();
    }

    public void setOnAlertButtonClick(OnAlertButtonClick onAlertButtonClick) {
        this.onAlertButtonClick = onAlertButtonClick;
    }

    /**
     * parse(String) reads only the leading yyyy-MM-dd part and ignores trailing text such as a
     * time. If the start cannot be parsed, the stack trace is printed and null is returned.
     */
    public PersianDate toPersianDate(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Date parsedDate = format.parse(date);
            return new PersianDate(parsedDate.getTime());
        } catch(ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Names follow the order of the stored configs, not of ids: each config whose id appears in
     * ids adds its name plus a check mark and a space. An empty ids list returns the no_cars_found
     * string instead. Ids with no matching config add nothing, so the result can be empty. A
     * duplicated id appends the same name twice.
     */
    public String getDevicesNames(List<Integer> ids) {
        StringBuilder names = new StringBuilder();
        List<DevicesItem> devicesConfigs = pref.getDevicesConfigs();
        if(ids.size() == 0)
            return context.getString(R.string.no_cars_found);
        for(DevicesItem d: devicesConfigs) {
            for(Integer id: ids) {
                if(id.intValue() == d.getId()) {
                    names.append(d.getName()).append("✔ ");
                }
            }
        }
        return names.toString();
    }
}
