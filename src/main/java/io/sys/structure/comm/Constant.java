package io.sys.structure.comm;

public class Constant {
    //应用ID
    public static String TT_KEY = "YOUR_TT_APP_ID";

    //入口广告
    public static String SPLASH_KEY = "YOUR_SPLASH_SLOT_ID";
    //banner广告
    public static String BANNER_KEY = "YOUR_BANNER_SLOT_ID";
    //插屏广告
    public static String INTERACTION_KEY = "YOUR_INTERACTION_SLOT_ID";
    //全屏视频广告
    public static String FULL_VIDEO_KEY = "YOUR_FULL_VIDEO_SLOT_ID";
    //激励视频广告
    public static String REWARD_VIDEO_KEY = "YOUR_REWARD_VIDEO_SLOT_ID";

}
