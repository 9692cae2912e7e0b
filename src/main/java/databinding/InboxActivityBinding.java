/*
 * Gives typed access to inbox_activity: a pull-to-refresh layout holding the message list, plus an
 * empty-state layout and text. inflate creates the tree and bind finds the four child views by id,
 * failing on the first one that is missing. The binding only holds the views; nothing here decides
 * whether the list or the empty state is shown.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norralix.android.R;
import com.norralix.android.views.SFTextView;

/**
 * View Binding for the push inbox of InboxActivity ({@code inbox_activity.xml}): the message
 * list inside a pull-to-refresh layout, and the empty state.
 */
public final class InboxActivityBinding implements ViewBinding {
    public final FrameLayout root;
    /**
     * These two views are bound as separate fields, even though the list sits inside the refresh
     * layout, so callers can reach either one directly.
     */
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView inboxRecyclerView;
    /**
     * The empty-state container and its text are both required, so a layout without an empty state
     * cannot be bound.
     */
    public final LinearLayout emptyLayout;
    public final SFTextView emptyText;

    public InboxActivityBinding(FrameLayout root,
                                SwipeRefreshLayout swipeRefresh,
                                RecyclerView inboxRecyclerView,
                                LinearLayout emptyLayout,
                                SFTextView emptyText) {
        this.root = root;
        this.swipeRefresh = swipeRefresh;
        this.inboxRecyclerView = inboxRecyclerView;
        this.emptyLayout = emptyLayout;
        this.emptyText = emptyText;
    }

    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static InboxActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InboxActivityBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // The parent only shapes the layout params during inflation. Attaching happens next, and
        // that step needs a non-null parent when the flag is true.
        View root = inflater.inflate(R.layout.inbox_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InboxActivityBinding bind(@NonNull View rootView) {
        int id;

        // The fixed order means the reported missing id is the first absent one of refresh, list,
        // empty layout and empty text.
        id = R.id.swipe_refresh;
        SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
        if (swipeRefresh == null) {
            throw missingId(rootView, id);
        }

        id = R.id.inbox_recycler_view;
        RecyclerView inboxRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (inboxRecyclerView == null) {
            throw missingId(rootView, id);
        }

        id = R.id.empty_layout;
        LinearLayout emptyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (emptyLayout == null) {
            throw missingId(rootView, id);
        }

        id = R.id.empty_text;
        SFTextView emptyText = (SFTextView) ViewBindings.findChildViewById(rootView, id);
        if (emptyText == null) {
            throw missingId(rootView, id);
        }

        // The root is cast unchecked to FrameLayout, so a layout with a different root type throws
        // ClassCastException here, after the children were found.
        return new InboxActivityBinding((FrameLayout) rootView, swipeRefresh, inboxRecyclerView,
                emptyLayout, emptyText);
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int id) {
        // Uses the full resource name so the message points to the missing view.
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
