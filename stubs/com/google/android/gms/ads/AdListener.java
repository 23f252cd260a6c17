/*
 * Stand-in for the Google Mobile Ads listener (no ad service here): no ad is ever shown, so
 * onAdClosed is never called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
