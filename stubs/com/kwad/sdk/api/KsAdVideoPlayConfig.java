// Stand-in for the Kuaishou ads SDK's com.kwad.sdk.api.KsAdVideoPlayConfig: how an ad's video
// plays.
package com.kwad.sdk.api;

public class KsAdVideoPlayConfig {
    public static class Builder {
        public KsAdVideoPlayConfig build() {
            return new KsAdVideoPlayConfig();
        }
    }
}
