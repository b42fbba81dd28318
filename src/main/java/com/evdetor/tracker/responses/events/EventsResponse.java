package com.evdetor.tracker.responses.events;

import com.google.gson.annotations.SerializedName;

/**
 * The get_events answer: {"items": {"total": ..., "data": [...]}}.
 */
public class EventsResponse {

    @SerializedName("items")
    private Items items;

    public Items getItems() {
        return items;
    }
}
