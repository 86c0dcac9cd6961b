/*
 * Wraps each of the guide screen's binding jobs in a suspending function of a coroutine scope, so
 * the screen can launch each one as its own coroutine. Every wrapper keeps the fragment in the
 * shared base class field. When it is invoked, it hands the fragment to one binding helper or
 * fragment function and suspends for as long as that call runs. The wrappers share no other state,
 * and nothing in them fixes an order among the nine jobs.
 */
package app.fragments

import app.fragments.TvGuideBindUiJob.bindUi
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// guidescreen: the nine jobs TvGuideFragment launches in its view's lifecycle scope (bindUi),
// each running one of the screen's binding companions.

internal abstract class TvGuideBindUiStep(@JvmField val fragment: TvGuideFragment) : suspend (CoroutineScope) -> Unit

/** The error text. */
internal class `TvGuideFragment$bindUi$1`(fragment: TvGuideFragment, unused: Continuation<*>?) : TvGuideBindUiStep(fragment) {
    /**
     * The scope argument is not passed on, so a helper that needs child coroutines opens its own
     * scope.
     */
    override suspend fun invoke(scope: CoroutineScope) = TvGuideBindUi(fragment).bindUi()
}

/** A toast per loading error. */
internal class `TvGuideFragment$bindUi$2`(fragment: TvGuideFragment, unused: Continuation<*>?) : TvGuideBindUiStep(fragment) {
    /**
     * Calls bindUi on the fragment; the import above makes TvGuideBindUiJob's extension of that
     * name visible here.
     */
    override suspend fun invoke(scope: CoroutineScope) = fragment.bindUi()
}

/** The loading-more indicator. */
internal class `TvGuideFragment$bindUi$3`(fragment: TvGuideFragment, unused: Continuation<*>?) : TvGuideBindUiStep(fragment) {
    override suspend fun invoke(scope: CoroutineScope) = TvGuideBindUiJob2(fragment).bind()
}

/** The error text's visibility. */
internal class `TvGuideFragment$bindUi$4`(fragment: TvGuideFragment, unused: Continuation<*>?) : TvGuideBindUiStep(fragment) {
    /**
     * Its result is the wrapper's Unit result, so this is a suspending call rather than a helper
     * object like those of its neighbours.
     */
    override suspend fun invoke(scope: CoroutineScope) = TvGuideBindUiSuspend(fragment)
}

/** Reloads on each cache sync signal. */
internal class `TvGuideFragment$bindUi$5`(fragment: TvGuideFragment, unused: Continuation<*>?) : TvGuideBindUiStep(fragment) {
    override suspend fun invoke(scope: CoroutineScope) = TvGuideBinder(fragment).bind()
}

/** The guide grid. */
internal class `TvGuideFragment$bindUi$6`(fragment: TvGuideFragment, unused: Continuation<*>?) : TvGuideBindUiStep(fragment) {
    override suspend fun invoke(scope: CoroutineScope) = TvGuideBinding(fragment).invokeSuspend()
}

/** The progress bar. */
internal class `TvGuideFragment$bindUi$7`(fragment: TvGuideFragment, unused: Continuation<*>?) : TvGuideBindUiStep(fragment) {
    override suspend fun invoke(scope: CoroutineScope) = fragment.bindLoadingUi()
}

/** The no-channels text. */
internal class `TvGuideFragment$bindUi$8`(fragment: TvGuideFragment, unused: Continuation<*>?) : TvGuideBindUiStep(fragment) {
    /**
     * Builds the job object and then invokes it at once.
     */
    override suspend fun invoke(scope: CoroutineScope) = TvGuideNoChannelsJob(fragment)()
}

/** The first load: the date and channel of the arguments. */
internal class `TvGuideFragment$bindUi$9`(fragment: TvGuideFragment, unused: Continuation<*>?) : TvGuideBindUiStep(fragment) {
    /**
     * Loads the date and channel given in the fragment's arguments.
     */
    override suspend fun invoke(scope: CoroutineScope) = GuideBindUi(fragment).invokeSuspend()
}
