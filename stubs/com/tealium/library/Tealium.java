// Stand-in for the Tealium Android library.
package com.tealium.library;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tealium.internal.data.Dispatch;
import com.tealium.internal.tagbridge.RemoteCommand;
import com.tealium.lifecycle.LifeCycle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Tealium {

    private static final Map<String, Tealium> INSTANCES = new HashMap<>();
    private final List<RemoteCommand> remoteCommands = new ArrayList<>();
    private final List<JSONObject> queued = new ArrayList<>();
    private Config config;

    public static Tealium createInstance(String instanceName, Config config) {
        Tealium tealium = new Tealium();
        tealium.config = config;
        INSTANCES.put(instanceName, tealium);
        if (LifeCycle.AUTO_TRACKED.contains(instanceName)) {
            tealium.trackEvent("launch", Map.of("lifecycle_type", "launch"));
        }
        return tealium;
    }

    public static Tealium getInstance(String instanceName) {
        return INSTANCES.get(instanceName);
    }

    public void addRemoteCommand(RemoteCommand remoteCommand) {
        remoteCommands.add(remoteCommand);
    }

    public void trackView(String viewName, Map<String, Object> data) {
        track(viewName, "view", data);
    }

    public void trackEvent(String eventName, Map<String, Object> data) {
        track(eventName, "event", data);
    }

    private void track(String name, String type, Map<String, Object> data) {
        Map<String, Object> all = new HashMap<>(data);
        all.put("tealium_event", name);
        all.put("tealium_event_type", type);
        Dispatch dispatch = new Dispatch(all);
        if (config.validators.stream().filter(validator -> validator.shouldDrop(dispatch)).count() > 0) {
            return;
        }
        NetworkInfo network = config.application.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        boolean queue = network == null || !network.isConnected();
        for (DispatchValidator validator : config.validators) {
            queue = validator.shouldQueue(dispatch, queue);
        }
        // Unlike the Tealium library, which sends tracked data to its collection services, this
        // stub only queues it and, once online, hands every queued payload to every remote
        // command.
        queued.add(new JSONObject(all));
        if (!queue) {
            for (JSONObject payload : queued) {
                remoteCommands.forEach(remoteCommand -> remoteCommand.invoke(payload));
            }
            queued.clear();
        }
    }

    public static class Config {

        private final List<DispatchValidator> validators = new ArrayList<>();
        private Application application;

        /**
         * The account, profile and environment are ignored here, while the library's config keeps
         * them.
         */
        public static Config create(Application application, String account, String profile, String environment) {
            Config config = new Config();
            config.application = application;
            return config;
        }

        public List<DispatchValidator> getDispatchValidators() {
            return validators;
        }
    }
}
