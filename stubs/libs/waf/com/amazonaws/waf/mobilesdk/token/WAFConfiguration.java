/*
 * The step interfaces allow build() only after a URL and a domain name are given, since builder()
 * returns ApplicationIntegrationURL, which leads to DomainName, which leads to the full builder. A
 * null URL, a malformed URL string, or a null or empty domain name throws
 * IllegalArgumentException. The optional settings keep their defaults unless set, and build()
 * copies the builder's fields into a configuration whose fields are final.
 */
package com.amazonaws.waf.mobilesdk.token;

import java.net.URL;

/**
 * Stand-in for the AWS WAF mobile SDK (test support): the provider's settings, made by the same
 * step builder as the SDK's (integration URL, then domain name, then the optional settings).
 */
public class WAFConfiguration {
    private final URL applicationIntegrationURL;
    private final String domainName;
    private final long tokenRefreshDelaySec;
    private final boolean setTokenCookie;
    private final String tokenCookiePath;
    private final int maxRetryCount;
    private final long maxErrorTokenRefreshDelayMSec;
    private final boolean backgroundRefreshEnabled;
    private final boolean continueRetryAfterLimitReached;

    WAFConfiguration(WAFConfigurationBuilder b) {
        this.applicationIntegrationURL = b.applicationIntegrationURL;
        this.domainName = b.domainName;
        this.tokenRefreshDelaySec = b.tokenRefreshDelaySec;
        this.setTokenCookie = b.setTokenCookie;
        this.tokenCookiePath = b.tokenCookiePath;
        this.maxRetryCount = b.maxRetryCount;
        this.maxErrorTokenRefreshDelayMSec = b.maxErrorTokenRefreshDelayMSec;
        this.backgroundRefreshEnabled = b.backgroundRefreshEnabled;
        this.continueRetryAfterLimitReached = b.continueRetryAfterLimitReached;
    }

    public URL getApplicationIntegrationURL() { return applicationIntegrationURL; }
    public String getDomainName() { return domainName; }
    public long getTokenRefreshDelaySec() { return tokenRefreshDelaySec; }
    public boolean isSetTokenCookie() { return setTokenCookie; }
    public String getTokenCookiePath() { return tokenCookiePath; }
    public int getMaxRetryCount() { return maxRetryCount; }
    public long getMaxErrorTokenRefreshDelayMSec() { return maxErrorTokenRefreshDelayMSec; }
    public boolean isBackgroundRefreshEnabled() { return backgroundRefreshEnabled; }
    public boolean isContinueRetryAfterLimitReached() { return continueRetryAfterLimitReached; }

    public static ApplicationIntegrationURL builder() {
        return new WAFConfigurationBuilder();
    }

    public interface ApplicationIntegrationURL {
        DomainName applicationIntegrationURL(String applicationIntegrationURL);

        DomainName applicationIntegrationURL(URL applicationIntegrationURL);
    }

    public interface DomainName {
        WAFConfigurationBuilder domainName(String domainName);
    }

    public interface Build {
        WAFConfiguration build();
    }

    public static class WAFConfigurationBuilder implements ApplicationIntegrationURL, Build, DomainName {
        private URL applicationIntegrationURL;
        private String domainName;
        private long tokenRefreshDelaySec = 88;
        private boolean setTokenCookie = true;
        private String tokenCookiePath = "/";
        private int maxRetryCount = 3;
        private long maxErrorTokenRefreshDelayMSec = 5000;
        private boolean backgroundRefreshEnabled = true;
        private boolean continueRetryAfterLimitReached = false;

        WAFConfigurationBuilder() {}

        @Override
        public DomainName applicationIntegrationURL(String applicationIntegrationURL) {
            try {
                return applicationIntegrationURL(new URL(applicationIntegrationURL));
            } catch (java.net.MalformedURLException e) {
                throw new IllegalArgumentException("Invalid applicationIntegrationURL: " + applicationIntegrationURL, e);
            }
        }

        @Override
        public DomainName applicationIntegrationURL(URL applicationIntegrationURL) {
            if (applicationIntegrationURL == null) throw new IllegalArgumentException("applicationIntegrationURL is null");
            this.applicationIntegrationURL = applicationIntegrationURL;
            return this;
        }

        @Override
        public WAFConfigurationBuilder domainName(String domainName) {
            if (domainName == null || domainName.isEmpty()) throw new IllegalArgumentException("domainName is empty");
            this.domainName = domainName;
            return this;
        }

        public WAFConfigurationBuilder tokenRefreshDelaySec(long tokenRefreshDelaySec) {
            this.tokenRefreshDelaySec = tokenRefreshDelaySec;
            return this;
        }

        public WAFConfigurationBuilder setTokenCookie(boolean setTokenCookie) {
            this.setTokenCookie = setTokenCookie;
            return this;
        }

        public WAFConfigurationBuilder tokenCookiePath(String tokenCookiePath) {
            this.tokenCookiePath = tokenCookiePath;
            return this;
        }

        public WAFConfigurationBuilder maxRetryCount(Integer maxRetryCount) {
            this.maxRetryCount = maxRetryCount;
            return this;
        }

        public WAFConfigurationBuilder maxErrorTokenRefreshDelayMSec(long maxErrorTokenRefreshDelayMSec) {
            this.maxErrorTokenRefreshDelayMSec = maxErrorTokenRefreshDelayMSec;
            return this;
        }

        public WAFConfigurationBuilder backgroundRefreshEnabled(boolean backgroundRefreshEnabled) {
            this.backgroundRefreshEnabled = backgroundRefreshEnabled;
            return this;
        }

        public WAFConfigurationBuilder continueRetryAfterLimitReached(boolean continueRetryAfterLimitReached) {
            this.continueRetryAfterLimitReached = continueRetryAfterLimitReached;
            return this;
        }

        @Override
        public WAFConfiguration build() {
            return new WAFConfiguration(this);
        }
    }
}
