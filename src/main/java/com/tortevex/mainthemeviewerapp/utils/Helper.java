/*
 * Sends one analytics event through FlurryAgent, wrapping the single key and value in a new map
 * logged under the event name.
 */
package com.tortevex.mainthemeviewerapp.utils;

import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.tortevex.mainthemeviewerapp.MainApplication;

import java.util.HashMap;
import java.util.Map;

public class Helper {

    /* logs one analytics event with one parameter */
    public static void flurryEvent(String event, String key, String value,
                                   Context ctx, MainApplication application) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(key, value);
        FlurryAgent.logEvent(event, params);
    }
}
