/*
 * Turns a playback failure into a user-facing string resource, always paired with 0. Only source
 * errors get a detailed look: DRM session failures, HTTP response codes and other HTTP failures
 * each get their own message. Everything else falls back to a generic message.
 */
package app.player;

import android.content.Context;
import android.media.MediaDrm;
import android.util.Pair;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource.InvalidResponseCodeException;

import eu.obvano.data.network.exceptions.MwException;

import com.google.android.exoplayer2.C;

import java.io.IOException;
import java.util.Objects;

import mg.izytv.izytv.R;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ErrorMessageProvider;
import kotlin.jvm.internal.Intrinsics;

public final class PlaybackErrorMessageProvider implements ErrorMessageProvider<Throwable> {
	public final Context context;

	public PlaybackErrorMessageProvider(Context context) {
		Intrinsics.checkNotNullParameter(context, "context");
		this.context = context;
	}

	@Override
	public Pair getErrorMessage(Throwable error) {
		// Callers must pass an ExoPlaybackException; any other Throwable fails this cast.
		ExoPlaybackException exception = (ExoPlaybackException) error;
		Pair pair;
		// Type 0 is ExoPlayer's source-error type; every other type gets the generic message.
		if (exception.type != 0) {
			pair = new Pair(0, context.getString(R.string.message_something_went_wrong));
		} else {
			Assertions.checkState(exception.type == 0);
			Throwable sourceException = exception.getSourceException();
			Objects.requireNonNull(sourceException);

			// ExoPlayer's source exception for a source error is an IOException, so this cast
			// holds.
			Throwable ioException = (IOException) sourceException;
			Throwable cause = ioException.getCause();

			if (ioException instanceof DrmSession.DrmSessionException) {
				// A middleware error wrapped in the DRM failure supplies its own localised text.
				// Otherwise the message depends on whether the device supports Widevine at all.
				if (cause instanceof MwException) {
					pair = new Pair(0, ((MwException) cause).getMessage(context));
				} else if (!MediaDrm.isCryptoSchemeSupported(C.WIDEVINE_UUID)) {
					pair = new Pair(0, context.getString(R.string.label_drm_unsupported));
				} else {
					pair = new Pair(0, context.getString(R.string.message_content_encrypted));
				}
			} else if (ioException instanceof HttpDataSource.InvalidResponseCodeException) {
				// Checked before its parent type so that 403/404 responses get their own message.
				int statusCode = ((HttpDataSource.InvalidResponseCodeException) ioException).responseCode;
				if (statusCode != 403 && statusCode != 404) {
					pair = new Pair(0, context.getString(R.string.message_something_went_wrong));
				} else {
					pair = new Pair(0, context.getString(R.string.mw_exception_902));
				}
			} else if (ioException instanceof HttpDataSource.HttpDataSourceException) {
				pair = new Pair(0, context.getString(R.string.message_connectivity_error));
			} else {
				pair = new Pair(0, context.getString(R.string.message_something_went_wrong));
			}
		}
		return pair;
	}
}
