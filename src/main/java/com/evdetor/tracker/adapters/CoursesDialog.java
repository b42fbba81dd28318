package com.evdetor.tracker.adapters;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdetor.tracker.R;
import com.evdetor.tracker.responses.history.item.HistoryItem;

import java.util.List;

/**
 * Lists the trips and stops of a history with HistoryAdapter. A tap hands the row position and
 * that entry's points to OnHistoryItemClicked; the listener may be set after show().
 */
public class CoursesDialog extends Dialog {

    @BindView(R.id.recycler_history)
    RecyclerView recycler;

    List<HistoryItem> historyItems;
    String language;
    OnHistoryItemClicked onHistoryItemClicked;

    public CoursesDialog(Context context, List<HistoryItem> historyItems, String language) {
        super(context);
        this.historyItems = historyItems;
        this.language = language;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_courses);
        ButterKnife.bind(this);

        HistoryAdapter adapter = new HistoryAdapter(historyItems, language);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(adapter);
        adapter.setOnClicked(position -> {
            // NO_POSITION (-1) comes while the row is changing; such a tap is dropped.
            if (position < 0) return;
            onHistoryItemClicked.onHistoryClick(position, historyItems.get(position).getItems());
        });
    }

    public void setOnHistoryItemClicked(OnHistoryItemClicked onHistoryItemClicked) {
        this.onHistoryItemClicked = onHistoryItemClicked;
    }
}
