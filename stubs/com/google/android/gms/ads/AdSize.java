// Stand-in for the ad SDK: no ad network is reached. Only the members the game calls.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
