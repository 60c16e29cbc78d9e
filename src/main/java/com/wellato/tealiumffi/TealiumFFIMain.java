/*
 * Connects the Kony app layer to the Tealium library. `initialize` builds a config for an account,
 * profile and environment, attaches two dispatch validators, starts lifecycle tracking and creates
 * a named instance that carries a "logger" remote command. `trackView` and `trackEvent` parse a
 * JSON metadata string, turn it into a map and send it through the instance looked up by name.
 * Every public method overwrites the shared static `TEALIUM_MAIN` with its name argument, so
 * `initialize` must run for a name before tracking calls with that name can reach an instance.
 */
package com.wellato.tealiumffi;

import android.app.Application;
import android.util.Log;

import com.konylabs.android.KonyMain;
import com.tealium.internal.data.Dispatch;
import com.tealium.internal.tagbridge.RemoteCommand;
import com.tealium.library.DispatchValidator;
import com.tealium.library.Tealium;
import com.tealium.lifecycle.LifeCycle;

import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TealiumFFIMain {

    private static String TAG = TealiumFFIMain.class.getSimpleName();
    /**
     * Holds the instance name from the latest call to any public method, so the last caller's name
     * wins.
     */
    public static String TEALIUM_MAIN = "";
    private static final String KEY_TEALIUM_INITIALIZED = "tealium_initialized";
    private static final String KEY_TEALIUM_INIT_COUNT = "tealium_init_count";

    //Basic Initialization method
    public static void initialize(String account, String profile, String environment, String tealiumInstanceName) {

        TEALIUM_MAIN = tealiumInstanceName;

        // The cast fails at runtime with ClassCastException if the context is not an Application.
        Tealium.Config config = Tealium.Config.create((Application) KonyMain.getAppContext(),
                account, profile, environment);
        // Both validators go into the config before the instance is created from it, and they see
        // each dispatch in the order added.
        config.getDispatchValidators().add(createDispatchValidator());
        config.getDispatchValidators().add(createLifeCycleListener());
        // Lifecycle is set up under the same name and config as the instance created next.
        LifeCycle.setupInstance(TEALIUM_MAIN,
                config, true); // starts life cycle
        Tealium tealium = Tealium.createInstance(TEALIUM_MAIN,
                config); // creates instance
        tealium.addRemoteCommand(createLoggerRemoteCommand()); // adds the logger remote command
    }

    /**
     * Never drops anything and only logs; for example, a dispatch whose `lifecycle_type` is
     * "launch" logs "LifeCycle: launch" and is still sent.
     */
    private static DispatchValidator createLifeCycleListener() {

        return new DispatchValidator() {

            @Override
            protected boolean shouldDrop(final Dispatch dispatch) {

                String lifeCycleType = dispatch.getString("lifecycle_type");

                if (lifeCycleType != null) {
                    Log.i(TAG, "LifeCycle: " +
                            lifeCycleType);
                }
                return false;
            }
        };

    }

    private static DispatchValidator createDispatchValidator() {

        return new DispatchValidator() {

            @Override
            protected boolean shouldDrop(final Dispatch dispatch) {

                return super.shouldDrop(dispatch);
            }

            // Logs the queue flag as "Queueing" or "Sending" but keeps the base decision
            // unchanged.
            @Override
            protected boolean shouldQueue(final Dispatch dispatch,
                final boolean queue) {

                Log.d(TAG,
                        String.format(Locale.ROOT, "%s dispatch: %s",
                                queue ? "Queueing" : "Sending", dispatch));
                return super.shouldQueue(dispatch, queue);
            }

            @Override
            public String toString() {

                return "CustomDispatchValidator";
            }

        };

    }

    private static RemoteCommand createLoggerRemoteCommand() {
        return new RemoteCommand("logger", "Logs dispatches") {

            @Override
            protected void onInvoke(final Response response)
                              throws Exception {

                // A payload without a "message" key logs "no_message".
                String message = response.getRequestPayload()
                        .optString("message", "no_message");
                Log.i(TAG, "RemoteCommand Message: " +

                        message);
            }

            @Override
            public String toString() {

                return "LoggerRemoteCommand";
            }
        };
    }

    public static void trackView(String viewName, String metaData,String tealiumInstanceName)
    {
        // Overwrites the shared name, which changes the instance that later calls without their
        // own name would use.
        TEALIUM_MAIN = tealiumInstanceName;
        final Tealium tealium = Tealium.getInstance(TEALIUM_MAIN);
        Map<String, Object> newVarMap = null;
        try {
            // Malformed JSON throws `JSONException`, which is caught and printed, so nothing is
            // tracked. Parsing runs before the null check, so bad metadata is reported even when
            // no instance exists.
            JSONObject metaDataJson = new JSONObject(metaData);

            newVarMap = Utilities.toMap(metaDataJson);

            // Skips tracking when the lookup finds no instance under this name, for example before
            // `initialize`.
            if (tealium != null) {
                tealium.trackView(viewName, newVarMap);
            }

        } catch (JSONException ex) {
            ex.printStackTrace();
        }

    }

    public static void trackEvent(String eventName,String metaData,String tealiumInstanceName)
    {
        TEALIUM_MAIN = tealiumInstanceName;
        final Tealium tealium = Tealium.getInstance(TEALIUM_MAIN);
        Map<String, Object> newVarMap = null;

        try {
            // Follows the same parse, convert and null-check steps as `trackView`, but sends an
            // event.
            JSONObject metaDataJson = new JSONObject(metaData);

            newVarMap = Utilities.toMap(metaDataJson);

            if (tealium != null) {
                tealium.trackEvent(eventName, newVarMap);
            }

        } catch (JSONException ex) {
            ex.printStackTrace();
        }

    }


}
