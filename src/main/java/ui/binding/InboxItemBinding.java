/*
 * Collects the views of one inbox notification row from item_inbox_layout into final fields. These
 * are the title, message, expiry text, image, the left and right buttons with their container, and
 * plain View markers for the new state, bottom shadow and separator. inflate creates the row and
 * hands it to bind. bind checks the ten child ids in alphabetical order, which matches the order
 * of the constructor parameters. It stops with a NullPointerException at the first missing id,
 * before the root is cast to LinearLayout.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norralix.android.R;
import com.norralix.android.views.SFTextView;

/**
 * View Binding for the {@code item_inbox_layout.xml} layout (inbox
 * notification row).
 */
public final class InboxItemBinding implements ViewBinding {
    /** Root LinearLayout. */
    public final LinearLayout root;
    /**
     * bottomShadow, newIndicator and separatorView are typed as plain View, so bind takes them
     * without a cast and accepts any widget type carrying those ids.
     */
    public final View bottomShadow;
    public final View newIndicator;
    /**
     * Holds the left and right buttons, but bind finds both buttons from the row root, not from
     * this container, so it does not check that they are its children.
     */
    public final RelativeLayout notificationButtonsContainer;
    public final SFTextView notificationExpiry;
    public final ImageView notificationImage;
    public final SFTextView notificationLeftButton;
    public final SFTextView notificationMessage;
    public final SFTextView notificationRightButton;
    public final SFTextView notificationTitle;
    public final View separatorView;

    /**
     * Parameter order follows the lookup order in bind. Title, message, expiry and both buttons
     * share the type SFTextView, so swapped arguments would still compile; keep call sites aligned
     * with the parameter names.
     */
    public InboxItemBinding(LinearLayout root,
                           View bottomShadow,
                           View newIndicator,
                           RelativeLayout notificationButtonsContainer,
                           SFTextView notificationExpiry,
                           ImageView notificationImage,
                           SFTextView notificationLeftButton,
                           SFTextView notificationMessage,
                           SFTextView notificationRightButton,
                           SFTextView notificationTitle,
                           View separatorView) {
        this.root = root;
        this.bottomShadow = bottomShadow;
        this.newIndicator = newIndicator;
        this.notificationButtonsContainer = notificationButtonsContainer;
        this.notificationExpiry = notificationExpiry;
        this.notificationImage = notificationImage;
        this.notificationLeftButton = notificationLeftButton;
        this.notificationMessage = notificationMessage;
        this.notificationRightButton = notificationRightButton;
        this.notificationTitle = notificationTitle;
        this.separatorView = separatorView;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflating with attachToRoot false keeps the returned view as the row itself, while parent
     * still supplies layout params. When attachToParent is true, parent must be non-null.
     */
    @NonNull
    public static InboxItemBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_inbox_layout, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static InboxItemBinding bind(@NonNull View rootView) {
        // id tracks the current lookup so missingId reports exactly which of the ten ids failed.
        int id;

        id = R.id.bottom_shadow;
        // No cast is needed for plain View fields, so only a missing id can fail at this step.
        View bottomShadow = ViewBindings.findChildViewById(rootView, id);
        if (bottomShadow == null) throw missingId(rootView, id);

        id = R.id.new_indicator;
        View newIndicator = ViewBindings.findChildViewById(rootView, id);
        if (newIndicator == null) throw missingId(rootView, id);

        id = R.id.notification_buttons_container;
        RelativeLayout container = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (container == null) throw missingId(rootView, id);

        id = R.id.notification_expiry;
        SFTextView expiry = (SFTextView) ViewBindings.findChildViewById(rootView, id);
        if (expiry == null) throw missingId(rootView, id);

        id = R.id.notification_image;
        ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (image == null) throw missingId(rootView, id);

        id = R.id.notification_left_button;
        SFTextView leftButton = (SFTextView) ViewBindings.findChildViewById(rootView, id);
        if (leftButton == null) throw missingId(rootView, id);

        id = R.id.notification_message;
        SFTextView message = (SFTextView) ViewBindings.findChildViewById(rootView, id);
        if (message == null) throw missingId(rootView, id);

        id = R.id.notification_right_button;
        SFTextView rightButton = (SFTextView) ViewBindings.findChildViewById(rootView, id);
        if (rightButton == null) throw missingId(rootView, id);

        id = R.id.notification_title;
        SFTextView title = (SFTextView) ViewBindings.findChildViewById(rootView, id);
        if (title == null) throw missingId(rootView, id);

        id = R.id.separator_view;
        View separatorView = ViewBindings.findChildViewById(rootView, id);
        if (separatorView == null) throw missingId(rootView, id);

        // The root cast comes after all ten lookups have succeeded.
        return new InboxItemBinding((LinearLayout) rootView, bottomShadow,
                newIndicator, container, expiry, image, leftButton, message,
                rightButton, title, separatorView);
    }

    /**
     * Returns the exception for the caller to throw. getResourceName turns the int id into a
     * package:type/entry name, for example one ending in id/notification_title, which is clearer
     * than the raw number in a crash message.
     */
    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
