/*
 * Holds typed references to the views of the dialog_base layout, so callers can reach the header
 * image, title, close icon, three default buttons, three special buttons and three included
 * sub-layouts without repeated lookups. inflate builds the view tree from the layout resource and
 * hands it to bind. bind looks up each id under the root and throws a NullPointerException naming
 * the first id it cannot find. Each include is passed on to its own binding class's bind. Every
 * field is final and set once by the constructor, so a binding stays tied to the one view tree it
 * was built from.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norralix.android.R;
import com.norralix.android.views.SFTextView;

/**
 * View Binding for the dialog layout ({@code dialog_base.xml}).
 * <p>
 * The {@link DialogBodyBinding}, {@link DialogListBinding} and
 * {@link DialogPickerBinding} nested bindings cover the included inner layouts.
 */
public final class DialogBaseBinding implements ViewBinding {
    /** The root LinearLayout returned by <code>getRoot</code>. */
    public final LinearLayout root;
    /**
     * Binding for the body include. Its root is the body text view itself, because
     * DialogBodyBinding.bind casts the include view directly instead of searching under it.
     */
    public final DialogBodyBinding dialogBody;
    public final ImageView cross;
    /**
     * Holds the three default buttons; the special buttons sit in specialButtonLayout, a separate
     * LinearLayout with its own ids.
     */
    public final ConstraintLayout buttonLayout;
    public final SFTextView primaryButton;
    public final SFTextView secondaryButton;
    public final SFTextView tertiaryButton;
    /**
     * headerImage, headerProgress and headerImageWrapper are each found by id from the dialog
     * root, so bind does not check that the first two sit inside the wrapper.
     */
    public final ImageView headerImage;
    public final ProgressBar headerProgress;
    public final FrameLayout headerImageWrapper;
    /**
     * list and picker are both bound inside bind, so the list and picker includes must be present
     * in the layout for any dialog to bind at all.
     */
    public final DialogListBinding list;
    public final DialogPickerBinding picker;
    public final LinearLayout specialButtonLayout;
    public final SFTextView specialPrimaryButton;
    public final SFTextView specialSecondaryButton;
    public final SFTextView specialTertiaryButton;
    public final SFTextView title;

    /**
     * Stores the given views as they are, without checks. bind is the path that confirms each view
     * is present before calling this.
     */
    public DialogBaseBinding(LinearLayout root,
                            DialogBodyBinding dialogBody,
                            ImageView cross,
                            ConstraintLayout buttonLayout,
                            SFTextView primaryButton,
                            SFTextView secondaryButton,
                            SFTextView tertiaryButton,
                            ImageView headerImage,
                            ProgressBar headerProgress,
                            FrameLayout headerImageWrapper,
                            DialogListBinding list,
                            DialogPickerBinding picker,
                            LinearLayout specialButtonLayout,
                            SFTextView specialPrimaryButton,
                            SFTextView specialSecondaryButton,
                            SFTextView specialTertiaryButton,
                            SFTextView title) {
        this.root = root;
        this.dialogBody = dialogBody;
        this.cross = cross;
        this.buttonLayout = buttonLayout;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.headerImage = headerImage;
        this.headerProgress = headerProgress;
        this.headerImageWrapper = headerImageWrapper;
        this.list = list;
        this.picker = picker;
        this.specialButtonLayout = specialButtonLayout;
        this.specialPrimaryButton = specialPrimaryButton;
        this.specialSecondaryButton = specialSecondaryButton;
        this.specialTertiaryButton = specialTertiaryButton;
        this.title = title;
    }

