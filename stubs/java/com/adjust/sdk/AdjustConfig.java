// Stand-in for com.adjust.sdk:adjust-android (not served here): what Adjust.onCreate starts with (the context
// is not needed by the stand-in, which sends nothing).
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {

    public static final String ENVIRONMENT_PRODUCTION = "production";

    final String appToken;
    final String environment;

    /**
     * Token and environment go unchecked here, unlike Adjust's config, which flags bad ones
     * invalid.
     */
    public AdjustConfig(Context context, String appToken, String environment) {
        this.appToken = appToken;
        this.environment = environment;
    }
}
