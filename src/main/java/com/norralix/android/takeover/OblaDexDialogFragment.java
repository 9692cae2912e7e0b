/*
 * Shows a full-screen web page described by an OblaDex.Page passed in the "page" argument, and
 * closes it when the page expires. onViewCreated reads the page and registers for app state events
 * on EventBus. It then picks content from the first that exists: the page's absolute URL, a URL
 * built from its base URL, its HTML, or the localised default URL or HTML. If none exists it
 * dismisses; otherwise it sizes the WebView to the screen and schedules expiry. The handler and
 * dismissRunnable fields are shared by scheduleExpiry and dismissPage. Entering the foreground
 * schedules expiry again, while entering the background, cancelling or dismissing clears the
 * pending callback. Actions raised by the web content run through ActionProcessor and then close
 * the dialog.
 */
package com.norralix.android.takeover;

import app.framework.core.base.AppStateEvents;
import app.framework.core.base.actions.ActionHandler;
import app.bridge.ActionProcessor;
import app.framework.core.base.settings.LocalisedStrings;
import app.framework.core.ui.display.ScreenMetrics;
import app.shared.core.ActionBuilder;
import app.shared.core.logging.Analytics;
import app.shared.core.time.TimeConverter;
import app.shared.core.utils.web.ViewUtils;
import app.shared.core.webview.PageActionListener;
import app.shared.core.webview.PageWebViewClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.norralix.android.R;
import com.norralix.android.takeover.model.OblaDex;

import java.net.URL;

public class OblaDexDialogFragment extends DialogFragment implements PageActionListener {

  //========================================================================================================================
  // region FIELDS AND CONSTANTS

  public static final String TAG = OblaDexDialogFragment.class.getSimpleName();

  /**
   * Set from the arguments in onViewCreated. It stays null before then or when arguments are
   * missing, which is why the back handler and scheduleExpiry check it.
   */
  public OblaDex.Page page;

  public WebView webView;
  public View spinnerLayout;
  public ImageView spinner;

  /**
   * Created again on each scheduleExpiry call. dismissPage removes dismissRunnable from it.
   */
  public Handler handler;
  public Runnable dismissRunnable;

  // endregion


  //========================================================================================================================
  // region PUBLIC METHODS

  public OblaDex.Page getPage() {
    return page;
  }

  @Override
  public void performAction(String action) {
    // The action runs only while the fragment is attached, after ActionProcessor applies its
    // substitutions, and -1 is passed as the third argument. The dialog is dismissed in both
    // cases.
    if (isAdded()) {
      ActionProcessor actionProcessor = ActionProcessor.INSTANCE;
      FragmentActivity activity = getActivity();
      ActionHandler actionHandler = actionProcessor.actionHandler;
      String substitutedAction = actionProcessor.applySubstitutions(action);
      ((ActionBuilder) actionHandler).processAction(substitutedAction, activity, -1);
    }
    dismiss();
  }

  @Override
  public void showSpinner() {
    // Both views are checked because they are only looked up in onViewCreated. The spinner's
    // drawable must be an AnimationDrawable, or the cast throws.
    if (spinnerLayout != null && spinner != null) {
      spinnerLayout.setVisibility(View.VISIBLE);
      ((AnimationDrawable) spinner.getDrawable()).start();
    }
  }

  @Override
  public void hideSpinner() {
    if (spinnerLayout != null && spinner != null) {
      spinnerLayout.setVisibility(View.GONE);
      ((AnimationDrawable) spinner.getDrawable()).stop();
    }
  }

  // endregion


  //========================================================================================================================
  // region LIFECYCLE

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_page_takeover, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Without arguments this returns early, without dismissing and without loading any content.
    if (getArguments() == null) return;
    page = getArguments().getParcelable("page");
    if (page == null) {
      dismiss();
      return;
    }

    Analytics.dropBreadCrumb(TAG, "Showing Page Takeover", page.getId());
    // The early returns above skip this registration, which is why onDestroyView checks
    // isRegistered before unregistering.
    EventBus.getDefault().register(this);

    webView = view.findViewById(R.id.page_takeover_webview);
    spinnerLayout = view.findViewById(R.id.page_spinner_layout);
    spinner = view.findViewById(R.id.page_spinner);

