package com.evdetor.tracker.adapters;

/**
 * Callback for an alert button click, passing an item position and a which value.
 */
public interface OnAlertButtonClick {
    public void onButtonClick(int position, int which);
}
