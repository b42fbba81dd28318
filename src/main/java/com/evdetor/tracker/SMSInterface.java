/*
 * Callback contract: receives a normalized SMS sender and the joined message body.
 */
package com.evdetor.tracker;

public interface SMSInterface {
    public void onReceive(String sender, String body);
}
