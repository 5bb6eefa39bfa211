// Plain stand-in for the AdMob SDK's AdRequest.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {

    /** AdMob's "no fill" error code. */
    public static final int ERROR_CODE_NO_FILL = 3;

    /**
     * Stored only; the real SDK serves test ads to these devices.
     */
    public final List<String> testDevices;

    AdRequest(Builder builder) {
        this.testDevices = new ArrayList<>(builder.testDevices);
    }

    public static class Builder {
        final List<String> testDevices = new ArrayList<>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
