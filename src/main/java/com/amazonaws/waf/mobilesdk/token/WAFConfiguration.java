/*
 * Holds the validated settings for obtaining WAF tokens, created through a staged fluent builder.
 * builder() returns the builder typed as ApplicationIntegrationURL, so a caller must first give
 * the integration URL and then the domain name before the Build stage offers the optional settings
 * and build(). build() hands the builder to the private constructor, which checks each range and
 * format and throws IllegalArgumentException on the first failure. Lombok generates only getters,
 * so a built instance exposes its values read-only.
 */
package com.amazonaws.waf.mobilesdk.token;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import lombok.Getter;

@Getter
public class WAFConfiguration {
    private String applicationIntegrationURL;
    private URL applicationIntegrationURLObject;
    private String domainName;
    /**
     * Domain name with a leading dot added, e.g. "shop.test" becomes ".shop.test".
     */
    private String cookieDomain;
    private boolean setTokenCookie;
    private String tokenCookiePath;
    private long tokenRefreshDelaySec;
    /**
     * Integer.MAX_VALUE when the builder value was null, otherwise a value from 0 to 100
     * inclusive.
     */
    private int maxRetryCount;
    private long maxErrorTokenRefreshDelayMSec;

    @Getter
    private boolean backgroundRefreshEnabled;

    @Getter
    private boolean continueRetryAfterLimitReached;

    /**
     * Checks run in a fixed order (refresh delay, error delay, URL, domain, cookie path, retry
     * count), so the first failing check decides which exception the caller sees.
     */
    private WAFConfiguration(final WAFConfigurationBuilder wafConfigurationBuilder) {
        // Accepts 88 to 300 seconds inclusive; the builder default of 88 passes, while 60 or 301
        // throw.
        if (wafConfigurationBuilder.tokenRefreshDelaySec > 300 || wafConfigurationBuilder.tokenRefreshDelaySec < 88) {
            throw new IllegalArgumentException(
                    String.format(
                            "Token Refresh delay must be >= %d and <= %d seconds but found %d",
                            88L,
                            300L,
                            wafConfigurationBuilder.tokenRefreshDelaySec));
        }

        // Accepts 1 to 30000 milliseconds; zero, negatives and 30001 throw, and the builder
        // default of 5000 passes.
        if (wafConfigurationBuilder.maxErrorTokenRefreshDelayMSec <= 0
                || wafConfigurationBuilder.maxErrorTokenRefreshDelayMSec > 30000) {
            throw new IllegalArgumentException(
                    String.format(
                            "Max retry delay must be > 0 and <= %d milli seconds",
                            30000L));
        }

        /**
         * if canonicalized URL is null, then update canonicalized URL from URL Object.
         */

        try {

            // If both the string and the URL object were set on the builder, the string takes
            // precedence.
            if (wafConfigurationBuilder.applicationIntegrationURLString != null) {
                String appIntegrationUrlString = wafConfigurationBuilder.applicationIntegrationURLString;
                if (appIntegrationUrlString.endsWith("/")) {
                    this.applicationIntegrationURL =
                            appIntegrationUrlString.substring(0, appIntegrationUrlString.length() - 1);
                } else {
                    this.applicationIntegrationURL = appIntegrationUrlString;
                }

                // A string with no known protocol, e.g. "host/app", makes the URL constructor
                // throw MalformedURLException, which is rewrapped below as
                // IllegalArgumentException.
                this.applicationIntegrationURLObject = new URL(this.applicationIntegrationURL);
            } else if (wafConfigurationBuilder.applicationIntegrationURLObject != null) {
                // The stored URL object is rebuilt from the trimmed string, so it can differ from
                // the object the caller passed when that object ended with a slash.
                String appIntegrationUrlString = wafConfigurationBuilder.applicationIntegrationURLObject.toString();
                if (appIntegrationUrlString.endsWith("/")) {
                    this.applicationIntegrationURL =
                            appIntegrationUrlString.substring(0, appIntegrationUrlString.length() - 1);
                } else {
                    this.applicationIntegrationURL = appIntegrationUrlString;
                }
                this.applicationIntegrationURLObject = new URL(this.applicationIntegrationURL);
            } else {
                // Reached when neither URL form was given; the message marks this as a required
                // field.
                throw new IllegalArgumentException("Mandatory field Application Integration URL is missing");
            }

        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("Found malformed application integration url", e);
        }

        /*
         * do domain validation
         */
        String builderDomainName = wafConfigurationBuilder.domainName;

        try {
            // A null domain name makes the URI constructor throw NullPointerException, which this
            // catch does not turn into IllegalArgumentException.
            URI domainString = new URI(builderDomainName);

            if (domainString.getScheme() != null) {
                throw new IllegalArgumentException("Domain Name isn't valid as it contains scheme");
            }

            if (domainString.getQuery() != null && !domainString.getQuery().isEmpty()) {
                throw new IllegalArgumentException("Domain Name isn't valid as it contains query");
            }

            URI urlString = new URI("http://" + builderDomainName);

            if (urlString.getPath() != null && !urlString.getPath().isEmpty()) {
                throw new IllegalArgumentException("Domain Name isn't valid as it contains path");
            }
            if (urlString.getPort() != -1) {
                throw new IllegalArgumentException("Domain Name isn't valid as it contains port");
            }
        } catch (final URISyntaxException e) {
            throw new IllegalArgumentException("Domain Name provided isn't a valid URI string", e);
        }

        // Cookie path must start with `/` , else throw error

        if (wafConfigurationBuilder.tokenCookiePath.startsWith("/")) {
            // Fields are assigned only after the cookie path check passes.
            this.domainName = wafConfigurationBuilder.domainName;
            this.cookieDomain = "." + wafConfigurationBuilder.domainName;
            this.setTokenCookie = wafConfigurationBuilder.setTokenCookie;
            this.tokenCookiePath = wafConfigurationBuilder.tokenCookiePath;
            this.tokenRefreshDelaySec = wafConfigurationBuilder.tokenRefreshDelaySec;

            // Null means no retry limit and becomes Integer.MAX_VALUE; an explicit value must be
            // between 0 and 100 inclusive, e.g. 101 or -1 throw.
            if (wafConfigurationBuilder.maxRetryCount == null) {
                wafConfigurationBuilder.maxRetryCount = Integer.MAX_VALUE;
            } else if (wafConfigurationBuilder.maxRetryCount < 0
                    || wafConfigurationBuilder.maxRetryCount > 100) {
                throw new IllegalArgumentException(
                        String.format(
                                "Max retry before return callback must be < %d and >=  0",
                                100));
            }

            this.maxRetryCount = wafConfigurationBuilder.maxRetryCount;
            this.maxErrorTokenRefreshDelayMSec = wafConfigurationBuilder.maxErrorTokenRefreshDelayMSec;
            this.backgroundRefreshEnabled = wafConfigurationBuilder.backgroundRefreshEnabled;
            this.continueRetryAfterLimitReached = wafConfigurationBuilder.continueRetryAfterLimitReached;
        } else {
            throw new IllegalArgumentException("tokenCookiePath should start with /");
        }
    }

