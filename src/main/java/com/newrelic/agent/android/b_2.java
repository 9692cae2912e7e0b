/*
 * Runnable whose kind picks the task: kind 0 calls TaskQueue.a(), kind 1 calls SessionReplay.c(),
 * and any other kind does nothing.
 */
package com.newrelic.agent.android;

import com.newrelic.agent.android.sessionReplay.SessionReplay;

/** Runs one of several tasks, chosen by the kind passed in. */
public final class b_2 implements Runnable {
    /**
     * Fixed at construction, so one instance always runs the same task.
     */
    public final int a;

    public b_2(final int kind) {
        this.a = kind;
    }

    private final void a() {
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0: {
                TaskQueue.a();
                break;
            }
            case 1: {
                SessionReplay.c();
                break;
            }
            default: {
                break;
            }
        }
    }
}
