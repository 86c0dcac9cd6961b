package app.di;

import mg.izytv.izytv.R;
import app.player.AudioRendererFactory;

public final class AudioPassThroughProvider extends fd.i_2 implements ed.p_2 {
    public static final AudioPassThroughProvider INSTANCE = new AudioPassThroughProvider();

    public AudioPassThroughProvider() {
        super(2);
    }

    @Override
    public Object m(Object receiver, Object arguments) {
        hf.b_2 scope = (hf.b_2) receiver;
        ef.a_2 parameters = (ef.a_2) arguments;
        u7.f_2.s(scope, "$this$single");
        u7.f_2.s(parameters, "it");
        boolean allow = u7.f_2.l(scope).getResources().getBoolean(R.bool.allow_audio_pass_through);
        return new AudioRendererFactory(u7.f_2.l(scope), allow);
    }
}
