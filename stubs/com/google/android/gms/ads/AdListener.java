// Stand-in for AdMob's ad listener (ads are not rebuilt); the stand-in ads never call it.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }
}
