package com.evdetor.tracker.adapters;

import com.evdetor.tracker.responses.history.item.ItemsItem;

import java.util.List;

/**
 * Callback for a history click, passing a position and a list of ItemsItem.
 */
public interface OnHistoryItemClicked {
    public void onHistoryClick(int position, List<ItemsItem> itemsItems);
}
