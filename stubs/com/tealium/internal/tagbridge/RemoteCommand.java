// Stand-in for the Tealium library's remote command.
package com.tealium.internal.tagbridge;

import org.json.JSONObject;

public abstract class RemoteCommand {

    public RemoteCommand(String commandName, String description) {
    }

    protected abstract void onInvoke(Response response) throws Exception;

    public void invoke(JSONObject payload) {
        try {
            onInvoke(new Response(payload));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public record Response(JSONObject requestPayload) {

        public JSONObject getRequestPayload() {
            return requestPayload;
        }
    }
}
