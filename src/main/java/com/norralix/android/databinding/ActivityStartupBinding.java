/*
 * Builds the startup screen's binding by inflating activity_startup, optionally adding it to a
 * parent, and wrapping the root view, which must be a FrameLayout.
 */
package com.norralix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.norralix.android.R;

/**
 * View Binding for the splash of SFStartupActivity ({@code activity_startup.xml}).
 * <p>
 * The screen only sets the root as its content view, so the root is the only field.
 */
public final class ActivityStartupBinding implements ViewBinding {
    public final FrameLayout root;

    public ActivityStartupBinding(FrameLayout root) {
        this.root = root;
    }

    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityStartupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStartupBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Inflating with attach set to false, then adding the view by hand, makes this method
        // return the layout's own root; inflating with attach set to true would return the parent
        // instead.
        View root = inflater.inflate(R.layout.activity_startup, parent, false);
        if (attachToParent) {
            // With attachToParent true, a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityStartupBinding bind(@NonNull View rootView) {
        if (rootView == null) throw new NullPointerException("rootView");
        // A root view that is not a FrameLayout throws ClassCastException.
        return new ActivityStartupBinding((FrameLayout) rootView);
    }
}
