package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.auth.Screen;
import app.binding.ConstraintProgressBinding;
import app.viewmodels.TvGuideViewModel;
import eu.obvano.tv.views.ProviderTintedProgressBar;
import mg.izytv.izytv.R;

import java.util.Objects;

public final class LoginQrFragment extends BaseFragment {
    public static final kotlin.reflect.KProperty<Object>[] delegatedProperties;
    public final by.kirich1409.viewbindingdelegate.d_2 viewBinding;
    public final kotlin.Lazy viewModel;
    public final Screen screen = Screen.QrCodeLoginScreen.INSTANCE;

    public static final class LoginQrBinder extends kotlin.jvm.internal.Lambda implements ed.l_2 {
        public LoginQrBinder() {
            super(1);
        }

        /**
         * Binds the required views; the first missing one throws with its resource name, which is
         * why i is updated before each lookup.
         */
        @Override // ed.l_2
        public final Object o(Object obj) {
            Fragment fragment2 = (Fragment) obj;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment2, "fragment");
            View view = fragment2.y0();
            int i = R.id.imageViewQrCode;
            ImageView imageView = (ImageView) h6.a_2.a(view, R.id.imageViewQrCode);
            if (imageView != null) {
                i = R.id.linearLayoutMessage;
                LinearLayout linearLayout = (LinearLayout) h6.a_2.a(view, R.id.linearLayoutMessage);
                if (linearLayout != null) {
                    i = R.id.progressBar;
                    ProviderTintedProgressBar providerTintedProgressBar = (ProviderTintedProgressBar) h6.a_2.a(view, R.id.progressBar);
                    if (providerTintedProgressBar != null) {
                        i = R.id.qrContent;
                        ConstraintLayout constraintLayout = (ConstraintLayout) h6.a_2.a(view, R.id.qrContent);
                        if (constraintLayout != null) {
                            i = R.id.textViewCode;
                            TextView textView = (TextView) h6.a_2.a(view, R.id.textViewCode);
                            if (textView != null) {
                                return new ConstraintProgressBinding((FrameLayout) view, imageView, linearLayout, providerTintedProgressBar, constraintLayout, textView);
                            }
                        }
                    }
                }
            }
            String resourceName = view.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    public static final class LoginQrViewModelProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        public final androidx.lifecycle.k0_2 $owner;

        public LoginQrViewModelProvider(androidx.lifecycle.k0_2 owner, ff.a_2 qualifier, kotlin.jvm.functions.Function0 state) {
            super(0);
            this.$owner = owner;
        }

        @Override // kotlin.jvm.functions.Function0
        public Object e() {
            return ve.a_2.a(this.$owner, null, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(TvGuideViewModel.class), null);
        }
    }

    static {
        // Property metadata keys the view binding delegate; index 0 is the only entry.
        fd.m_2 property = new fd.m_2(LoginQrFragment.class, "viewBinding", "getViewBinding()Leu/obvano/tv/databinding/FragmentLoginQrBinding;", 0);
        Objects.requireNonNull(fd.s_2.a);
        delegatedProperties = new kotlin.reflect.KProperty[]{property};
    }

    public static final ConstraintProgressBinding access$getBinding(LoginQrFragment loginQrFragment) {
        return (ConstraintProgressBinding) loginQrFragment.viewBinding.a(loginQrFragment, delegatedProperties[0]);
    }

    public static final TvGuideViewModel access$getViewModel(LoginQrFragment loginQrFragment) {
        return (TvGuideViewModel) loginQrFragment.viewModel.getValue();
    }

    @Override // app.fragments.BaseFragment
    public Screen getScreenType() {
        return this.screen;
    }

    @Override // androidx.fragment.app.Fragment
    public View S(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_login_qr, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void f0(View view, Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        ((ConstraintProgressBinding) this.viewBinding.a(this, delegatedProperties[0])).imageView.setClipToOutline(true);
        // Each job runs on the view lifecycle scope and stops when the view is destroyed.
        d.a_2.g(this).g(new QrLoginCodeBinder(this, null));
        d.a_2.g(this).g(new QrLoginJob(this, null));
        d.a_2.g(this).g(new QrLoginVisibilityJob(this, null));
        d.a_2.g(this).g(new QrLoginBindUiCollector(this, null));
        d.a_2.g(this).g(new QrLoginBindSuspend(this, null));
    }

    public LoginQrFragment() {
        s2.a_2 viewBindingFactory = s2.a_2.b;
        this.viewBinding = d.a_2.h(this, new LoginQrBinder(), viewBindingFactory);
        // The view model is resolved lazily, on first access.
        this.viewModel = b3.d_2.f(1, new LoginQrViewModelProvider(this, null, null));
    }
}
