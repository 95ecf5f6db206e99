// Stand-in for the ad SDK: the reward a watched video gives. Only the members the game calls.
package com.google.android.gms.ads.reward;

public interface RewardItem {
    int getAmount();
}
