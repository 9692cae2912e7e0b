/*
 * Key for an Api, its options and an account name; equals compares all three with
 * ObjectUtils.equal, so keys built separately can match in hash maps.
 */
package app.client;

import core.Api;
import internal.ObjectUtils;

public final class ApiKey<O extends Api.Options> {
    public final Api api;
    public final Api.Options options;
    public final String accountName;
    public final int hash;

    public ApiKey(final Api api, final Api.Options options, final String accountName) {
        this.api = api;
        this.options = options;
        this.accountName = accountName;
        // Computed once because the fields are final, and from the same three values as equals, so
        // equal keys always have equal hashes.
        this.hash = ObjectUtils.hashCode(api, options, accountName);
    }

    /**
     * Returns a new key on each call; lookups still match because they compare by value, not
     * identity.
     */
    public static <O extends Api.Options> ApiKey<O> getSharedApiKey(final Api<O> api, final O options, final String s) {
        return new ApiKey<O>(api, options, s);
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        if (!(o instanceof ApiKey)) {
            return false;
        }
        final ApiKey key = (ApiKey)o;
        return ObjectUtils.equal(api, key.api) && ObjectUtils.equal(options, key.options) && ObjectUtils.equal(accountName, key.accountName);
    }

    @Override
    public final int hashCode() {
        return hash;
    }

    public final String getApiName() {
        return api.getName();
    }
}
