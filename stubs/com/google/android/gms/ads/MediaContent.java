// Stand-in for the unserved Google Mobile Ads SDK interface com.google.android.gms.ads.MediaContent.
package com.google.android.gms.ads;

public interface MediaContent {
}
