package app.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.auth.Screen;
import app.tvguide.GuideAdapter;
import app.viewmodels.TvGuideViewModel;

import eu.obvano.tv.databinding.FragmentTvguideBinding;
import eu.obvano.tv.presenters.tvguide.TvGuideLayoutManager;
import eu.obvano.tv.views.TvGuideRecyclerView;

import java.io.Serializable;
import java.util.Date;

import mg.izytv.izytv.R;

/**
 * Grid programme guide; runs full screen or inside the player, chosen by the is_in_player
 * argument.
 */
public final class TvGuideFragment extends BaseFragment {
    public static final kotlin.reflect.KProperty<Object>[] $$delegatedProperties;
    public long savedStartMillis;
    public long savedEndMillis;
    public final kotlin.Lazy guideAdapter$delegate;
    public final kotlin.Lazy channelId$delegate;
    public final kotlin.Lazy date$delegate;
    public final kotlin.Lazy isInPlayer$delegate;
    public final kotlin.Lazy layoutManager$delegate;
    public final kotlin.Lazy preferences$delegate;
    public final by.kirich1409.viewbindingdelegate.d_2 viewBinding$delegate;
    public final kotlin.Lazy viewModel$delegate;
    /**
     * Rows and cells to scroll to once data arrives; -1 means nothing is pending.
     */
    public int pendingChannelPos;
    public int pendingProgramPos;
    public boolean smoothScroll;
    public final Screen theme;

    static {
        kotlin.reflect.KProperty[] properties = new kotlin.reflect.KProperty[1];
        properties[0] = new fd.m_2(TvGuideFragment.class, "viewBinding",
                "getViewBinding()Leu/obvano/tv/databinding/FragmentTvguideBinding;", 0);
        $$delegatedProperties = properties;
    }

    public TvGuideFragment() {
        final class GuideAdapterParameters extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
            @Override
            public Object e() {
                Object[] parameters = new Object[1];
                parameters[0] = TvGuideFragment.this.isInPlayer();
                return i3.d_2.o(parameters);
            }

            public GuideAdapterParameters() {
                super(0);
            }
        }
        // The adapter is built with isInPlayer as its one parameter, so the fragment arguments
        // must be readable when the adapter is first used.
        this.guideAdapter$delegate = b3.d_2.f(1, new TvGuideFragment$special$$inlined$inject$default$1(this, null, new GuideAdapterParameters()));
        final class ChannelIdProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
            @Override
            public Object e() {
                // Read lazily from the arguments; a missing key gives 0.
                return TvGuideFragment.this.w0().getLong("channel_id");
            }

