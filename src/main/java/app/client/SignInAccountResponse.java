/*
 * Holder exposing an API key and a task completion source; both accessors return null.
 */
package app.client;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class SignInAccountResponse {
    public final ApiKey getApiKey() {
        return null;
    }

    public final TaskCompletionSource getTaskCompletionSource() {
        return null;
    }
}
