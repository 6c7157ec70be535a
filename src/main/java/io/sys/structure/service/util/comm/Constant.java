package io.sys.structure.service.util.comm;

public class Constant {
    //应用ID
    public static String TX_KEY = "1111";

    //入口广告
    public static String TX_SPLASH_KEY = "1111";
    //banner广告
    public static String TX_BANNER_KEY = "1111";
    //插屏广告
    public static String TX_INTERACTION_KEY = "33333333333333333";
    //原生模板广告
    public static String TX_NATIVE_EXPRESS_KEY = "111111111111";
    //激励视频广告
    public static String TX_REWARD_VIDEO_KEY = "2222222222222222";

}
