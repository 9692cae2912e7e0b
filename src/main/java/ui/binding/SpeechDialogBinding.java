/*
 * Holds the views of the speech dialog from speech_dialog_base: close icon, header icon, title and
 * a VoicePulseView used as the listen button, all under a LinearLayout root. inflate builds the
 * tree and hands it to bind, which checks the four ids in order and throws a NullPointerException
 * naming the first one missing. dialog_cross and dialog_title are the same constants
 * DialogBaseBinding uses. This works because each bind searches only beneath the view it is given.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norralix.android.R;
import com.norralix.android.views.SFTextView;
import com.norralix.android.views.VoicePulseView;

/**
 * View Binding for the speech dialog layout
 * ({@code speech_dialog_base.xml}).
 */
public final class SpeechDialogBinding implements ViewBinding {
    /** Root LinearLayout. */
    public final LinearLayout root;
    public final ImageView cross;
    public final ImageView icon;
    public final SFTextView title;
    /**
     * Typed as VoicePulseView, so the layout must declare that class under
     * speech_dialog_listen_button or the cast in bind fails.
     */
    public final VoicePulseView listenButton;

    public SpeechDialogBinding(LinearLayout root,
                               ImageView cross,
                               ImageView icon,
                               SFTextView title,
                               VoicePulseView listenButton) {
        this.root = root;
        this.cross = cross;
        this.icon = icon;
        this.title = title;
        this.listenButton = listenButton;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * No-parent form: the root is inflated without a container, so layout params declared on the
     * root element are not applied.
     */
    @NonNull
    public static SpeechDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching by hand after inflating with attachToRoot false keeps the returned view as the
     * dialog root rather than parent. parent must be non-null when attachToParent is true.
     */
    @NonNull
    public static SpeechDialogBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        View root = inflater.inflate(R.layout.speech_dialog_base, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static SpeechDialogBinding bind(@NonNull View rootView) {
        int id;

        id = R.id.dialog_cross;
        ImageView cross = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (cross == null) throw missingId(rootView, id);

        id = R.id.dialog_icon;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (icon == null) throw missingId(rootView, id);

        id = R.id.dialog_title;
        SFTextView title = (SFTextView) ViewBindings.findChildViewById(rootView, id);
        if (title == null) throw missingId(rootView, id);

        id = R.id.speech_dialog_listen_button;
        VoicePulseView listenButton = (VoicePulseView) ViewBindings.findChildViewById(rootView, id);
        if (listenButton == null) throw missingId(rootView, id);

        // The root cast runs only after all four lookups succeed.
        return new SpeechDialogBinding((LinearLayout) rootView, cross, icon, title, listenButton);
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
