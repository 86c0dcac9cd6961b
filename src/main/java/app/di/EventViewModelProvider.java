/*
 * Builds a MediaLibraryViewModel for one event, taking the event id from the call parameters and
 * six repositories from the Koin scope. A flag saying whether built-in credentials are missing is
 * derived from two string resources before construction.
 */
package app.di;

import mg.izytv.izytv.R;
import app.repository.ChannelRepository;
import app.repository.CustomerRepository;
import app.repository.EventRepository;
import app.repository.RatingRepository;
import app.repository.RecommendationRepository;
import app.repository.RecordingRepository;
import app.viewmodels.MediaLibraryViewModel;

public final class EventViewModelProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final EventViewModelProvider INSTANCE = new EventViewModelProvider();

    public EventViewModelProvider() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) receiver;
        org.koin.core.parameter.ParametersHolder parameters = (org.koin.core.parameter.ParametersHolder) arguments;
        // The first parameter must be a Long; it is read as a Number and unboxed to a primitive
        // id.
        long eventId = ((Number) parameters.elementAt(0, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Long.class))).longValue();
        String defaultLogin = org.koin.android.ext.koin.ModuleExtKt.androidContext(scope).getString(R.string.default_login);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(defaultLogin, "androidContext().getString(R.string.default_login)");
        // The password resource is read only when the login resource is non-empty, so it is
        // skipped when there is no login.
        boolean hasDefaultLogin = defaultLogin.length() > 0;
        boolean hasDefaultCredentials = false;
        if (hasDefaultLogin) {
            String defaultPassword = org.koin.android.ext.koin.ModuleExtKt.androidContext(scope).getString(R.string.default_password);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(defaultPassword, "androidContext().getStri\u2026.string.default_password)");
            if (defaultPassword.length() > 0) {
                hasDefaultCredentials = true;
            }
        }
        // Worked cases: empty login gives true; login "a" with empty password gives true; login
        // "a" with password "b" gives false. Only when both resources are non-empty is the flag
        // false.
        boolean noDefaultCredentials = !hasDefaultCredentials;
        ChannelRepository channelRepository = (ChannelRepository) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ChannelRepository.class), null, null);
        CustomerRepository customerRepository = (CustomerRepository) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(CustomerRepository.class), null, null);
        EventRepository eventRepository = (EventRepository) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(EventRepository.class), null, null);
        RatingRepository ratingRepository = (RatingRepository) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(RatingRepository.class), null, null);
        RecommendationRepository recommendationRepository = (RecommendationRepository) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(RecommendationRepository.class), null, null);
        RecordingRepository recordingRepository = (RecordingRepository) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(RecordingRepository.class), null, null);
        // The same flag is passed into two constructor slots, so both receive identical values.
        return new MediaLibraryViewModel(eventId, channelRepository, customerRepository, eventRepository, noDefaultCredentials, noDefaultCredentials, ratingRepository, recommendationRepository, recordingRepository, kotlinx.coroutines.Dispatchers.getDefault());
    }
}
