package com.evdetor.tracker.adapters;

/**
 * Callback for a tapped item. HistoryAdapter passes the tapped card's adapter position.
 */
public interface OnClicked {
    public void OnClick(int position);
}
