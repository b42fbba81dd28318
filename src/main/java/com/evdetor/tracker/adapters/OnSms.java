package com.evdetor.tracker.adapters;

/**
 * Callback invoked with an address string and a number string.
 */
public interface OnSms {
    public void onReceive(String address, String number);
}
