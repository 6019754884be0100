/*
 * Keeps one shared settings object, created eagerly when the class loads and handed out by
 * getInstance. Every field starts null except historyEnabled, which the constructor sets to TRUE.
 * Callers fill the fields through setters and read them back through getters. Only the
 * updateAvailable pair is synchronized, so that flag is read and written under the object's lock,
 * while the other fields use plain unsynchronized access.
 */
package com.syvano.itake.config;

public final class AppSettings
{
    private static AppSettings instance;
    private Boolean historyEnabled;
    private String downloadUrl;
    private String updateMessage;
    private String serverVersion;
    private String pushMessage;
    private String updateFlag;
    private Boolean notifyEnabled;
    private String region;
    private Boolean updateAvailable;

    static {
        // Created in the static initializer, so getInstance never returns null and every caller
        // shares this one object.
        AppSettings.instance = new AppSettings();
    }

    /**
     * The constructor is public, so other code can still create separate instances that are not
     * the shared one.
     */
    public AppSettings() {
        this.historyEnabled = Boolean.TRUE;
    }

    public static synchronized AppSettings getInstance() {
        return AppSettings.instance;
    }

    public final String getDownloadUrl() {
        return this.downloadUrl;
    }

    public final String getUpdateFlag() {
        return this.updateFlag;
    }

    public final Boolean getHistoryEnabled() {
        return this.historyEnabled;
    }

    public final String getPushMessage() {
        return this.pushMessage;
    }

    /**
     * Synchronized together with setUpdateAvailable, so a value set on one thread is seen by a
     * later get on another thread.
     */
    public final synchronized Boolean getUpdateAvailable() {
        return this.updateAvailable;
    }

    public final Boolean getNotifyEnabled() {
        return this.notifyEnabled;
    }

    public final String getUpdateMessage() {
        return this.updateMessage;
    }

    public final String getRegion() {
        return this.region;
    }

    public final void setDownloadUrl(final String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public final void setUpdateFlag(final String updateFlag) {
        this.updateFlag = updateFlag;
    }

    public final void setHistoryEnabled(final Boolean historyEnabled) {
        this.historyEnabled = historyEnabled;
    }

    public final void setPushMessage(final String pushMessage) {
        this.pushMessage = pushMessage;
    }

    public final synchronized void setUpdateAvailable(final Boolean updateAvailable) {
        this.updateAvailable = updateAvailable;
    }

    public final void setServerVersion(final String serverVersion) {
        this.serverVersion = serverVersion;
    }

    public final void setNotifyEnabled(final Boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
    }

    public final void setUpdateMessage(final String updateMessage) {
        this.updateMessage = updateMessage;
    }
}
