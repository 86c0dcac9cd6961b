package app.di;

import android.content.SharedPreferences;

public final class SharedPreferencesProvider extends fd.i_2 implements ed.p_2 {
    public static final SharedPreferencesProvider INSTANCE = new SharedPreferencesProvider();

    public SharedPreferencesProvider() {
        super(2);
    }

    @Override
    public Object m(Object receiver, Object arguments) {
        hf.b_2 scope = (hf.b_2) receiver;
        ef.a_2 parameters = (ef.a_2) arguments;
        u7.f_2.s(scope, "$this$single");
        u7.f_2.s(parameters, "it");
        SharedPreferences sharedPreferences = u7.f_2.l(scope).getSharedPreferences("sprefs", 0);
        u7.f_2.r(sharedPreferences, "androidContext().getShar\u2026s\", Context.MODE_PRIVATE)");
        return sharedPreferences;
    }
}
