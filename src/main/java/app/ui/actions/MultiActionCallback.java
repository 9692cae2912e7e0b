/*
 * Bundles three no-argument callbacks, chosen by kind. Kind 0 runs a regex find starting at index.
 * Kind 1 sends an HTTP/2 stream reset for stream index with an error code. Any other kind reports
 * a feature link click to a callback.
 */
package app.ui.actions;

import com.norralix.android.homescreen.models.FeatureLink;
import com.norralix.android.homescreen.models.HomescreenClickData;

import kotlin.Unit;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Connection;

public final class MultiActionCallback implements functions.Function0 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final int index;

    /**
     * The argument order is index, first, second, kind; first and second must match the types that
     * invoke casts to for that kind.
     */
    public MultiActionCallback(int index, Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ((Regex) this.first).find((CharSequence) this.second, this.index);
            case 1:
                Http2Connection httpconnection = (Http2Connection) this.first;
                ErrorCode errorcode = (ErrorCode) this.second;
                return Http2Connection.writeStreamReset(httpconnection, this.index, errorcode);
            default:
                functions.Function1 function1 = (functions.Function1) this.first;
                FeatureLink featureLink = (FeatureLink) this.second;
                // The click data carries the link's text, action and data layer, plus index.
                function1.invoke(new HomescreenClickData(featureLink.getText(), featureLink.getAction(), featureLink.getDataLayer(), this.index));
                return Unit.INSTANCE;
        }
    }

    public MultiActionCallback(Http2Connection connection, int streamId, ErrorCode errorCode) {
        kind = 1;
        this.first = connection;
        this.index = streamId;
        this.second = errorCode;
    }
}
