/*
 * Turns a player error into a pair of its MediaPlayerException code and one fixed localized text.
 */
package app.player;

import android.content.Context;
import android.util.Pair;

import com.google.android.exoplayer2.util.ErrorMessageProvider;

import eu.obvano.tv.player.MediaPlayerException;

import mg.izytv.izytv.R;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorMessageMapper implements ErrorMessageProvider<Throwable> {
    public final Context context;

    public ErrorMessageMapper(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override
    public Pair<Integer, String> getErrorMessage(Throwable e) {
        // Any Throwable that is not a MediaPlayerException fails this cast with
        // ClassCastException. Every error gets the same message; only the code varies.
        MediaPlayerException exception = (MediaPlayerException) e;
        return new Pair<>(exception.what, this.context.getString(R.string.message_something_went_wrong));
    }
}