            public ChannelIdProvider() {
                super(0);
            }
        }
        this.channelId$delegate = b3.d_2.g(new ChannelIdProvider());
        final class DateProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
            @Override
            public Object e() {
                Serializable serializable = TvGuideFragment.this.w0().getSerializable("date");
                // A missing or non-Date value gives null rather than throwing.
                return serializable instanceof Date ? (Date) serializable : null;
            }

            public DateProvider() {
                super(0);
            }
        }
        this.date$delegate = b3.d_2.g(new DateProvider());
        final class IsInPlayerProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
            @Override
            public Object e() {
                return TvGuideFragment.this.w0().getBoolean("is_in_player");
            }

            public IsInPlayerProvider() {
                super(0);
            }
        }
        this.isInPlayer$delegate = b3.d_2.g(new IsInPlayerProvider());
        final class LayoutManagerProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
            @Override
            public Object e() {
                // The layout manager gets the negation of isInPlayer.
                return new TvGuideLayoutManager(TvGuideFragment.this.x0(), !TvGuideFragment.this.isInPlayer());
            }

            public LayoutManagerProvider() {
                super(0);
            }
        }
        this.layoutManager$delegate = b3.d_2.g(new LayoutManagerProvider());
        this.preferences$delegate = b3.d_2.f(1, new TvGuideFragment$special$$inlined$inject$default$2(this, null, null));
        this.viewBinding$delegate = d.a_2.h(this, new TvGuideFragment$special$$inlined$viewBinding$default$1(), s2.a_2.b);
        this.viewModel$delegate = b3.d_2.f(1, new TvGuideFragment$special$$inlined$viewModel$default$1(this, null, null));
        // Start with no pending position, so the first restore falls through to the focused-row
        // branch.
        this.pendingChannelPos = -1;
        this.pendingProgramPos = -1;
        // When smoothScroll is false, one restore skips scrolling and switches it back on.
        this.smoothScroll = true;
        this.theme = Screen.TvGuideScreen.INSTANCE;
    }

    public static final TvGuideViewModel getViewModel(TvGuideFragment tvGuideFragment) {
        return (TvGuideViewModel) tvGuideFragment.viewModel$delegate.getValue();
    }

    /**
     * Restores the guide position: a channel and programme cell, a channel row, or else the
     * focused row.
     */
    public static final void restoreScrollPosition(TvGuideFragment tvGuideFragment) {
        int channelPos = tvGuideFragment.pendingChannelPos;
        if (channelPos != -1 && tvGuideFragment.pendingProgramPos != -1) {
            if (tvGuideFragment.smoothScroll) {
                tvGuideFragment.getBinding().recyclerView.scrollToCell(tvGuideFragment.pendingChannelPos, tvGuideFragment.pendingProgramPos);
            } else {
                tvGuideFragment.smoothScroll = true;
            }
            tvGuideFragment.getBinding().recyclerView.post(new androidx.appcompat.widget.e1_2(tvGuideFragment, 15));
        } else if (channelPos != -1) {
            // Scrolls to three rows above the target so it is not pinned to the top edge; channel
            // 5 scrolls to row 2.
            channelPos -= 3;
            tvGuideFragment.getBinding().recyclerView.scrollToCurrentInRow(channelPos);
            tvGuideFragment.getBinding().recyclerView.post(new x3.b_2(tvGuideFragment, channelPos, 1));
        } else {
            TvGuideRecyclerView tvGuideRecyclerView = tvGuideFragment.getBinding().recyclerView;
            if (tvGuideRecyclerView.getAdapter() != null) {
                View focusedChild = tvGuideRecyclerView.getFocusedChild();
                // With nothing focused the guide starts at row 0.
                if (focusedChild == null) {
                    tvGuideRecyclerView.scrollToCurrentInRow(0);
                } else {
                    int rowPosition = ((TvGuideRecyclerView.CellLayoutParams) focusedChild.getLayoutParams()).rowPosition;
                    // Three rows above the focused one, for example row 10 scrolls to 7; small
                    // rows give a negative value.
                    tvGuideRecyclerView.scrollToCurrentInRow(rowPosition - 3);
                }
            }
            tvGuideFragment.getBinding().recyclerView.post(new androidx.emoji2.text.l_2(tvGuideFragment, 14));
        }
    }

    public final GuideAdapter getGuideAdapter() {
        return (GuideAdapter) this.guideAdapter$delegate.getValue();
    }

    public final FragmentTvguideBinding getBinding() {
        return (FragmentTvguideBinding) this.viewBinding$delegate.a(this, $$delegatedProperties[0]);
    }

    @Override
    public View S(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_tvguide, viewGroup, false);
    }

    public final boolean isInPlayer() {
        return (Boolean) this.isInPlayer$delegate.getValue();
    }

    @Override
    public void U() {
        super.U();
        TvGuideRecyclerView tvGuideRecyclerView = getBinding().recyclerView;
        // Detaching adapter and layout manager when the view is destroyed keeps the recycler from
        // holding them past the view.
        tvGuideRecyclerView.setAdapter(null);
        tvGuideRecyclerView.setLayoutManager(null);
    }

    @Override
    public void d0() {
        super.d0();
        // Only in-player use records that the guide has been opened.
        if (isInPlayer()) {
            ((SharedPreferences) this.preferences$delegate.getValue()).edit().putBoolean("tv_tv_guide_opened", true).apply();
        }
    }

    @Override
    public void f0(View view, Bundle bundle) {
        // Inside the player the guide is inset and given a transparent background so the video
        // stays visible.
        if (isInPlayer()) {
            int dimensionPixelSize = E().getDimensionPixelSize(R.dimen.tv_guide_in_tv_margin_horizontal);
            int dimensionPixelSize2 = E().getDimensionPixelSize(R.dimen.tv_guide_in_tv_margin_vertical);
            getBinding().root.setPaddingRelative(dimensionPixelSize, dimensionPixelSize2, dimensionPixelSize, dimensionPixelSize2);
            view.setBackgroundResource(R.color.background_transparent);
        }
        TvGuideRecyclerView tvGuideRecyclerView = getBinding().recyclerView;
        tvGuideRecyclerView.setAdapter(getGuideAdapter());
        tvGuideRecyclerView.setLayoutManager((TvGuideLayoutManager) this.layoutManager$delegate.getValue());
        x0();
        tvGuideRecyclerView.g(new TvGuideRecyclerView.TvGuideItemDecoration());
        d.a_2.g(this).g(new TvGuideFragment$bindUi$1(this, null));
        d.a_2.g(this).g(new TvGuideFragment$bindUi$2(this, null));
        d.a_2.g(this).g(new TvGuideFragment$bindUi$3(this, null));
        d.a_2.g(this).g(new TvGuideFragment$bindUi$4(this, null));
        d.a_2.g(this).g(new TvGuideFragment$bindUi$5(this, null));
        d.a_2.g(this).g(new TvGuideFragment$bindUi$6(this, null));
        d.a_2.g(this).g(new TvGuideFragment$bindUi$7(this, null));
        d.a_2.g(this).g(new TvGuideFragment$bindUi$8(this, null));
        // Programs are requested only when the view model has no data yet, so recreating the view
        // keeps loaded data.
        if (((TvGuideViewModel.State) ((TvGuideViewModel) this.viewModel$delegate.getValue()).currentState()).programs.data == null) {
            d.a_2.g(this).g(new TvGuideFragment$bindUi$9(this, null));
        }
        getGuideAdapter().onItemClickListener = new androidx.fragment.app.x(this, 10);
        ((TvGuideLayoutManager) this.layoutManager$delegate.getValue()).layoutListener = new TvGuideLayoutCallback(this);
        getBinding().root.setOnChildFocusListener(new TvGuideChildFocusListener(this));
        getBinding().root.setOnKeyInterceptListener(new TvGuideKeyInterceptListener(this, 0));
    }

    @Override
    public Screen getScreenType() {
        return this.theme;
    }
}
