/*
 * Runs one of several deferred calls, chosen by kind. run casts target, first and third to the
 * types its branch needs and makes a single call with them. The constructor's objects must match
 * the casts of the chosen branch, or run throws ClassCastException. Any kind outside 0 to 5 falls
 * through to the gauge-logging branch.
 */
package app.adapter;

import android.content.Intent;
import android.graphics.Rect;
import android.util.Pair;
import android.view.View;

import androidx.emoji2.text.EmojiCompatInitializer;

import com.newrelic.agent.android.activity.NamedActivity;
import com.newrelic.agent.android.measurement.MeasurementEngine;
import com.newrelic.agent.android.measurement.MeasurementPool;

import consumers.ConfigConsumer;

import gauges.GaugeCollector;

import java.util.concurrent.ThreadPoolExecutor;

import layout.BoundsProvider;

import metrics.GaugeReading;
import metrics.MetricRecord;
import metrics.ProcessState;

import player.SessionEventDispatcher;

import source.SourceInfo;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object third;

    public DispatchRunnable(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.target = obj;
        this.first = obj2;
        this.third = obj3;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((ConfigConsumer) this.target).accept((String) this.first, (com.google.firebase.remoteconfig.internal.b_2) this.third);
                return;
            case 1:
                com.google.firebase.messaging.f_2.a((com.google.firebase.messaging.f_2) this.target, (Intent) this.first, (TaskCompletionSource) this.third);
                return;
            case 2:
                MeasurementEngine.a((MeasurementEngine) this.target, (NamedActivity) this.first, (MeasurementPool) this.third);
                return;
            case 3:
                {
                    EmojiCompatInitializer.b_2 loader = (EmojiCompatInitializer.b_2) this.target;
                    androidx.emoji2.text.d_2.i_2 loaderCallback = (androidx.emoji2.text.d_2.i_2) this.first;
                    ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.third;
                    try {
                        androidx.emoji2.text.g_2 emojiConfig = androidx.emoji2.text.a_2.create(loader.a);
                        // A null config is turned into a RuntimeException so that it reaches the
                        // same failure handling as any other error.
                        if (emojiConfig != null) {
                            emojiConfig.setLoadingExecutor(threadPoolExecutor);
                            // On success the executor is handed to both the config and the loader
                            // callback wrapper and stays running, because loading continues on it.
                            emojiConfig.getMetadataRepoLoader().load(new androidx.emoji2.text.e_2(loaderCallback, threadPoolExecutor));
                            return;
                        }
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    } catch (Throwable th) {
                        // Any Throwable, including the one thrown for a null config, is reported
                        // to the callback and then shuts the executor down, so no further loading
                        // work is accepted.
                        loaderCallback.onFailed(th);
                        threadPoolExecutor.shutdown();
                        return;
                    }
                }
            case 4:
                {
                    SessionEventDispatcher.Forwarder forwarder = (SessionEventDispatcher.Forwarder) this.target;
                    Pair<Integer, SourceInfo.PeriodKey> pair = (Pair) this.first;
                    Exception exc = (Exception) this.third;
                    // The Pair carries the Integer and period-key arguments; the error is
                    // forwarded through the outer dispatcher's eventListener together with the
                    // exception.
                    forwarder.this$0.eventListener.onDrmSessionManagerError(pair.first, pair.second, exc);
                    return;
                }
            case 5:
                ((BoundsProvider) this.target).getBoundsOnScreen((View) this.first, (Rect) this.third);
                return;
            default:
                {
                    GaugeCollector collector = (GaugeCollector) this.target;
                    GaugeReading gauge = (GaugeReading) this.first;
                    ProcessState processState = (ProcessState) this.third;
                    // The builder comes back from setGaugeMetric with the gauge set and is logged
                    // along with the process state.
                    collector.logMetric(MetricRecord.newBuilder().setGaugeMetric(gauge), processState);
                    return;
                }
        }
    }
}
