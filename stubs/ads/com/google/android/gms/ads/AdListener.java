/* Stand-in for the ad service's listener (the real ad SDK is an outside service): the callbacks MainActivity overrides. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}
    public void onAdClosed() {}
}
