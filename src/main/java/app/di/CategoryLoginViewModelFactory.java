/*
 * Koin factory for CategoryViewModel that takes a category id as its first injection parameter. It
 * decides from string resources whether default login credentials are configured, then pulls the
 * rating and recommendation repositories from the scope. Unlike the other factories here, it does
 * not null-check the scope or parameter holder before using them.
 */
package app.di;

import app.repository.RatingRepository;
import app.repository.RecommendationRepository;
import app.viewmodels.CategoryViewModel;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.jvm.functions.Function2;
import mg.izytv.izytv.R;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;
import org.koin.android.ext.koin.ModuleExtKt;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryLoginViewModelFactory extends Lambda implements Function2 {
    public static final CategoryLoginViewModelFactory INSTANCE = new CategoryLoginViewModelFactory();

    public CategoryLoginViewModelFactory() {
        super(2);
    }

    @Override
    public final Object invoke(final Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        ParametersHolder parametersHolder = (ParametersHolder) obj2;

        // The caller must pass a Long as parameter 0, for example parametersOf(42L). It is unboxed
        // through Number, and if it is missing Koin throws before the view model is built.
        long longValue = ((Number) parametersHolder.elementAt(0, Reflection.getOrCreateKotlinClass(Long.class))).longValue();

        boolean isNullOrBlank;
        String string = ModuleExtKt.androidContext(scope).getString(R.string.default_login);
        Intrinsics.checkNotNullExpressionValue(string, "androidContext().getString(R.string.default_login)");
        // Only emptiness is tested, not whitespace, so a login of " " counts as present. The
        // password is read only when the login is non-empty.
        if (string.length() == 0) {
            isNullOrBlank = true;
        } else {
            isNullOrBlank = false;
        }
        if (!isNullOrBlank) {
            String string2 = ModuleExtKt.androidContext(scope).getString(R.string.default_password);
            Intrinsics.checkNotNullExpressionValue(string2, "androidContext().getStri\u2026.string.default_password)");
            if (string2.length() == 0) {
                isNullOrBlank = true;
            } else {
                isNullOrBlank = false;
            }
        }
        // Example: login "demo" with password "" gives true. An empty login gives true without
        // reading the password. Both non-empty gives false.
        boolean missingDefaultCredentials = false;
        if (isNullOrBlank) {
            missingDefaultCredentials = true;
        }

        // Both repositories come from unqualified definitions, and Koin throws if either is not
        // registered.
        RatingRepository ratingRepository = (RatingRepository) scope.get(Reflection.getOrCreateKotlinClass(RatingRepository.class), null, null);
        RecommendationRepository recommendationRepository = (RecommendationRepository) scope.get(Reflection.getOrCreateKotlinClass(RecommendationRepository.class), null, null);
        CoroutineDispatcher ioDispatcher = Dispatchers.getDefault();
        return new CategoryViewModel(longValue, missingDefaultCredentials, ratingRepository, recommendationRepository, ioDispatcher);
    }
}
