package com.xiaomi.ad.mediation;

import android.app.Activity;

/**
 * Stand-in for the ad mediation SDK's request settings: only what the app's loaders set. The
 * stand-in shows nothing on screen, so it needs no activity.
 */
public class MMAdConfig {
    public boolean supportDeeplink;
    public int imageHeight;
    public int imageWidth;
    public int viewWidth;
    public int viewHeight;
    public int rewardCount;
    public String rewardName;
    public String userId;

    public void setInsertActivity(Activity activity) {
    }

    public void setRewardVideoActivity(Activity activity) {
    }
}
