package app.di;

import mg.izytv.izytv.R;
import app.repository.ChannelRepository;
import app.repository.CustomerRepository;
import app.repository.EventRepository;
import app.repository.RatingRepository;
import app.repository.RecommendationRepository;
import app.repository.RecordingRepository;
import app.viewmodels.MediaLibraryViewModel;

public final class EventViewModelProvider extends fd.i_2 implements ed.p_2 {
    public static final EventViewModelProvider INSTANCE = new EventViewModelProvider();

    public EventViewModelProvider() {
        super(2);
    }

    @Override
    public Object m(Object receiver, Object arguments) {
        hf.b_2 scope = (hf.b_2) receiver;
        ef.a_2 parameters = (ef.a_2) arguments;
        long eventId = ((Number) ParameterResolver.resolve(scope, "$this$viewModel", parameters, "$dstr$eventId", Long.class, 0)).longValue();
        String defaultLogin = u7.f_2.l(scope).getString(R.string.default_login);
        u7.f_2.r(defaultLogin, "androidContext().getString(R.string.default_login)");
        boolean hasDefaultLogin = defaultLogin.length() > 0;
        boolean hasDefaultCredentials = false;
        if (hasDefaultLogin) {
            String defaultPassword = u7.f_2.l(scope).getString(R.string.default_password);
            u7.f_2.r(defaultPassword, "androidContext().getStri\u2026.string.default_password)");
            if (defaultPassword.length() > 0) {
                hasDefaultCredentials = true;
            }
        }
        boolean noDefaultCredentials = !hasDefaultCredentials;
        ChannelRepository channelRepository = (ChannelRepository) scope.a(fd.s_2.a(ChannelRepository.class), null, null);
        CustomerRepository customerRepository = (CustomerRepository) scope.a(fd.s_2.a(CustomerRepository.class), null, null);
        EventRepository eventRepository = (EventRepository) scope.a(fd.s_2.a(EventRepository.class), null, null);
        RatingRepository ratingRepository = (RatingRepository) scope.a(fd.s_2.a(RatingRepository.class), null, null);
        RecommendationRepository recommendationRepository = (RecommendationRepository) scope.a(fd.s_2.a(RecommendationRepository.class), null, null);
        RecordingRepository recordingRepository = (RecordingRepository) scope.a(fd.s_2.a(RecordingRepository.class), null, null);
        return new MediaLibraryViewModel(eventId, channelRepository, customerRepository, eventRepository, noDefaultCredentials, noDefaultCredentials, ratingRepository, recommendationRepository, recordingRepository, pd.r0_2.a);
    }
}
