/*
 * Binds the generic web view screen from activity_web_view: a FrameLayout root and one WebView.
 * inflate builds the tree and passes it to bind, which looks up R.id.web_view and throws a
 * NullPointerException with the resource name if it is absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norralix.android.R;

/**
 * View Binding for the generic WebView screen ({@code activity_web_view.xml}).
 */
public final class WebViewBinding implements ViewBinding {
    public final FrameLayout root;
    public final WebView webView;

    public WebViewBinding(FrameLayout root, WebView webView) {
        this.root = root;
        this.webView = webView;
    }

    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot false keeps the returned view as the screen root; attachToParent true requires
     * a non-null parent.
     */
    @NonNull
    public static WebViewBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent,
                                         boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_web_view, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static WebViewBinding bind(@NonNull View rootView) {
        // With only one lookup, the name resolution and message are written inline instead of in a
        // helper. They use the same text as the other bindings and run only when the view is
        // missing.
        WebView webView = (WebView) ViewBindings.findChildViewById(rootView, R.id.web_view);
        if (webView == null) {
            String name = rootView.getResources().getResourceName(R.id.web_view);
            throw new NullPointerException("Missing required view with ID: " + name);
        }
        // The root cast follows the lookup, so a missing WebView is reported before a wrong root
        // type.
        return new WebViewBinding((FrameLayout) rootView, webView);
    }
}
