/*
 * Trims over-long attribute values and also serves as a player listener event. Values that are not
 * numbers or booleans are turned into text and trimmed to a limit of at least 5000 characters.
 * Each trim is logged with the key and the original length. The same object, run as an event,
 * passes maxLength to one of two listener callbacks chosen by kind.
 */
package app.attributes;

import f6.Player;

import i6.ListenerSet;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger;

public final class AttributeSanitizer implements Sanitizer, ListenerSet.Event {
    public final int kind;
    public final int maxLength;

    public AttributeSanitizer(int maxLength, int kind) {
        this.kind = kind;
        this.maxLength = maxLength;
    }

    // kind selects which player listener callback receives maxLength
    @Override
    public void invoke(Object obj) {
        // Only kind 1 is matched explicitly, so any other value, including 0 or negatives, falls
        // through to the audio session callback.
        switch (this.kind) {
            case 1:
                ((Player.Listener) obj).onRepeatModeChanged(this.maxLength);
                return;
            default:
                ((Player.Listener) obj).onAudioSessionIdChanged(this.maxLength);
                return;
        }
    }

    @Override
    public JsonAttribute sanitize(JsonAttribute jsonAttribute) {
        Intrinsics.checkNotNullParameter(jsonAttribute, "jsonAttribute");
        Object value = jsonAttribute.getValue();
        // numbers and booleans are never trimmed
        if (!(value instanceof Integer) && !(value instanceof Long) && !(value instanceof Float)
                && !(value instanceof Double) && !(value instanceof Boolean)) {
            String text = jsonAttribute.getValue().toString();
            // The limit is never below 5000: with maxLength 200 the limit is 5000, so a
            // 6000-character string becomes its first 5000 characters.
            int limit = Math.max(this.maxLength, 5000);
            if (text.length() > limit) {
                Logger.devLog("dtxEnrichment",
                        "sanitation: value of key '" + jsonAttribute.getKey()
                        + "' is too long and thus is trimmed; original length: " + text.length() + "; ");
                String truncated = StringsKt.take(text, limit);
                // A new attribute with the same key is returned, and the caller's attribute is
                // left unchanged.
                return new JsonAttribute(jsonAttribute.getKey(), truncated);
            }
        }
        return jsonAttribute;
    }
}
