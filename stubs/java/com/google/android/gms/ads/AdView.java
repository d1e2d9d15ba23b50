// Stand-in for the Google Mobile Ads banner view: an empty view that shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Does nothing here; the library's AdView fetches an ad over the network and draws it in the
     * view, so no listener or layout change ever follows.
     */
    public void loadAd(AdRequest request) {
    }

    // Shows nothing, so it takes no room from the screen.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
