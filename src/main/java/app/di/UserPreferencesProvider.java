package app.di;

import prefs.PreferenceStore;

public final class UserPreferencesProvider extends fd.i_2 implements ed.p_2 {
    public static final UserPreferencesProvider INSTANCE = new UserPreferencesProvider();

    public UserPreferencesProvider() {
        super(2);
    }

    @Override
    public Object m(Object receiver, Object arguments) {
        hf.b_2 scope = (hf.b_2) receiver;
        ef.a_2 parameters = (ef.a_2) arguments;
        u7.f_2.s(scope, "$this$single");
        u7.f_2.s(parameters, "it");
        return new PreferenceStore(u7.f_2.l(scope), "", "user_prefs.xml");
    }
}
