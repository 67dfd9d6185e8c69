/* Stand-in for Google Mobile Ads' AdRequest (not the real SDK): an ad request built by AdRequest.Builder. */
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An immutable ad request. It only keeps the test devices it was built with.
 */
public final class AdRequest {

    private final List<String> testDevices;

    private AdRequest(List<String> testDevices) {
        this.testDevices = Collections.unmodifiableList(new ArrayList<String>(testDevices));
    }

    /**
     * Builds an {@link AdRequest}.
     */
    public static final class Builder {

        private final List<String> testDevices = new ArrayList<String>();

        /** Adds a test device id to the request. */
        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        /** Returns a new request with the devices added so far. */
        public AdRequest build() {
            return new AdRequest(testDevices);
        }
    }
}
