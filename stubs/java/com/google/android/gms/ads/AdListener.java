// Stand-in for the Google Mobile Ads listener: callers override the callbacks they need.
package com.google.android.gms.ads;

/**
 * Only onAdClosed exists here; the library's listener also has load, open and failure callbacks.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
