/*
 * Creates a new player around a fresh android.media.MediaPlayer for each request. It takes two
 * listeners from the definition parameters and an error reporter from the scope.
 */
package app.di;

import android.media.MediaPlayer;

import app.player.AmlogicPlayer;
import app.player.AmlogicSubtitleController;
import app.player.DateCallback;
import app.player.DateFlagCallback;
import eu.obvano.tv.player.MediaPlayerException;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.TypeQualifier;
import org.koin.core.scope.Scope;

public final class MediaPlayerFactoryDef extends Lambda implements Function2 {
    public static final MediaPlayerFactoryDef INSTANCE = new MediaPlayerFactoryDef();

    public MediaPlayerFactoryDef() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        ef.a_2 parametersHolder = (ef.a_2) obj2;
        // Parameter 0 goes through ParameterHelper with the scope and labels, while parameter 1 is
        // read directly. Callers therefore pass the event listener first and the stream listener
        // second.
        DateCallback onEventRequestedListener = (DateCallback) ParameterHelper.checkedParameter(scope, "$this$factory", parametersHolder,
                "$dstr$onEventRequestedListener$onStreamRequestedListener", DateCallback.class, 0);
        DateFlagCallback onStreamRequestedListener = (DateFlagCallback) parametersHolder.a(1, Reflection.getOrCreateKotlinClass(DateFlagCallback.class));
        MediaPlayer mediaPlayer = new MediaPlayer();
        // The reporter is resolved under a TypeQualifier for MediaPlayerException, not as an
        // unqualified instance.
        r5.g_2 errorReporter = (r5.g_2) scope.get(Reflection.getOrCreateKotlinClass(r5.g_2.class),
                new TypeQualifier(Reflection.getOrCreateKotlinClass(MediaPlayerException.class)), null);
        AmlogicSubtitleController companion = AmlogicSubtitleController.Companion;
        // The subtitle controller is created for the same MediaPlayer that the player wraps, so
        // both work on one MediaPlayer object.
        AmlogicSubtitleController create = AmlogicSubtitleController.create(mediaPlayer);
        return new AmlogicPlayer(errorReporter, onEventRequestedListener, onStreamRequestedListener, mediaPlayer, create);
    }
}
