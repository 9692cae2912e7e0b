/*
 * Cancelling the dialog cancels the speech recognizer obtained from the SearchActivity supplied at
 * construction.
 */
package app.search;

import android.content.DialogInterface;

import com.norralix.android.search.SearchActivity;

public final class SearchCancelListener implements DialogInterface.OnCancelListener {
    public final SearchActivity activity;

    public SearchCancelListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.activity.getSpeechRecognizer().cancel();
    }
}
