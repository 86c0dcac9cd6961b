package app.di;

import app.repository.RatingRepository;
import app.repository.RecommendationRepository;
import app.viewmodels.CategoryViewModel;
import kotlinx.coroutines.Dispatchers;
import coroutines.IoDispatcher;
import kotlin.jvm.functions.Function2;
import mg.izytv.izytv.R;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;
import support.AppSupport;

public final class CategoryLoginViewModelFactory extends Lambda implements Function2 {
    public static final CategoryLoginViewModelFactory INSTANCE = new CategoryLoginViewModelFactory();

    public CategoryLoginViewModelFactory() {
        super(2);
    }

    @Override
    public final Object invoke(final Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        ParametersHolder parametersHolder = (ParametersHolder) obj2;

        long longValue = ((Number) ParameterExtractor.extract(scope, "$this$viewModel", parametersHolder, "$dstr$categoryId", Long.class, 0)).longValue();

        boolean isNullOrBlank;
        String string = AppSupport.androidContext(scope).getString(R.string.default_login);
        AppSupport.checkNotNullExpressionValue(string, "androidContext().getString(R.string.default_login)");
        if (string.length() == 0) {
            isNullOrBlank = true;
        } else {
            isNullOrBlank = false;
        }
        if (!isNullOrBlank) {
            String string2 = AppSupport.androidContext(scope).getString(R.string.default_password);
            AppSupport.checkNotNullExpressionValue(string2, "androidContext().getStri\u2026.string.default_password)");
            if (string2.length() == 0) {
                isNullOrBlank = true;
            } else {
                isNullOrBlank = false;
            }
        }
        boolean missingDefaultCredentials = false;
        if (isNullOrBlank) {
            missingDefaultCredentials = true;
        }

        RatingRepository ratingRepository = (RatingRepository) scope.get(Reflection.getOrCreateKotlinClass(RatingRepository.class), null, null);
        RecommendationRepository recommendationRepository = (RecommendationRepository) scope.get(Reflection.getOrCreateKotlinClass(RecommendationRepository.class), null, null);
        IoDispatcher ioDispatcher = Dispatchers.main;
        return new CategoryViewModel(longValue, missingDefaultCredentials, ratingRepository, recommendationRepository, ioDispatcher);
    }
}
