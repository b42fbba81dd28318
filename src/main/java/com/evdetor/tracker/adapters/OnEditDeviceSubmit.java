package com.evdetor.tracker.adapters;

/**
 * Delivers the edited device's id, name and SIM number when confirmed.
 */
public interface OnEditDeviceSubmit {
    public void onSubmit(int id, String name, String simNumber);
}
