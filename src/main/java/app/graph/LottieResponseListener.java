/*
 * Handles a successful Lottie JSON download. If the text parses as a JSON object, it is shown in
 * the LottieAnimationView, written to the cache file and given an AspectRatioListener. The
 * callback is then told whether that happened. With no callback, the response is dropped without
 * touching the view or the disk.
 */
package app.graph;

import app.network3.ResponseCallback;
import com.airbnb.lottie.LottieAnimationView;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import java.io.File;
import org.json.JSONException;
import org.json.JSONObject;
import storage.JsonMapper;

public final class LottieResponseListener implements ResponseCallback {

    public final Function1 callback;

    public final String cacheKey;

    public final LottieAnimationView lottieView;

    public final File cacheFile;

    public LottieResponseListener(Function1 function1, LottieAnimationView lottieAnimationView, String str, File file) {
        this.callback = function1;
        this.lottieView = lottieAnimationView;
        this.cacheKey = str;
        this.cacheFile = file;
    }

    @Override
    public final void onResponse(Object obj) {
        String str = (String) obj;
        Intrinsics.checkNotNullParameter(str, "response");
        Function1 function1 = this.callback;
        // A null callback skips everything below, including the view update and the disk write.
        if (function1 != null) {
            ManagedImageRequest.INSTANCE.getClass();
            boolean loaded = false;
            boolean isValidJson = true;
            // Only a top-level JSON object passes; "[]" or plain text throws JSONException, and
            // the callback then gets false.
            try {
                new JSONObject(str);
            } catch (JSONException unused) {
                isValidJson = false;
            }
            if (isValidJson) {
                LottieAnimationView lottieAnimationView = this.lottieView;
                // Passed with a null cache key; the next line writes the same text to cacheFile.
                lottieAnimationView.setAnimationFromJson(str, null);
                JsonMapper.writeToDisk(str, this.cacheFile);
                lottieAnimationView.addOnLayoutChangeListener(new AspectRatioListener(lottieAnimationView, this.cacheKey));
                loaded = true;
            }
            function1.invoke(Boolean.valueOf(loaded));
        }
    }
}
