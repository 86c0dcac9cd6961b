/*
 * Builds the DeviceRepository singleton from the InstallationInfo and DeviceApi definitions and
 * the IO dispatcher. The parameters are null-checked but unused, so resolving those two
 * dependencies is the only input this definition needs.
 */
package app.di;

import app.auth.InstallationInfo;
import app.network.api.DeviceApi;
import app.repository.DeviceRepository;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.functions.Function2;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class PlaybackRepositorySingle extends Lambda implements Function2 {
    public static final PlaybackRepositorySingle INSTANCE = new PlaybackRepositorySingle();

    public PlaybackRepositorySingle() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        ParametersHolder parameters = (ParametersHolder) obj2;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // As a single, this repository keeps the InstallationInfo and DeviceApi resolved on its
        // first creation for as long as the instance lives.
        final DeviceRepository deviceRepository = new DeviceRepository((InstallationInfo) scope.get(Reflection.getOrCreateKotlinClass(InstallationInfo.class), null, null), (DeviceApi) scope.get(Reflection.getOrCreateKotlinClass(DeviceApi.class), null, null), Dispatchers.getIO());
        return deviceRepository;
    }
}
