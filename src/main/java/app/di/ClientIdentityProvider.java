package app.di;

import app.curl.CurlInterceptor;
import tasks.TaskUtils;

public final class ClientIdentityProvider extends fd.i_2 implements ed.p_2 {
    public static final ClientIdentityProvider INSTANCE = new ClientIdentityProvider();

    public ClientIdentityProvider() {
        super(2);
    }

    @Override
    public Object m(Object receiver, Object arguments) {
        hf.b_2 scope = (hf.b_2) receiver;
        ef.a_2 parameters = (ef.a_2) arguments;
        u7.f_2.s(scope, "$this$single");
        u7.f_2.s(parameters, "it");
        return new CurlInterceptor(TaskUtils.executor);
    }
}
