/*
 * Callback that receives a JavaScript source string to be evaluated.
 */
package app.events.listeners;

public interface JavascriptListener extends BaseListener {
    void onEvaluateJavascript(String js);
}