    /**
     * First builder stage: only the integration URL can be set, and either overload moves on to
     * the domain stage.
     */
    public interface ApplicationIntegrationURL {
        DomainName applicationIntegrationURL(String applicationIntegrationURL);

        DomainName applicationIntegrationURL(URL applicationIntegrationURL);
    }

    /**
     * Second builder stage, which must be passed before any optional setting or build() is
     * reachable.
     */
    public interface DomainName {
        Build domainName(String domainName);
    }

    /**
     * Final stage: every setter here is optional because the builder holds defaults, and build()
     * performs all validation.
     */
    public interface Build {

        Build tokenRefreshDelaySec(long tokenRefreshDelaySec);

        Build setTokenCookie(boolean setTokenCookie);

        Build tokenCookiePath(String tokenCookiePath);

        WAFConfiguration build();

        Build maxRetryCount(Integer maxRetryCount);

        Build maxErrorTokenRefreshDelayMSec(long maxErrorTokenRefreshDelayMSec);

        Build backgroundRefreshEnabled(boolean backgroundRefreshEnabled);

        Build continueRetryAfterLimitReached(boolean continueRetryAfterLimitReached);
    }

    /**
     * Implements all three stages; the stage interfaces returned by each step are what enforce the
     * call order, not this class itself.
     */
    public static class WAFConfigurationBuilder implements ApplicationIntegrationURL, Build, DomainName {
        private String applicationIntegrationURLString;
        private URL applicationIntegrationURLObject;
        private String domainName;
        /**
         * Defaults to the lowest accepted refresh delay.
         */
        private long tokenRefreshDelaySec = 88L;
        /**
         * Left null unless set; null is read by the constructor as an unlimited retry count.
         */
        private Integer maxRetryCount;
        private long maxErrorTokenRefreshDelayMSec = 5000L;
        private boolean backgroundRefreshEnabled = true;

        private boolean setTokenCookie = true;
        private String tokenCookiePath = "/";
        private boolean continueRetryAfterLimitReached = true;

        private WAFConfigurationBuilder() {}

        @Override
        public DomainName applicationIntegrationURL(String applicationIntegrationURL) {
            this.applicationIntegrationURLString = applicationIntegrationURL;
            return this;
        }

        @Override
        public DomainName applicationIntegrationURL(URL applicationIntegrationURL) {
            this.applicationIntegrationURLObject = applicationIntegrationURL;
            return this;
        }

        @Override
        public WAFConfigurationBuilder domainName(String domainName) {
            this.domainName = domainName;
            return this;
        }

        @Override
        public WAFConfigurationBuilder tokenRefreshDelaySec(long tokenRefreshDelaySec) {
            this.tokenRefreshDelaySec = tokenRefreshDelaySec;
            return this;
        }

        @Override
        public WAFConfigurationBuilder setTokenCookie(boolean setTokenCookie) {
            this.setTokenCookie = setTokenCookie;
            return this;
        }

        @Override
        public WAFConfigurationBuilder tokenCookiePath(String tokenCookiePath) {
            this.tokenCookiePath = tokenCookiePath;
            return this;
        }

        @Override
        public WAFConfiguration build() {
            // Setters store values unchecked, so an invalid value only surfaces here as
            // IllegalArgumentException.
            return new WAFConfiguration(this);
        }

        @Override
        public WAFConfigurationBuilder maxRetryCount(Integer maxRetryCount) {
            this.maxRetryCount = maxRetryCount;
            return this;
        }

        @Override
        public WAFConfigurationBuilder maxErrorTokenRefreshDelayMSec(long maxErrorTokenRefreshDelayMSec) {
            this.maxErrorTokenRefreshDelayMSec = maxErrorTokenRefreshDelayMSec;
            return this;
        }

        @Override
        public WAFConfigurationBuilder backgroundRefreshEnabled(boolean backgroundRefreshEnabled) {
            this.backgroundRefreshEnabled = backgroundRefreshEnabled;
            return this;
        }

        @Override
        public WAFConfigurationBuilder continueRetryAfterLimitReached(boolean continueRetryAfterLimitReached) {
            this.continueRetryAfterLimitReached = continueRetryAfterLimitReached;
            return this;
        }
    }

    /**
     * Entry point; the caller sees only the first stage, so the URL must be supplied before
     * anything else.
     */
    public static ApplicationIntegrationURL builder() {
        return new WAFConfigurationBuilder();
    }
}
