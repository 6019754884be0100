package com.syvano.itake.config;

public final class AppSettings
{
    private static AppSettings instance;
    private Boolean autoLogin;
    private String account;
    private String nickname;
    private String email;
    private String company;
    private String address;
    private Boolean notifyEnabled;
    private String region;
    private Boolean connected;

    static {
        AppSettings.instance = new AppSettings();
    }

    public AppSettings() {
        this.autoLogin = Boolean.TRUE;
    }

    public static synchronized AppSettings getInstance() {
        return AppSettings.instance;
    }

    public final String getAccount() {
        return this.account;
    }

    public final String getAddress() {
        return this.address;
    }

    public final Boolean getAutoLogin() {
        return this.autoLogin;
    }

    public final String getCompany() {
        return this.company;
    }

    public final synchronized Boolean getConnected() {
        return this.connected;
    }

    public final Boolean getNotifyEnabled() {
        return this.notifyEnabled;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final String getRegion() {
        return this.region;
    }

    public final void setAccount(final String account) {
        this.account = account;
    }

    public final void setAddress(final String address) {
        this.address = address;
    }

    public final void setAutoLogin(final Boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public final void setCompany(final String company) {
        this.company = company;
    }

    public final synchronized void setConnected(final Boolean connected) {
        this.connected = connected;
    }

    public final void setEmail(final String email) {
        this.email = email;
    }

    public final void setNotifyEnabled(final Boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
    }

    public final void setNickname(final String nickname) {
        this.nickname = nickname;
    }
}
