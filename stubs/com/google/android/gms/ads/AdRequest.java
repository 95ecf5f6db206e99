// Stand-in for the ad SDK: no ad network is reached. Only the members the game calls.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
