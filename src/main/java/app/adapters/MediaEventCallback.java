/*
 * Packs a kind, a target and an argument into one callback for four interfaces, and each method
 * casts the two objects to what it needs. createExtractors builds a one-element extractor array
 * for a subtitle format, and execute loads a batch of events for a delivery context. invoke
 * forwards one of several playback events to a listener chosen by kind. transform applies trace
 * header settings from an agent config and a session state.
 */
package app.adapters;

import agent.AgentConfig;
import analytics.PlaybackEventListener;
import app.callback.ConfigurationPublisher;
import extractor.ExtractorSource;
import extractor.SampleExtractor;
import media.TrackFormat;
import media.TrackList;
import media.VideoDimensions;
import session.SessionState;
import stream.ExtractorProvider;
import stream.LoadData;
import synchronization.SyncGuard;
import text.SubtitleTrackExtractor;
import tracing.TraceHeaders;
import transport.DeliveryContext;
import util.ListenerGroup;

import java.util.List;

public final class MediaEventCallback implements SyncGuard.Section, ConfigurationPublisher.Transformer, ListenerGroup.Event, ExtractorSource {

    /**
     * Used only by invoke to choose the listener method.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public MediaEventCallback(int i, Object obj, Object obj2) {
        this.target = obj;
        this.kind = i;
        this.argument = obj2;
    }

    @Override
    public SampleExtractor[] createExtractors() {
        // Target must be the provider and argument the track format.
        ExtractorProvider provider = (ExtractorProvider) this.target;
        TrackFormat format = (TrackFormat) this.argument;
        // Always one extractor: a subtitle extractor wrapping a parser from the provider's factory
        // when the factory supports the format, otherwise an UnsupportedFormatExtractor for that
        // format.
        return new SampleExtractor[]{provider.parserFactory.supportsFormat(format) ? new SubtitleTrackExtractor(provider.parserFactory.create(format), null) : new ExtractorProvider.UnsupportedFormatExtractor(format)};
    }

    @Override
    public Object execute() {
        RemoteMessenger messenger = (RemoteMessenger) this.target;
        DeliveryContext context = (DeliveryContext) this.argument;
        // Returns whatever loadBatch yields for the context, unchanged.
        return messenger.eventStore.loadBatch(context);
    }

    @Override
    public void invoke(final Object obj) {
        // Kinds 2, 3 and 4 send cues, downstream format and tracks changes; any other kind is
        // treated as a video size change.
        switch (this.kind) {
            case 2:
                ((PlaybackEventListener) obj).onCues((PlaybackEventListener.EventTime) this.target, (List) this.argument);
                return;
            case 3:
                PlaybackEventListener listener = (PlaybackEventListener) obj;
                listener.onDownstreamFormatChanged((PlaybackEventListener.EventTime) this.target, (LoadData) this.argument);
                return;
            case 4:
                ((PlaybackEventListener) obj).onTracksChanged((PlaybackEventListener.EventTime) this.target, (TrackList) this.argument);
                return;
            default:
                PlaybackEventListener.EventTime eventTime = (PlaybackEventListener.EventTime) this.target;
                VideoDimensions videoSize = (VideoDimensions) this.argument;
                PlaybackEventListener sizeListener = (PlaybackEventListener) obj;
                sizeListener.onVideoSizeChanged(eventTime, videoSize);
                // Both onVideoSizeChanged overloads are called: first with the whole object, then
                // with width, height, a fixed 0 and the pixel ratio.
                sizeListener.onVideoSizeChanged(eventTime, videoSize.width, videoSize.height, 0, videoSize.pixelRatio);
                return;
        }
    }

    @Override
    public ConfigurationPublisher.Settings.Builder transform(ConfigurationPublisher.Settings.Builder builder) {
        // Target must be the agent config and argument the session state; the false flag is passed
        // unchanged.
        return TraceHeaders.configure(builder, (AgentConfig) this.target, (SessionState) this.argument, false);
    }
}
