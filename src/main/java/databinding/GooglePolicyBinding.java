/*
 * Gives typed access to the google_policy screen: toolbar, policy WebView, check box and button.
 * inflate creates the tree and bind finds each view by id and passes all of them, with the root,
 * to the constructor. Unlike the other bindings here, the root is kept in a public field that
 * getRoot also returns.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norralix.android.R;

/**
 * View Binding for the Google policy acceptance screen of NNGooglePolicyActivity
 * ({@code google_policy.xml}): a toolbar, the policy WebView, the acceptance check box and
 * the accept button.
 */
public final class GooglePolicyBinding implements ViewBinding {
    /**
     * This is the same object that getRoot returns; bind sets it to the view it was given, cast to
     * LinearLayout.
     */
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final WebView webView;
    public final CheckBox checkBox;
    public final Button button;

    public GooglePolicyBinding(LinearLayout root,
                               Toolbar toolbar,
                               WebView webView,
                               CheckBox checkBox,
                               Button button) {
        this.root = root;
        this.toolbar = toolbar;
        this.webView = webView;
        this.checkBox = checkBox;
        this.button = button;
    }

    /**
     * Returns the root field directly; it is non-null whenever the binding came from bind.
     */
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static GooglePolicyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GooglePolicyBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Inflating without attaching lets the parent supply layout params, and the view is added
        // below only on request. A true flag with a null parent would throw at addView.
        View root = inflater.inflate(R.layout.google_policy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GooglePolicyBinding bind(@NonNull View rootView) {
        int id;

        // The ids are checked in declaration order: toolbar, web view, check box, button. Only the
        // first missing one reaches the exception message.
        id = R.id.toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            throw missingId(rootView, id);
        }

        id = R.id.web_view;
        WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
        if (webView == null) {
            throw missingId(rootView, id);
        }

        id = R.id.check_box;
        CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
        if (checkBox == null) {
            throw missingId(rootView, id);
        }

        id = R.id.button;
        Button button = (Button) ViewBindings.findChildViewById(rootView, id);
        if (button == null) {
            throw missingId(rootView, id);
        }

        // The root is cast unchecked to LinearLayout, so a different root type in the layout
        // throws ClassCastException here.
        return new GooglePolicyBinding((LinearLayout) rootView, toolbar, webView, checkBox, button);
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int id) {
        // Resolves the id to its full resource name. The exception is built and returned here, and
        // bind throws it.
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
