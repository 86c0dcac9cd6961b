/*
 * Suspend function given to a preview holder on each bind. It sets the presenter's player volume
 * from the card's mute flag and returns the card's video URL. When the card has no video, it
 * returns null and leaves the volume as it was. The body has no suspension point, so it finishes
 * in one step.
 */
package app.detail;

import app.home.HomeCardModel;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/** Sets the preview volume of the card and gives its video stream. */
@DebugMetadata(
        c = "eu.obvano.tv.presenters.HomeCardModelImagePresenterWithPreview$onBindViewHolder$2",
        f = "HomeCardModelImagePresenterWithPreview.kt",
        l = {},
        m = "invokeSuspend"
)
public final class PreviewVolumeSuspendLambda extends SuspendLambda implements Function1<Object, Object> {
    public final Object item;
    public final HomeCardModelImagePresenterWithPreview presenter;

    @Override
    public Object invoke(Object completion) {
        Continuation continuation = (Continuation) completion;
        // Each call builds a new instance bound to the caller's continuation and runs its body at
        // once, so the instance stored on the holder can be invoked again and again.
        return new PreviewVolumeSuspendLambda(this.item, this.presenter, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        HomeCardModel model = (HomeCardModel) this.item;
        String video = model.video;
        if (video == null) {
            video = null;
        } else {
            // Muted cards play at volume 0, all others at full volume 1.
            this.presenter.player.setVolume(model.isVideoMuted ? 0.0F : 1.0F);
        }
        return video;
    }

    public PreviewVolumeSuspendLambda(Object item, HomeCardModelImagePresenterWithPreview presenter, Continuation<? super PreviewVolumeSuspendLambda> completion) {
        super(1, (Continuation) completion);
        this.item = item;
        this.presenter = presenter;
    }
}
