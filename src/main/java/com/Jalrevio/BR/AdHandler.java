package com.Jalrevio.BR;

/**
 *
 * Custom interface that represent google advertisement for multiple platform (Devices)
 *
 */

public interface AdHandler {
    /**
     * Ad controls the game calls; each platform decides how to show them.
     */
    void showAds(boolean show);
    int getReward();
    void resetReward();
    void showVideo();
    void showInt();
    boolean isVideoLoaded();
    boolean isIntLoaded();
}
