/*
 * Holds process-wide static settings: a static initializer fills version and serverUrl once when
 * the class loads, while the Boolean flags stay null until other code assigns them.
 */
package com.syvano.itake.config;

public final class AppConfig
{
    public static String version;
    public static String serverUrl;
    public static Boolean showEnabled;
    public static Boolean shakeEnabled;
    public static Boolean soundEnabled;
    public static Boolean pasteEnabled;
    public static Boolean flashlightEnabled;

    static {
        AppConfig.version = "\u7248\u672c\u53f7\uff1a1.0";
        AppConfig.serverUrl = "http://server.example/";
    }
}
