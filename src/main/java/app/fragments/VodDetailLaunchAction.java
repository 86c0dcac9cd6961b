/*
 * Two-argument callback that ignores both arguments and starts VodDetailBindUiJob in the VOD
 * detail fragment's lifecycle scope. launchWhenStarted holds the job until the fragment's
 * lifecycle reaches started.
 */
package app.fragments;

import eu.obvano.tv.fragments.VodDetailFragment;
import extensions.FragmentExtensionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class VodDetailLaunchAction extends Lambda implements Function2 {
    public final VodDetailFragment fragment;

    @Override
    public Object invoke(Object requestKey, Object bundle) {
        FragmentExtensionsKt.lifecycleScope(this.fragment).launchWhenStarted(new VodDetailBindUiJob(this.fragment, null));
        return Unit.INSTANCE;
    }

    public VodDetailLaunchAction(VodDetailFragment fragment) {
        super(2);
        this.fragment = fragment;
    }
}
