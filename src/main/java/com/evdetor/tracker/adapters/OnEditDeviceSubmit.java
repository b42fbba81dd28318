package com.evdetor.tracker.adapters;

/**
 * Delivers the edited device's id, name and password when confirmed.
 */
public interface OnEditDeviceSubmit {
    public void onSubmit(int id, String name, String pass);
}
