// The start: the Kony app's calls to the FFI.
package com.wellato.tealiumffi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric supplies the Android application context that these calls need.
 */
@RunWith(RobolectricTestRunner.class)
public class KonyHostExample {

    @Test
    public void run() {
        // This must come first, because the later calls target the "main" instance that it sets
        // up.
        TealiumFFIMain.initialize("wellato", "mobile", "dev", "main");
        // The nested user object is passed as JSON text along with the message.
        TealiumFFIMain.trackView("home", "{\"message\":\"Hello from Kony\",\"user\":{\"id\":\"42\"}}", "main");
        TealiumFFIMain.trackEvent("button_tap", "{}", "main");
    }
}
