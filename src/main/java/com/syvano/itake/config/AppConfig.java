package com.syvano.itake.config;

public final class AppConfig
{
    public static String version;
    public static String serverUrl;
    public static Boolean enableLogin;
    public static Boolean enableAds;
    public static Boolean enableUpdate;
    public static Boolean enablePush;
    public static Boolean enableShare;

    static {
        AppConfig.version = "\u7248\u672c\u53f7\uff1a1.0";
        AppConfig.serverUrl = "http://server.example/";
    }
}
