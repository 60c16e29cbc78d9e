// Stand-in for the Kony host: hands out the running Application as the app context.
package com.konylabs.android;

import android.app.ActivityThread;
import android.content.Context;

public class KonyMain {

    public static Context getAppContext() {
        return ActivityThread.currentApplication();
    }
}
