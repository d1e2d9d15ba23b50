// Stand-in for the Google Mobile Ads entry point: there is nothing to set up.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private MobileAds() {
    }

    /**
     * Does nothing here; the library's initialize starts the ads SDK for the given application ID.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
