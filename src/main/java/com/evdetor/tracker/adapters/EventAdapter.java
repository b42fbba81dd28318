/*
 * Lists events in a RecyclerView, showing the device name, message, time and, for over-speed
 * events, the event speed and the over-speed value from its additional data. Times arrive as
 * "yyyy-MM-dd HH:mm:ss" text. For the "fa" language, onBindViewHolder converts them through
 * toPersianDate to a Persian-calendar date plus hour and minute, and lays the row out right to
 * left. Any other language shows the raw text left to right. Taps on a row's card are reported to
 * the listener from setOnClicked as the row's adapter position.
 */
package com.evdetor.tracker.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdetor.tracker.R;
import com.evdetor.tracker.responses.events.DataItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import saman.zamani.persiandate.PersianDate;

public class EventAdapter extends RecyclerView.Adapter<EventAdapter.Holder> {

    String language = "fa";
    List<DataItem> dataItems;
    OnClicked onClicked;

    public EventAdapter(List<DataItem> dataItems) {
        this.dataItems = dataItems;
    }

    public EventAdapter(List<DataItem> dataItems, String language) {
        this.dataItems = dataItems;
        this.language = language;
    }

    @NonNull
    @Override
    public EventAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_event, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

        DataItem dataItem = dataItems.get(position);

        holder.textDeviceName.setText(dataItem.getDeviceName());
        holder.textMessage.setText(dataItem.getMessage());

        // Only events of type "overspeed" fill the speed texts. Other rows hide the whole speed
        // layout, so text left over from a recycled over-speed row is never seen.
        if (dataItem.getType().equals("overspeed")) {
            holder.textSpeed.setText(dataItem.getSpeed() + " Km/h");
            holder.textOverSpeed.setText(dataItem.getAdditional().getOverspeedSpeed() + " Km/h");
            holder.layoutOverSpeed.setVisibility(View.VISIBLE);
        } else {
            holder.layoutOverSpeed.setVisibility(View.GONE);
        }

        if (language.equals("fa")) {
            PersianDate persianDate = toPersianDate(dataItem.getTime());
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // A second parse into a Calendar supplies the hour and minute, because the Persian
            // date is used here only for year, month and day.
            Calendar calendar = Calendar.getInstance();

            try {
                calendar.setTimeInMillis(dateFormat.parse(dataItem.getTime()).getTime());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Fields are joined without zero padding. An event at 09:05 prints its time part as
            // 9:5, and single-digit months and days likewise lose their leading zero.
            String date = persianDate.getShYear() + "-" + persianDate.getShMonth() + "-" + persianDate.getShDay() + " " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE);

            holder.textTime.setText(date);
            holder.layoutEvent.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        else {
            holder.textTime.setText(dataItem.getTime());
            holder.layoutEvent.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }


    }

    @Override
    public int getItemCount() {
        return dataItems.size();
    }

    public void setOnClicked(OnClicked onClicked) {
        this.onClicked = onClicked;
    }

    /**
     * Parses in the default time zone and returns the Persian date for that instant, or null when
     * the text does not match the pattern.
     */
    public PersianDate toPersianDate(String inputDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = simpleDateFormat.parse(inputDate);
            return new PersianDate(date.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    public class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.card_event)
        CardView cardEvent;

        @BindView(R.id.text_device_name)
        TextView textDeviceName;
        @BindView(R.id.text_message)
        TextView textMessage;
        @BindView(R.id.text_time)
        TextView textTime;
        @BindView(R.id.text_speed)
        TextView textSpeed;
        @BindView(R.id.text_over_speed)
        TextView textOverSpeed;
        @BindView(R.id.layout_over_speed)
        LinearLayout layoutOverSpeed;
        @BindView(R.id.layout_event)
        LinearLayout layoutEvent;

        public Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // setOnClicked must have been called before any card is tapped, because this listener
            // calls onClicked without a check.
            cardEvent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClicked.OnClick(getAdapterPosition());
                }
            });
        }
    }

}
