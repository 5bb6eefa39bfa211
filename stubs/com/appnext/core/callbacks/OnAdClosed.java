// Plain stand-in for the Appnext SDK's OnAdClosed callback.
package com.appnext.core.callbacks;

public interface OnAdClosed {

    void onAdClosed();
}
