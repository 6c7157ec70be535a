package io.sys.structure.comm;

// Stand-in for the ad networks' routing (the TT and TX ad SDKs), which are not rebuilt here.
// It shows no ad: each call only logs the kind of ad and the slot id that it would ask for.

import android.app.Activity;
import android.util.Log;

public class AdRouting {
    private static final String TAG = "AdRouting";

    public static void showBannerAd(Activity activity, int gravity) {
        Log.i(TAG, "banner ad, slot " + Constant.BANNER_KEY);
    }

    public static void showBannerAdTX(Activity activity, int gravity) {
        Log.i(TAG, "TX banner ad, slot " + io.sys.structure.service.util.comm.Constant.TX_BANNER_KEY);
    }

    public static void showInterActionAd(Activity activity, int gravity) {
        Log.i(TAG, "interaction ad, slot " + Constant.INTERACTION_KEY);
    }

    public static void showRewardVideoAd(String userId) {
        Log.i(TAG, "reward video ad, slot " + Constant.REWARD_VIDEO_KEY);
    }
}
