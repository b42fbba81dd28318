package com.evdetor.tracker.adapters;

/**
 * Callbacks that submit either a typed report or a driving start for an array of device ids.
 */
public interface OnDevicesSubmit {
    public void onSubmitNormalReportWithType( String type, Integer[] devicesId, int value, String name);
    public void onSubmitStartDriving(Integer[] devicesId,  String name);
}
