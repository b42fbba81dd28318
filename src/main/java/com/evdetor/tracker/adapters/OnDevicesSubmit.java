package com.evdetor.tracker.adapters;

/**
 * Submits the chosen device ids as either a typed report or a driving start.
 */
public interface OnDevicesSubmit {
    public void onSubmitNormalReportWithType( String type, Integer[] devicesId, int accuracy, String text);
    public void onSubmitStartDriving(Integer[] devicesId,  String dateTime);
}