    // The page is marked as seen each time a load finishes in this WebView, including pages
    // reached by navigation.
    webView.setWebViewClient(new PageWebViewClient(this) {
      @Override public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        page.markAsSeen();
      }
    });
    webView.getSettings().setDomStorageEnabled(true);

    // The url field is used first as an absolute URL. If it does not parse, constructedUrlValue
    // prefixes it with a base URL, so a relative "/offer" becomes the base followed by "/offer".
    URL contentUrl = page.urlValue() != null
        ? page.urlValue()
        : page.constructedUrlValue();
    if (contentUrl != null) {
      webView.loadUrl(contentUrl.toString());
    } else if (!TextUtils.isEmpty(page.getHtml())) {
      ViewUtils.loadHtmlData(webView, page.getHtml());
    } else if (LocalisedStrings.string("OblaDexDefaultPageURL").length() > 0) {
      webView.loadUrl(LocalisedStrings.string("OblaDexDefaultPageURL"));
    } else if (LocalisedStrings.string("OblaDexDefaultPageHTML").length() > 0) {
      ViewUtils.loadHtmlData(webView, LocalisedStrings.string("OblaDexDefaultPageHTML"));
    } else {
      dismiss();
      return;
    }

    ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
    // The WebView is sized to the full screen from ScreenMetrics, to suit the fullscreen dialog
    // theme.
    layoutParams.height = ScreenMetrics.getInstance().getScreenHeight();
    layoutParams.width = ScreenMetrics.getInstance().getScreenWidth();
    webView.setLayoutParams(layoutParams);

    // This runs after loading, so a page already past its end date is loaded and then dismissed at
    // once.
    scheduleExpiry();
  }

  @Override public void onDestroyView() {
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    super.onDestroyView();
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    return new Dialog(getActivity(), android.R.style.Theme_NoTitleBar_Fullscreen) {
      @Override public void onBackPressed() {
        // Back first navigates through the WebView history. Only when there is no history does it
        // close the dialog, and a non-dismissable page ignores it.
        if (webView != null && webView.canGoBack()) {
          webView.goBack();
        } else if (page != null && page.isDismissable()) {
          super.onBackPressed();
        }
      }
    };
  }

  @Override public void onCancel(DialogInterface dialog) {
    // Both cancel and dismiss pass true, so they only clear the scheduled expiry and never start
    // another dismissal from inside one.
    dismissPage(true);
  }

  @Override public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    dismissPage(true);
  }

  // endregion


  //========================================================================================================================
  // region DISMISSAL

  /**
   * Handles the scheduling and dismissing of a page takeover that reaches its end date
   */
  public final void scheduleExpiry() {
    // TimeConverter turns the end date into the millisecond time given to postAtTime. A false
    // return means the runnable was not queued; this is logged and not retried.
    if (page != null && !page.hasExpired()) {
      // Expire at the right time
      handler = new Handler();
      // dismissAllowingStateLoss lets the dismissal go through even if it runs after the host's
      // state has been saved.
      dismissRunnable = this::dismissAllowingStateLoss;
      if (!handler.postAtTime(dismissRunnable, TimeConverter.get().toMillis(page.getEndDate()))) {
        Analytics.logError("Failed to expire page properly on page id ".concat(page.getId()));
      }
    } else {
      // If the page is already expired, make sure we don't show it
      dismissAllowingStateLoss();
    }
  }

  /**
   * The flag says whether a dismissal is already under way: onCancel and onDismiss pass true, the
   * background event passes false. The pending expiry is always cleared first. A dismissal is
   * forced only for a non-dismissable page when the flag is false.
   */
  public final void dismissPage(boolean inBackgroundDismiss) {
    // Clear any scheduled dismissal
    if (handler != null && dismissRunnable != null) {
      handler.removeCallbacks(dismissRunnable);
    }

    // If the page is not dismissable and the dialog is not already being cancelled or dismissed, dismiss it immediately
    if (page != null && !page.isDismissable() && !inBackgroundDismiss) {
      dismissAllowingStateLoss();
    }
  }

  // endregion


  //========================================================================================================================
  // region EVENTS

  @Subscribe public void didEnterBackground(AppStateEvents.EnterBackground event) {
    String message = "didEnterBackground() called with: event = [" + event + "]";

    dismissPage(false);
  }

  @Subscribe public void didEnterForeground(AppStateEvents.EnterForeground event) {
    String message = "didEnterForeground() called with: event = [" + event + "]";

    // Posts again the expiry that backgrounding removed, or dismisses at once if the end date
    // passed while the app was in the background.
    scheduleExpiry();
  }

  // endregion


}
