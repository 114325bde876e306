// Stand-in for the StartApp ad SDK (ads are not rebuilt): loads and shows nothing.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {
    public enum AdMode { OFFERWALL }

    public StartAppAd(Context context) {
    }

    public void loadAd(AdMode mode) {
    }

    public void showAd() {
    }
}
