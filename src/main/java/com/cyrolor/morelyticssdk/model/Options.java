/*
 * Plain mutable holder of session options, filled either through its setters or through the nested
 * Builder. The Builder creates one Options when it is constructed, and each chained call writes a
 * field on that instance through the matching setter. build returns the held object itself rather
 * than a copy.
 */
package com.cyrolor.morelyticssdk.model;

/**
 * Session options handed to Morelytics.init and Morelytics.updateSession. updateSession copies
 * the push, version, user, currency and language fields into the options held by SessionManager.
 */
public class Options {

    private String mappingUrl;
    private LogLevel logLevel;
    /**
     * Defaults to false when neither the setter nor the Builder sets it.
     */
    private boolean pushLaunch;
    private String pushId;
    private String appVersion;
    private String userId;
    private String currency;
    private String appLanguage;

    public Options() {
    }

    public String getMappingUrl() {
        return mappingUrl;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public boolean isPushLaunch() {
        return pushLaunch;
    }

    public void setPushLaunch(boolean pushLaunch) {
        this.pushLaunch = pushLaunch;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getAppLanguage() {
        return appLanguage;
    }

    public void setAppLanguage(String appLanguage) {
        this.appLanguage = appLanguage;
    }

    /**
     * The Builder covers userId, currency, appLanguage, pushId and pushLaunch; appVersion is set
     * only through its setter.
     */
    public static class Builder {
        /**
         * Created once per Builder, so every chained call changes this same object.
         */
        private final Options options = new Options();

        public Builder() {
        }

        public Builder userId(String userId) {
            options.setUserId(userId);
            return this;
        }

        public Builder currency(String currency) {
            options.setCurrency(currency);
            return this;
        }

        public Builder appLanguage(String appLanguage) {
            options.setAppLanguage(appLanguage);
            return this;
        }

        public Builder pushId(String pushId) {
            options.setPushId(pushId);
            return this;
        }

        public Builder pushLaunch(boolean pushLaunch) {
            options.setPushLaunch(pushLaunch);
            return this;
        }

        /**
         * Calling a Builder method after build still changes the returned Options, and a second
         * build returns the same object.
         */
        public Options build() {
            return options;
        }
    }
}
