/*
 * Marker interface with no methods, passed by AdSdk2.trackEvent as the earn-points listener.
 */
package com.ralnevio.v4.sdk;

public interface ListCallback {
}
