/*
 * Stand-in for the support library's android.support.v7.media.MediaRouter (mediarouter-v7 is not
 * served): just the callback and route types the cast files use. This host has no media routes.
 * See README, "Stand-ins".
 */
package android.support.v7.media;

import android.os.Bundle;

public final class MediaRouter {
    private MediaRouter() { }

    public abstract static class Callback {
        public void onRouteUnselected(MediaRouter router, RouteInfo route) {
        }
    }

    public static class RouteInfo {
        private final Bundle extras;

        RouteInfo(Bundle extras) {
            this.extras = extras;
        }

        public Bundle getExtras() {
            return extras;
        }
    }
}
