package com.evdetor.tracker.adapters;

import com.evdetor.tracker.adapters.DevicesConfig.DevicesItem;

/**
 * Callback reporting a device item's checkbox change together with its new checked state.
 */
public interface OnDeviceCheckBoxClick {
    public void onCheckChanged(DevicesItem devicesItem, boolean checked);
}
