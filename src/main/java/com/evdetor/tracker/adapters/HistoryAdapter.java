/*
 * Shows a list of HistoryItem entries in a RecyclerView, one row_history card per entry.
 * onCreateViewHolder inflates the row and stores the parent's context, which onBindViewHolder then
 * uses for string resources, so binding depends on a row having been created first. Each bind
 * turns the item's show and left text into epoch milliseconds. Dates use the Persian calendar's
 * day and month name when the language is "fa" and "dd MMM" otherwise, while times are always
 * "HH:mm". A tap on a row's card goes to the OnClicked given through setOnClicked, with the
 * holder's adapter position.
 */
package com.evdetor.tracker.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdetor.tracker.R;
import com.evdetor.tracker.responses.history.item.HistoryItem;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import saman.zamani.persiandate.PersianDate;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.Holder> {

    /**
     * Taken from the parent view in onCreateViewHolder, not from the constructor, so it stays null
     * until the first row is inflated.
     */
    Context context;
    private List<HistoryItem> historyItems;
    /**
     * Called from every Holder's card click without a null check, so setOnClicked must run before
     * the user can tap a row.
     */
    private OnClicked onClicked;
    /**
     * Compared with "fa" on every bind to choose the date format, so it must not be null.
     */
    String language;

    public HistoryAdapter(List<HistoryItem> historyItems, String language) {
        this.historyItems = historyItems;
        this.language = language;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.row_history, viewGroup, false);
        this.context = viewGroup.getContext();
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

        HistoryItem historyItem = historyItems.get(position);

        // Label, then the raw distance value, then " km". For a parked entry (status 2) this text
        // is overwritten further down.
        holder.textDistance.setText(context.getString(R.string.text_distance) +historyItem.getDistance()+" km");
        // For example, 3725 seconds is shown after the duration label as "1H 2m 5s".
        holder.textTotalTime.setText(context.getString(R.string.text_duration) + secondsToString(historyItem.getTimeSeconds()));

        // Either value falls back to the current time when its text does not parse, so a bad value
        // shows as now instead of failing the bind.
        long show = convertStringToTimestamp(historyItem.getShow());
        long left = convertStringToTimestamp(historyItem.getLeft());

        // With "fa", each date shows the Persian day of month followed by the month name. Any
        // other language uses the Gregorian format below.
        if (language.equals("fa")){
            PersianDate showDate = new PersianDate(show);

            PersianDate leftDate = new PersianDate(left);

            holder.textStartDate.setText(showDate.getShDay() + " " +showDate.getMonthName());
            holder.textEndDate.setText(leftDate.getShDay() + " " +leftDate.getMonthName());

        }else {
            // Created with the default locale, so the month abbreviation follows the device
            // locale.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM");

            holder.textStartDate.setText(simpleDateFormat.format(new Date(show)));
            holder.textEndDate.setText(simpleDateFormat.format(new Date(left)));

        }

        // Times use the 24-hour "HH:mm" pattern in the default time zone, whatever the language,
        // after the hour label.
        holder.textStartTime.setText(context.getString(R.string.text_hour) + new SimpleDateFormat("HH:mm").format(new Date(show)));
        holder.textEndTime.setText(context.getString(R.string.text_hour) + new SimpleDateFormat("HH:mm").format(new Date(left)));

        // Status 2 marks a parked entry: the distance text is replaced, textD, textA and textB are
        // hidden and textP shown. Other entries show them again, as a recycled row may be a stop's.
        if (historyItem.getStatus() == 2){
            holder.textD.setVisibility(View.GONE);
            holder.textP.setVisibility(View.VISIBLE);
            holder.textDistance.setText(context.getString(R.string.text_parked_car));
            holder.textA.setVisibility(View.GONE);
            holder.textB.setVisibility(View.GONE);
        }else {
            holder.textD.setVisibility(View.VISIBLE);
            holder.textP.setVisibility(View.GONE);
            holder.textA.setVisibility(View.VISIBLE);
            holder.textB.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        // The constructor keeps the caller's list itself, and its current size is the row count.
        return historyItems.size();
    }


    public void setOnClicked(OnClicked onClicked){
        this.onClicked = onClicked;
    }



    /**
     * A non-static inner class, so the card's click listener can reach the adapter's onClicked
     * field.
     */
    public class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.card_history)
        CardView card;

        @BindView(R.id.text_start_date)
        TextView textStartDate;
        @BindView(R.id.text_start_time)
        TextView textStartTime;
        @BindView(R.id.text_end_date)
        TextView textEndDate;
        @BindView(R.id.text_end_time)
        TextView textEndTime;

        @BindView(R.id.text_distance)
        TextView textDistance;
        @BindView(R.id.text_total_time)
        TextView textTotalTime;

        @BindView(R.id.text_d)
        TextView textD;
        @BindView(R.id.text_p)
        TextView textP;
        @BindView(R.id.text_a)
        TextView textA;
        @BindView(R.id.text_b)
        TextView textB;



        public Holder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife fills the @BindView fields here, before card is used just below.
            ButterKnife.bind(this,itemView);


            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition gives the row's position at tap time, which can be
                    // RecyclerView.NO_POSITION while the row is being removed.
                    onClicked.OnClick(getAdapterPosition());

                }
            });

        }
    }

    /**
     * Converts "yyyy-MM-dd HH:mm:ss" text to epoch milliseconds, reading it in the default time
     * zone. Text that does not parse gives the current time, as CourseActivity gives for none.
     */
    private static long convertStringToTimestamp(String str_date) {
        // Used as the result whenever parsing fails.
        Timestamp timestamp = new Timestamp(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            // Only ParseException is caught. Text without the time part, for example, falls back
            // to the current time.
            Date date = formatter.parse(str_date);
            timestamp = new Timestamp(date.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp.getTime();
    }



    /**
     * Splits whole seconds into hours, minutes and seconds, with no cap on hours. For example,
     * 90061 gives 25 hours, 61 seconds left over, so "25H 1m 1s".
     */
    public String secondsToString(int totalSeconds) {
        int hours   = (totalSeconds / 3600);
        int minutes = (totalSeconds % 3600) / 60;
        // For non-negative input this equals totalSeconds % 60.
        int seconds = (totalSeconds % 3600) % 60;
        return hours + "H " + minutes + "m " + seconds + "s";
    }



}
