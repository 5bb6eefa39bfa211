// Plain stand-in for the Appnext SDK's BannerAdRequest.
package com.appnext.banners;

public class BannerAdRequest {
}
