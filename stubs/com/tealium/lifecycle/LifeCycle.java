// Stand-in for the Tealium library's LifeCycle: an auto-tracked instance tracks its launch when created.
package com.tealium.lifecycle;

import com.tealium.library.Tealium;

import java.util.HashSet;
import java.util.Set;

public class LifeCycle {

    public static final Set<String> AUTO_TRACKED = new HashSet<>();

    public static void setupInstance(String instanceName, Tealium.Config config, boolean autoTracking) {
        if (autoTracking) {
            AUTO_TRACKED.add(instanceName);
        }
    }
}
