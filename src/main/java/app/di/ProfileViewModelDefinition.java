/*
 * Builds a FacebookLoginViewModel from the unqualified FacebookRepository and SmsRepository
 * bindings of the calling scope plus the Default coroutine dispatcher; the parameters holder is
 * null-checked and otherwise unused.
 */
package app.di;

import app.repository.FacebookRepository;
import app.repository.SmsRepository;
import app.viewmodels.FacebookLoginViewModel;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ProfileViewModelDefinition extends Lambda implements Function2 {
    /**
     * Holds no state, so one shared instance is enough.
     */
    public static final ProfileViewModelDefinition instance = new ProfileViewModelDefinition();

    public ProfileViewModelDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object scopeValue, Object paramsValue) {
        Scope viewModel = (Scope)scopeValue;
        ParametersHolder parameters = (ParametersHolder)paramsValue;
        Intrinsics.checkNotNullParameter(viewModel, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        Object facebookRepository = viewModel.get(Reflection.getOrCreateKotlinClass(FacebookRepository.class), null, null);
        Object smsRepository = viewModel.get(Reflection.getOrCreateKotlinClass(SmsRepository.class), null, null);
        // Argument order follows the constructor: FacebookRepository, SmsRepository, dispatcher.
        // The dispatcher is supplied here rather than inside the view model, and either lookup
        // above throws if its type is unbound.
        return new FacebookLoginViewModel((FacebookRepository)facebookRepository, (SmsRepository)smsRepository, Dispatchers.getDefault());
    }
}
