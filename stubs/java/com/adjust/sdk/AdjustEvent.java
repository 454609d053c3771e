// Stand-in for com.adjust.sdk:adjust-android (not served here): one event to track, named by its token.
package com.adjust.sdk;

public class AdjustEvent {

    final String eventToken;

    /**
     * The token goes unchecked here, unlike Adjust's event, which flags a malformed one invalid.
     */
    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }
}
