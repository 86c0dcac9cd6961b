package app.di;

import app.repository.ChannelRepository;
import app.repository.EventRepository;
import app.repository.VendorRepository;
import app.viewmodels.TvGuideViewModel;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;
import app.viewmodels.TvGuideViewModel;

/**
 * Koin definition that builds a TvGuideViewModel from the unqualified channel, event and vendor
 * repositories in the calling scope.
 */
public final class ProfileViewModelDef extends Lambda implements Function2 {
    public static final ProfileViewModelDef INSTANCE = new ProfileViewModelDef();

    public ProfileViewModelDef() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        org.koin.core.parameter.ParametersHolder parametersHolder = (org.koin.core.parameter.ParametersHolder) obj2;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // The repositories come from the scope; the dispatcher is the default one.
        return new TvGuideViewModel(
                (ChannelRepository) scope.get(Reflection.getOrCreateKotlinClass(ChannelRepository.class), null, null),
                (EventRepository) scope.get(Reflection.getOrCreateKotlinClass(EventRepository.class), null, null),
                (VendorRepository) scope.get(Reflection.getOrCreateKotlinClass(VendorRepository.class), null, null),
                kotlinx.coroutines.Dispatchers.getDefault());
    }
}
