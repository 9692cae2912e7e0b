/*
 * Binds the views of the Google policy screen layout to typed fields. inflate() loads the layout
 * and passes its root to bind(). bind() looks up the button, checkbox, app bar, toolbar and web
 * view in that order and stops at the first one that is missing. The app bar is only checked,
 * never kept.
 */
package policy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.norralix.android.R;

public final class GooglePolicyActivityBinding implements ViewBinding {

  @NonNull

  public final ConstraintLayout root;
  @NonNull

  public final Button policyAcceptanceButton;
  @NonNull

  public final MaterialCheckBox policyAcceptanceCheckbox;
  @NonNull

  public final Toolbar policyToolbar;
  @NonNull

  public final WebView policyWebview;

  /**
   * Only bind() calls this constructor in this class, after every view has been found.
   */
  public GooglePolicyActivityBinding(
      @NonNull ConstraintLayout constraintLayout,
      @NonNull Button button,
      @NonNull MaterialCheckBox materialCheckBox,
      @NonNull Toolbar toolbar,
      @NonNull WebView webView) {
    this.root = constraintLayout;
    this.policyAcceptanceButton = button;
    this.policyAcceptanceCheckbox = materialCheckBox;
    this.policyToolbar = toolbar;
    this.policyWebview = webView;
  }

  @NonNull
  public static GooglePolicyActivityBinding bind(@NonNull View view) {
    // i always holds the ID of the view being looked up, so the exception below can name the first
    // one that was missing.
    int i = R.id.policy_acceptance_button;
    Button button = (Button) ViewBindings.findChildViewById(view, R.id.policy_acceptance_button);
    if (button != null) {
      i = R.id.policy_acceptance_checkbox;
      MaterialCheckBox materialCheckBox =
          (MaterialCheckBox)
              ViewBindings.findChildViewById(view, R.id.policy_acceptance_checkbox);
      if (materialCheckBox != null) {
        i = R.id.policy_appbarlayout;
        // The app bar must be present for binding to succeed, but there is no field for it.
        if (((AppBarLayout) ViewBindings.findChildViewById(view, R.id.policy_appbarlayout))
            != null) {
          i = R.id.policy_toolbar;
          Toolbar toolbar =
              (Toolbar) ViewBindings.findChildViewById(view, R.id.policy_toolbar);
          if (toolbar != null) {
            i = R.id.policy_webview;
            WebView webView =
                (WebView) ViewBindings.findChildViewById(view, R.id.policy_webview);
            if (webView != null) {
              // The root view is cast to ConstraintLayout, so the layout's top-level view must be
              // a ConstraintLayout.
              return new GooglePolicyActivityBinding(
                  (ConstraintLayout) view, button, materialCheckBox, toolbar, webView);
            }
          }
        }
      }
    }
    // For example, if the checkbox lookup returns null, i is policy_acceptance_checkbox, and the
    // message ends with that ID's full resource name.
    throw new NullPointerException(
        "Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }

  @NonNull
  public static GooglePolicyActivityBinding inflate(@NonNull LayoutInflater layoutInflater) {
    // With no parent and no attaching, the caller must add getRoot() to a parent itself.
    return inflate(layoutInflater, null, false);
  }
  @NonNull
  public ConstraintLayout getRoot() {
    return this.root;
  }

  public static GooglePolicyActivityBinding inflate(
      @NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, so the view is added only once,
    // and only by the addView call below.
    View viewInflate =
        layoutInflater.inflate(R.layout.activity_google_policy, viewGroup, false);
    // viewGroup must be non-null when attachToParent is true.
    if (attachToParent) {
      viewGroup.addView(viewInflate);
    }
    // bind() throws NullPointerException if the inflated layout lacks any required child.
    return bind(viewInflate);
  }
}
