/*
 * Receives SMS broadcasts, rebuilds the message from its PDUs and passes the sender and body to
 * one static SMSInterface callback. Intents with no extras, other actions and empty PDU arrays are
 * ignored. In the sender, "+98" is turned into "0", the reverse of Pref.getDeviceMobile.
 */
package com.evdetor.tracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.util.Log;

public class SMSListener extends BroadcastReceiver {
    private static final String TAG = "SMSListener";
    /**
     * Static, so every receiver instance, including ones the system creates for each broadcast,
     * reports to the same callback. Whichever setter ran last wins.
     */
    private static SMSInterface callback;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        
        // Check if this is an SMS received action
        String action = intent.getAction();
        if (!Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(action)) {
            return;
        }
        
        Bundle bundle = intent.getExtras();
        // Each element is the raw byte[] of one PDU; a long message arrives as several.
        Object[] pdus = (Object[]) bundle.get("pdus");
        
        if (pdus == null || pdus.length == 0) {
            return;
        }
        
        // The format extra tells createFromPdu how to decode the bytes.
        String format = bundle.getString("format");
        StringBuilder messageBuilder = new StringBuilder();
        String sender = "";
        for (Object pdu : pdus) {
            SmsMessage message = SmsMessage.createFromPdu((byte[]) pdu, format);
            
            if (message != null) {
                // Overwritten for each part, so the address of the last decoded part is used.
                sender = message.getDisplayOriginatingAddress();
                if (sender != null && sender.contains("+98")) {
                    // replace() swaps every "+98" in the string, e.g. "+989121234567" becomes
                    // "09121234567".
                    sender = sender.replace("+98", "0");
                }
                // Bodies are joined in PDU order with no separator.
                messageBuilder.append(message.getMessageBody());
            }
        }
        
        // With no callback set or no sender decoded, the message is dropped, and nothing is queued
        // for later.
        if (callback != null && sender != null && !sender.isEmpty()) {
            Log.d(TAG, "SMS received from: " + sender);
            callback.onReceive(sender, messageBuilder.toString());
        }
    }

    public void setSmsInterface(SMSInterface callback) {
        // Writes the same static field as setStaticSmsInterface, so it affects all instances.
        SMSListener.callback = callback;
    }
    
    public static void setStaticSmsInterface(SMSInterface callback) {
        SMSListener.callback = callback;
    }
}
