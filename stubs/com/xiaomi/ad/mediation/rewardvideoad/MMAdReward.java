package com.xiaomi.ad.mediation.rewardvideoad;

/** Stand-in for the ad mediation SDK's reward. */
public class MMAdReward {
    public boolean isValid;

    MMAdReward(boolean isValid) {
        this.isValid = isValid;
    }
}
