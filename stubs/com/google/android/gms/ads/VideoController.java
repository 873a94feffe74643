// Stand-in for the unserved Google Mobile Ads SDK class com.google.android.gms.ads.VideoController.
package com.google.android.gms.ads;

public class VideoController {
    public boolean hasVideoContent() {
        // Fixed false, even for ads with video.
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
