// Stand-in for the Tealium library's dispatch validator.
package com.tealium.library;

import com.tealium.internal.data.Dispatch;

public abstract class DispatchValidator {

    protected boolean shouldDrop(Dispatch dispatch) {
        return false;
    }

    protected boolean shouldQueue(Dispatch dispatch, boolean queue) {
        return queue;
    }
}
