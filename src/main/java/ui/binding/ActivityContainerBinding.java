/*
 * Binds the views of the activity_container layout to typed fields, so callers reach them without
 * their own lookups. A binding comes either from inflate, which inflates the layout and passes its
 * root to bind, or from bind on a root that is already inflated. bind looks up each required child
 * by id and throws a NullPointerException naming the first missing one. It hands the spinner
 * include to SpinnerBinding.bind. The root must be a DrawerLayout, and it is stored twice, as root
 * and as drawerLayout.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norralix.android.R;

/**
 * View Binding for the base screen of every TelnoRa activity ({@code activity_container.xml}).
 * <p>
 * A {@link DrawerLayout} root holding the toolbar and app-wide-message slots, the content
 * container, the {@link SpinnerBinding} include, the full-screen spinner, the offline overlay and
 * the drawer container.
 */
public final class ActivityContainerBinding implements ViewBinding {
    /**
     * Same object as drawerLayout; bind passes the cast root for both.
     */
    public final DrawerLayout root;
    public final DrawerLayout drawerLayout;
    public final FrameLayout toolbarContainer;
    public final ComposeView appWideMessage;
    public final FrameLayout contentContainer;
    /**
     * A nested binding for the included spinner layout, not a view.
     */
    public final SpinnerBinding spinner;
    public final FrameLayout fullSpinnerLayout;
    public final ImageView fullSpinnerImage;
    public final ComposeView overlayView;
    public final FrameLayout drawerContainer;

    /**
     * Stores the given views as they are; looking them up and checking them happens in bind.
     */
    public ActivityContainerBinding(DrawerLayout root,
                                    DrawerLayout drawerLayout,
                                    FrameLayout toolbarContainer,
                                    ComposeView appWideMessage,
                                    FrameLayout contentContainer,
                                    SpinnerBinding spinner,
                                    FrameLayout fullSpinnerLayout,
                                    ImageView fullSpinnerImage,
                                    ComposeView overlayView,
                                    FrameLayout drawerContainer) {
        this.root = root;
        this.drawerLayout = drawerLayout;
        this.toolbarContainer = toolbarContainer;
        this.appWideMessage = appWideMessage;
        this.contentContainer = contentContainer;
        this.spinner = spinner;
        this.fullSpinnerLayout = fullSpinnerLayout;
        this.fullSpinnerImage = fullSpinnerImage;
        this.overlayView = overlayView;
        this.drawerContainer = drawerContainer;
    }

    /**
     * Returns the DrawerLayout root, which meets ViewBinding's View getRoot through a covariant
     * return type.
     */
    public DrawerLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityContainerBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the root is returned on its own.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityContainerBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Always inflated with attachToParent false and then added with addView below, so the
        // returned binding's root stays the inflated view rather than the parent. parent must be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityContainerBinding bind(@NonNull View rootView) {
        // id is reused for every lookup, so a failed check passes the id that was just searched to
        // missingId.
        int id;

        // Lookups run in this fixed order; the first absent id throws, and the views after it are
        // not looked up.
        id = R.id.toolbar_container;
        FrameLayout toolbarContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (toolbarContainer == null) {
            throw missingId(rootView, id);
        }

        id = R.id.app_wide_message;
        ComposeView appWideMessage = (ComposeView) ViewBindings.findChildViewById(rootView, id);
        if (appWideMessage == null) {
            throw missingId(rootView, id);
        }

        id = R.id.content_container;
        FrameLayout contentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (contentContainer == null) {
            throw missingId(rootView, id);
        }

        id = R.id.spinner;
        // The include is found as a plain View and then handed to SpinnerBinding.bind, which
        // builds the nested binding from it.
        View spinnerView = ViewBindings.findChildViewById(rootView, id);
        if (spinnerView == null) {
            throw missingId(rootView, id);
        }
        SpinnerBinding spinner = SpinnerBinding.bind(spinnerView);

        id = R.id.full_spinner_layout;
        FrameLayout fullSpinnerLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (fullSpinnerLayout == null) {
            throw missingId(rootView, id);
        }

        id = R.id.full_spinner_image;
        ImageView fullSpinnerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (fullSpinnerImage == null) {
            throw missingId(rootView, id);
        }

        id = R.id.overlay_view;
        ComposeView overlayView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
        if (overlayView == null) {
            throw missingId(rootView, id);
        }

        id = R.id.drawer_container;
        FrameLayout drawerContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (drawerContainer == null) {
            throw missingId(rootView, id);
        }

        // The root is the DrawerLayout itself.
        DrawerLayout drawerLayout = (DrawerLayout) rootView;
        // The cast root fills both the root and the drawerLayout arguments. A root that is not a
        // DrawerLayout fails at the cast just above, only after every child lookup has passed.
        return new ActivityContainerBinding(drawerLayout, drawerLayout, toolbarContainer,
                appWideMessage, contentContainer, spinner, fullSpinnerLayout, fullSpinnerImage,
                overlayView, drawerContainer);
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int id) {
        // getResourceName gives the qualified package:type/entry name, for example one ending in
        // id/spinner, so the message names the view that is missing.
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
