/*
 * Immutable value holding a response body, its etag and a ResultStatus, with field-by-field
 * equality, hashing and text form; any of the three fields may be null.
 */
package app.network2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ResourceEntity {
    public final String response;
    public final String etag;
    public final ResultStatus status;

    public ResourceEntity() {
        this(null, null, null, 7, null);
    }

    public final String component1() {
        return this.response;
    }

    public final String component2() {
        return this.etag;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof ResourceEntity)) {
            return false;
        } else {
            ResourceEntity other = (ResourceEntity)object;
            // Compares all three fields with null-safe equality; statuses match through
            // ResultStatus.equals, which the shown subclasses leave as reference identity.
            return !Intrinsics.areEqual(this.response, other.response) ? false : (!Intrinsics.areEqual(this.etag, other.etag) ? false : Intrinsics.areEqual(this.status, other.status));
        }
    }

    public final String getEtag() {
        return this.etag;
    }

    public final String getResponse() {
        return this.response;
    }

    public final ResultStatus getStatus() {
        return this.status;
    }


    public ResourceEntity(final String response, final String etag, final ResultStatus status) {
        this.response = response;
        this.etag = etag;
        this.status = status;
    }

    @Override
    public int hashCode() {
        // Combines the field hashes as (h(response)*31 + h(etag))*31 + h(status), counting null as
        // 0, so an all-null entity hashes to 0.
        return (((this.response==null?0:this.response.hashCode())*31+(this.etag==null?0:this.etag.hashCode()))*31+(this.status==null?0:this.status.hashCode()));
    }

    @Override
    public String toString() {
        return "ResourceEntity(response=" + this.response + ", etag=" + this.etag + ", status=" + this.status + ')';
    }


    /**
     * Each set bit in mask replaces one argument with null: 1 response, 2 etag, 4 status; the
     * no-arg constructor passes 7, so all three fields become null.
     */
    public ResourceEntity(final String response, final String etag, final ResultStatus status, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : response, (mask & 2) != 0 ? null : etag, (mask & 4) != 0 ? null : status);
    }
}
