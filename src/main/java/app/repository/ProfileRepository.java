/*
 * Holds the ProfileApi client, an I/O dispatcher and an updates flow. The flow has no replay and
 * no buffer, so emit suspends until every current subscriber takes the value. A value emitted
 * while nobody subscribes is lost.
 */
package app.repository;

import app.network.api.ProfileApi;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.flow.MutableSharedFlow;

public final class ProfileRepository {
    public final CoroutineDispatcher ioDispatcher;
    public final ProfileApi profileService;
    public final MutableSharedFlow<Unit> updates;

    public ProfileRepository(ProfileApi profileApi, CoroutineDispatcher ioDispatcher) {
        Intrinsics.checkNotNullParameter(profileApi, "profileService");
        Intrinsics.checkNotNullParameter(ioDispatcher, "ioDispatcher");
        this.profileService = profileApi;
        this.ioDispatcher = ioDispatcher;
        this.updates = SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
    }
}
