// Stand-in for the unserved Google Mobile Ads SDK class com.google.android.gms.ads.VideoOptions.
package com.google.android.gms.ads;

public class VideoOptions {
    private VideoOptions() {
    }

    public static final class Builder {
        /**
         * Ignored; the SDK keeps this setting.
         */
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
