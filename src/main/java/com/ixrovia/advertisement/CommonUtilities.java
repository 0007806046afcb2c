package com.ixrovia.advertisement;

import android.content.Context;
import android.content.Intent;

/**
 * Push-registration constants. DISPLAY_MESSAGE_ACTION and EXTRA_MESSAGE are the contract between
 * displayMessage and whatever receives its broadcast.
 */
public final class CommonUtilities {
	// give your server registration url here
    static final String SERVER_URL = "http://news-portal.example/mobileapp/pushnotification/register.php"; 
	
    // Google project id
    static final String SENDER_ID = ""; 

    /**
     * Tag used on log messages.
     */
    static final String TAG = "AndroidHive GCM";

    static final String DISPLAY_MESSAGE_ACTION =
            "com.androidhive.pushnotifications.DISPLAY_MESSAGE";

    static final String EXTRA_MESSAGE = "message";


    /**
     * Notifies UI to display a message.
     *
     * @param context application's context.
     * @param message message to be displayed.
     */
    static void displayMessage(Context context, String message) {
        // Receivers must register for this action and read the text from EXTRA_MESSAGE.
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
	

}
