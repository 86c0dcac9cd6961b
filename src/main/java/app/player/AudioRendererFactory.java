/*
 * Builds player renderers whose audio path is a single MediaCodec renderer feeding a newly made
 * DefaultAudioSink. The constructor stores whether device audio capabilities are used, and
 * buildAudioRenderers reads that flag each time the player asks for audio renderers.
 */
package app.player;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.audio.AudioCapabilities;

import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.audio.DefaultAudioSink;
import com.google.android.exoplayer2.audio.MediaCodecAudioRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;


import java.util.ArrayList;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.audio.AudioSink;
import com.google.android.exoplayer2.Renderer;

import kotlin.jvm.internal.Intrinsics;

public final class AudioRendererFactory extends DefaultRenderersFactory {
    /**
     * When true, the sink gets the device audio capabilities read from the context; when false, it
     * gets null.
     */
    public final boolean audioCapabilitiesEnabled;

    public AudioRendererFactory(Context context, boolean audioCapabilitiesEnabled) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.audioCapabilitiesEnabled = audioCapabilitiesEnabled;
    }

    /**
     * Adds exactly one renderer to out. That renderer plays into a DefaultAudioSink built here
     * with no audio processors, in place of the audioSink the caller passes.
     */
    @Override // DefaultRenderersFactory
    public void buildAudioRenderers(Context context, int extensionRendererMode, MediaCodecSelector mediaCodecSelector, boolean enableDecoderFallback, AudioSink audioSink, Handler handler, AudioRendererEventListener eventListener, ArrayList<Renderer> out) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(handler, "eventHandler");
        Intrinsics.checkNotNullParameter(eventListener, "eventListener");
        out.add(new MediaCodecAudioRenderer(context, mediaCodecSelector, enableDecoderFallback, handler, eventListener, new DefaultAudioSink(this.audioCapabilitiesEnabled ? AudioCapabilities.getCapabilities(context) : null, new AudioProcessor[0])));
    }
}