    /**
     * Returns the same view bind received, cast to LinearLayout.
     */
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * No-parent form: the root is inflated without a container, so layout params declared on the
     * root element of dialog_base are not applied.
     */
    @NonNull
    public static DialogBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so LayoutInflater returns the new root rather than parent,
     * while a non-null parent still supplies layout params; attaching is then done by hand. When
     * attachToParent is true, parent must be non-null, since addView is called on it.
     */
    @NonNull
    public static DialogBaseBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_base, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DialogBaseBinding bind(@NonNull View rootView) {
        // id is set before each lookup so the shared missingId call reports exactly the resource
        // that failed. The lookups run in source order and stop at the first null.
        int id;

        id = R.id.dialog_body_include;
        // The include view is handed to DialogBodyBinding.bind, which casts it to SFTextView. A
        // different root type there therefore throws ClassCastException instead of the missing-id
        // exception.
        View bodyView = ViewBindings.findChildViewById(rootView, id);
        if (bodyView == null) throw missingId(rootView, id);
        DialogBodyBinding dialogBody = DialogBodyBinding.bind(bodyView);

        id = R.id.dialog_content_container;
        FrameLayout contentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (contentContainer == null) throw missingId(rootView, id);

        id = R.id.dialog_cross;
        // Each cast assumes the layout declares that id with the matching widget type. A mismatch
        // shows up as a ClassCastException from the cast, not through missingId.
        ImageView cross = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (cross == null) throw missingId(rootView, id);

        id = R.id.dialog_default_button_layout;
        ConstraintLayout buttonLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (buttonLayout == null) throw missingId(rootView, id);

        id = R.id.dialog_default_buttons_bottom_barrier;
        Barrier bottomBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
        if (bottomBarrier == null) throw missingId(rootView, id);

        id = R.id.dialog_default_primary_button;
        SFTextView primaryButton = (SFTextView) ViewBindings.findChildViewById(rootView, id);
        if (primaryButton == null) throw missingId(rootView, id);

        id = R.id.dialog_default_secondary_button;
        SFTextView secondaryButton = (SFTextView) ViewBindings.findChildViewById(rootView, id);
        if (secondaryButton == null) throw missingId(rootView, id);

        id = R.id.dialog_default_tertiary_button;
        SFTextView tertiaryButton = (SFTextView) ViewBindings.findChildViewById(rootView, id);
        if (tertiaryButton == null) throw missingId(rootView, id);

        id = R.id.dialog_header_image;
        ImageView headerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (headerImage == null) throw missingId(rootView, id);

        id = R.id.dialog_header_image_progress;
        ProgressBar headerProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
        if (headerProgress == null) throw missingId(rootView, id);

        id = R.id.dialog_header_image_wrapper;
        FrameLayout headerImageWrapper = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (headerImageWrapper == null) throw missingId(rootView, id);

        id = R.id.dialog_list_include;
        View listView = ViewBindings.findChildViewById(rootView, id);
        if (listView == null) throw missingId(rootView, id);
        // List and picker are bound the same way. The picker's own bind then looks up
        // R.id.dialog_picker beneath the include view and can fail on its own.
        DialogListBinding list = DialogListBinding.bind(listView);

        id = R.id.dialog_picker_include;
        View pickerView = ViewBindings.findChildViewById(rootView, id);
        if (pickerView == null) throw missingId(rootView, id);
        DialogPickerBinding picker = DialogPickerBinding.bind(pickerView);

        id = R.id.dialog_special_button_layout;
        LinearLayout specialButtonLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (specialButtonLayout == null) throw missingId(rootView, id);

        id = R.id.dialog_special_primary_button;
        SFTextView specialPrimaryButton = (SFTextView) ViewBindings.findChildViewById(rootView, id);
        if (specialPrimaryButton == null) throw missingId(rootView, id);

        id = R.id.dialog_special_secondary_button;
        SFTextView specialSecondaryButton = (SFTextView) ViewBindings.findChildViewById(rootView, id);
        if (specialSecondaryButton == null) throw missingId(rootView, id);

        id = R.id.dialog_special_tertiary_button;
        SFTextView specialTertiaryButton = (SFTextView) ViewBindings.findChildViewById(rootView, id);
        if (specialTertiaryButton == null) throw missingId(rootView, id);

        id = R.id.dialog_title;
        SFTextView title = (SFTextView) ViewBindings.findChildViewById(rootView, id);
        if (title == null) throw missingId(rootView, id);

        // The root is cast only after every child lookup has succeeded, so a wrong root type is
        // reported only once all missing-id checks pass.
        return new DialogBaseBinding((LinearLayout) rootView, dialogBody, cross,
                buttonLayout, primaryButton, secondaryButton, tertiaryButton,
                headerImage, headerProgress, headerImageWrapper,
                list, picker, specialButtonLayout,
                specialPrimaryButton, specialSecondaryButton, specialTertiaryButton,
                title);
    }

    /**
     * Returns the exception rather than throwing it, so each call site's throw statement ends that
     * branch. getResourceName turns the int id into the package:type/entry form, for example a
     * name ending in id/dialog_title, which makes the crash message readable.
     */
    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
