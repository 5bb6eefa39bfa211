// Plain stand-in for the AdMob SDK's NativeAd (the holder of the Image asset type).
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
