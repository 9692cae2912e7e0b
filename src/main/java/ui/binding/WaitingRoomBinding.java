/*
 * Binds the waiting room screen from activity_waiting_room: a FrameLayout root holding a spinner
 * include and a WebView. inflate builds the tree and passes it to bind. bind resolves the include
 * by id, hands that view to SpinnerBinding.bind, then looks up the WebView. A missing id stops
 * bind with a NullPointerException naming it. The spinner binding is exposed under two field names
 * that refer to one object.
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
 * View Binding for the Waiting Room screen ({@code activity_waiting_room.xml}).
 * <p>
 * Contains the {@link SpinnerBinding} include and a {@link WebView}.
 */
public final class WaitingRoomBinding implements ViewBinding {
    public final FrameLayout root;
    public final SpinnerBinding spinner;
    /** The same spinner include, under the name WaitingRoomActivity reads. */
    public final SpinnerBinding loadingOverlay;
    public final WebView webView;

    /**
     * Takes only three arguments. loadingOverlay is not a parameter but is set from spinner, so
     * both final fields hold the same binding.
     */
    public WaitingRoomBinding(FrameLayout root,
                              SpinnerBinding spinner,
                              WebView webView) {
        this.root = root;
        this.spinner = spinner;
        this.loadingOverlay = spinner;
        this.webView = webView;
    }

    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static WaitingRoomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attachToRoot false returns the screen root instead of parent; when
     * attachToParent is true, parent must be non-null for the addView call.
     */
    @NonNull
    public static WaitingRoomBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_waiting_room, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WaitingRoomBinding bind(@NonNull View rootView) {
        int id;

        id = R.id.waiting_room_spinner;
        // The include is found by its include id. SpinnerBinding.bind then does its own work on
        // that view, and anything it throws comes before the WebView lookup.
        View spinnerView = ViewBindings.findChildViewById(rootView, id);
        if (spinnerView == null) {
            throw missingId(rootView, id);
        }
        SpinnerBinding spinner = SpinnerBinding.bind(spinnerView);

        id = R.id.waiting_room_web_view;
        WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
        if (webView == null) {
            throw missingId(rootView, id);
        }

        // The root is cast only after both the spinner and the WebView are found.
        return new WaitingRoomBinding((FrameLayout) rootView, spinner, webView);
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
