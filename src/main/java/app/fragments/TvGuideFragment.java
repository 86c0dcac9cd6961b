/*
 * Hosts the TV programme guide grid, either on its own or over the player when the "is_in_player"
 * argument is true. Its arguments, the Koin-provided adapter, preferences and view model, and the
 * layout manager are created lazily on first use and kept for the fragment's life, while the view
 * binding follows the view. onViewCreated attaches the adapter and layout manager to the grid and
 * starts its coroutine blocks, and onDestroyView detaches them. Scroll and focus restoration
 * happen in two steps: a scroll now, then a posted runnable that focuses a cell, with -1 meaning
 * no pending position.
 */
package app.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.auth.Screen;
import app.tvguide.GuideAdapter;
import app.viewmodels.TvGuideViewModel;

import app.binding.FragmentTvguideBinding;
import eu.obvano.tv.presenters.tvguide.TvGuideLayoutManager;
import eu.obvano.tv.views.TvGuideRecyclerView;

import java.io.Serializable;
import java.util.Date;

import mg.izytv.izytv.R;
import app.viewmodels.TvGuideViewModel;

public final class TvGuideFragment extends BaseFragment {
    /**
     * Holds one property reference, for viewBinding, which getBinding passes to the binding
     * delegate.
     */
    public static final kotlin.reflect.KProperty<Object>[] $$delegatedProperties;
    public long savedStartMillis;
    public long savedEndMillis;
    public final kotlin.Lazy guideAdapter$delegate;
    public final kotlin.Lazy channelId$delegate;
    public final kotlin.Lazy date$delegate;
    public final kotlin.Lazy isInPlayer$delegate;
    public final kotlin.Lazy layoutManager$delegate;
    public final kotlin.Lazy preferences$delegate;
    public final by.kirich1409.viewbindingdelegate.ViewBindingProperty viewBinding$delegate;
    public final kotlin.Lazy viewModel$delegate;
    /**
     * The row and item of a cell to scroll to and focus, with -1 meaning none.
     * restoreScrollPosition picks its branch by which of the two are set.
     */
    public int pendingChannelPos;
    public int pendingProgramPos;
    /**
     * When false, the next restore skips the scroll to the pending cell and only focuses it, and
     * the flag then goes back to true.
     */
    public boolean smoothScroll;
    public final Screen theme;

    static {
        kotlin.reflect.KProperty[] properties = new kotlin.reflect.KProperty[1];
        properties[0] = new kotlin.jvm.internal.PropertyReference1Impl(TvGuideFragment.class, "viewBinding",
                "getViewBinding()Leu/obvano/tv/databinding/FragmentTvguideBinding;", 0);
        $$delegatedProperties = properties;
    }

    public TvGuideFragment() {
        // Supplies isInPlayer as the only Koin parameter of the GuideAdapter, so requesting the
        // adapter reads the fragment arguments.
        final class GuideAdapterParameters extends DecompiledLambda0 {
            @Override
            public Object e() {
                Object[] parameters = new Object[1];
                parameters[0] = TvGuideFragment.this.isInPlayer();
                return org.koin.core.parameter.ParametersHolderKt.parametersOf(parameters);
            }

            public GuideAdapterParameters() {
                super(0);
            }
        }
        this.guideAdapter$delegate = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED, new TvGuideFragment$special$$inlined$inject$default$1(this, null, new GuideAdapterParameters()));
        final class ChannelIdProvider extends DecompiledLambda0 {
            @Override
            public Object e() {
                // requireArguments throws IllegalStateException when no arguments are set, so none
                // of these providers may run before the fragment receives them.
                return TvGuideFragment.this.requireArguments().getLong("channel_id");
            }

            public ChannelIdProvider() {
                super(0);
            }
        }
        this.channelId$delegate = kotlin.LazyKt.lazy(new ChannelIdProvider());
        final class DateProvider extends DecompiledLambda0 {
            @Override
            public Object e() {
                Serializable serializable = TvGuideFragment.this.requireArguments().getSerializable("date");
                // A missing key, or a value that is not a Date, gives null rather than an error.
                return serializable instanceof Date ? (Date) serializable : null;
            }

            public DateProvider() {
                super(0);
            }
        }
        this.date$delegate = kotlin.LazyKt.lazy(new DateProvider());
        final class IsInPlayerProvider extends DecompiledLambda0 {
            @Override
            public Object e() {
                // A missing key reads as false, so the guide is treated as not being in the
                // player.
                return TvGuideFragment.this.requireArguments().getBoolean("is_in_player");
            }

            public IsInPlayerProvider() {
                super(0);
            }
        }
        this.isInPlayer$delegate = kotlin.LazyKt.lazy(new IsInPlayerProvider());
        final class LayoutManagerProvider extends DecompiledLambda0 {
            @Override
            public Object e() {
                // The layout manager's second flag is the inverse of isInPlayer: true for the
                // standalone guide and false inside the player.
                return new TvGuideLayoutManager(TvGuideFragment.this.requireContext(), !TvGuideFragment.this.isInPlayer());
            }

            public LayoutManagerProvider() {
                super(0);
            }
        }
        this.layoutManager$delegate = kotlin.LazyKt.lazy(new LayoutManagerProvider());
        this.preferences$delegate = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED, new TvGuideFragment$special$$inlined$inject$default$2(this, null, null));
        this.viewBinding$delegate = by.kirich1409.viewbindingdelegate.FragmentViewBindings.viewBindingFragmentWithCallbacks(this, new TvGuideFragment$special$$inlined$viewBinding$default$1(), by.kirich1409.viewbindingdelegate.internal.UtilsKt.emptyVbCallback());
        this.viewModel$delegate = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED, new TvGuideFragment$special$$inlined$viewModel$default$1(this, null, null));
        // Starts with nothing pending and with the scroll to a pending cell turned on.
        this.pendingChannelPos = -1;
        this.pendingProgramPos = -1;
        this.smoothScroll = true;
        this.theme = Screen.TvGuideScreen.INSTANCE;
    }

    public static final TvGuideViewModel getViewModel(TvGuideFragment tvGuideFragment) {
        return (TvGuideViewModel) tvGuideFragment.viewModel$delegate.getValue();
    }

    public static final void restoreScrollPosition(TvGuideFragment tvGuideFragment) {
        int channelPos = tvGuideFragment.pendingChannelPos;
        // Both positions are set, so a specific cell is pending. For (4, 2), the grid scrolls to
        // cell (4, 2) unless smoothScroll is off. Then focusPendingCell is posted, which focuses
        // (4, 2) and resets both positions to -1.
        if (channelPos != -1 && tvGuideFragment.pendingProgramPos != -1) {
            if (tvGuideFragment.smoothScroll) {
                tvGuideFragment.getBinding().recyclerView.scrollToCell(tvGuideFragment.pendingChannelPos, tvGuideFragment.pendingProgramPos);
            } else {
                // Skipping the scroll happens once only; the flag is reset so the next restore
                // scrolls again.
                tvGuideFragment.smoothScroll = true;
            }
            tvGuideFragment.getBinding().recyclerView.post(tvGuideFragment::focusPendingCell);
        } else if (channelPos != -1) {
            // Only a channel is pending. The row three above it is used for both the scroll and
            // the focus task, so a pending channel of 10 becomes 7 for both.
            channelPos -= 3;
            tvGuideFragment.getBinding().recyclerView.scrollToCurrentInRow(channelPos);
            tvGuideFragment.getBinding().recyclerView.post(tvGuideFragment.focusCurrentInRowTask(channelPos));
        } else {
            // Nothing is pending here, and a program position set on its own is ignored. The grid
            // keeps near the focused row, or starts at row 0.
            TvGuideRecyclerView tvGuideRecyclerView = tvGuideFragment.getBinding().recyclerView;
            if (tvGuideRecyclerView.getAdapter() != null) {
                View focusedChild = tvGuideRecyclerView.getFocusedChild();
                if (focusedChild == null) {
                    // With no focused cell, the grid scrolls to row 0's current programme.
                    tvGuideRecyclerView.scrollToCurrentInRow(0);
                } else {
                    int rowPosition = ((TvGuideRecyclerView.TvGuideLayoutParams) focusedChild.getLayoutParams()).row;
                    // Takes the focused cell's row from its layout params and goes three rows
                    // back, so a focused row of 5 scrolls to row 2.
                    tvGuideRecyclerView.scrollToCurrentInRow(rowPosition - 3);
                }
            }
            // Posted even when the grid has no adapter, so focus restoration is tried in every
            // case of this branch.
            tvGuideFragment.getBinding().recyclerView.post(tvGuideFragment::restoreFocusedCell);
        }
    }

    public final GuideAdapter getGuideAdapter() {
        return (GuideAdapter) this.guideAdapter$delegate.getValue();
    }

    public final FragmentTvguideBinding getBinding() {
        // The delegate builds the binding from the current view with the viewBinding factory
        // created in the constructor.
        return (FragmentTvguideBinding) this.viewBinding$delegate.getValue(this, $$delegatedProperties[0]);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_tvguide, viewGroup, false);
    }

    public final boolean isInPlayer() {
        // Unboxes the lazily read argument; the first call reads the arguments bundle.
        return (Boolean) this.isInPlayer$delegate.getValue();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TvGuideRecyclerView tvGuideRecyclerView = getBinding().recyclerView;
        // The adapter and layout manager live in lazies that outlive the view. Detaching them here
        // lets onViewCreated attach the same instances to the next view, since a layout manager
        // cannot belong to two RecyclerViews at once.
        tvGuideRecyclerView.setAdapter(null);
        tvGuideRecyclerView.setLayoutManager(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Inside the player, every resume records "tv_tv_guide_opened" as true, and apply writes
        // it asynchronously.
        if (isInPlayer()) {
            ((SharedPreferences) this.preferences$delegate.getValue()).edit().putBoolean("tv_tv_guide_opened", true).apply();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (isInPlayer()) {
            // Inside the player the guide is inset by the in-TV margins, horizontal ones at start
            // and end and vertical ones at top and bottom, and is drawn on a transparent
            // background.
            int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.tv_guide_in_tv_margin_horizontal);
            int dimensionPixelSize2 = getResources().getDimensionPixelSize(R.dimen.tv_guide_in_tv_margin_vertical);
            getBinding().root.setPaddingRelative(dimensionPixelSize, dimensionPixelSize2, dimensionPixelSize, dimensionPixelSize2);
            view.setBackgroundResource(R.color.background_transparent);
        }
        TvGuideRecyclerView tvGuideRecyclerView = getBinding().recyclerView;
        // After the view is recreated, the same lazily created adapter and layout manager are
        // attached again.
        tvGuideRecyclerView.setAdapter(getGuideAdapter());
        tvGuideRecyclerView.setLayoutManager((TvGuideLayoutManager) this.layoutManager$delegate.getValue());
        requireContext();
        tvGuideRecyclerView.addItemDecoration(new TvGuideRecyclerView.TvGuideItemDecoration());
        // Each block is tied to the view lifecycle. It starts once the view is STARTED, pauses
        // while the view is below that state, and is cancelled when the view is destroyed.
        androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()).launchWhenStarted(new TvGuideFragment$bindUi$1(this, null));
        androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()).launchWhenStarted(new TvGuideFragment$bindUi$2(this, null));
        androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()).launchWhenStarted(new TvGuideFragment$bindUi$3(this, null));
        androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()).launchWhenStarted(new TvGuideFragment$bindUi$4(this, null));
        androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()).launchWhenStarted(new TvGuideFragment$bindUi$5(this, null));
        androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()).launchWhenStarted(new TvGuideFragment$bindUi$6(this, null));
        androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()).launchWhenStarted(new TvGuideFragment$bindUi$7(this, null));
        androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()).launchWhenStarted(new TvGuideFragment$bindUi$8(this, null));
        // The ninth block is launched only when the view model state has no model value yet, so a
        // recreated view whose model is already present does not start it.
        if (((TvGuideViewModel.State) ((TvGuideViewModel) this.viewModel$delegate.getValue()).currentState()).getModel().value == null) {
            androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()).launchWhenStarted(new TvGuideFragment$bindUi$9(this, null));
        }
        // These hooks are set after the launches but before any block runs, since none of the
        // blocks runs until the view lifecycle reaches STARTED.
        getGuideAdapter().host = this;
        ((TvGuideLayoutManager) this.layoutManager$delegate.getValue()).layoutListener = new TvGuideLayoutCallback(this);
        getBinding().root.setOnChildFocusListener(new TvGuideChildFocusListener(this));
        getBinding().root.setOnKeyInterceptListener(new TvGuideKeyInterceptListener(this, 0));
    }

    @Override
    public Screen getScreenType() {
        return this.theme;
    }

    // guidescreen: the members the screen's click, key, focus and scroll helpers use.

    /** The guide cell (row, item) focused when an event was opened or Back pressed, restored on return. */
    public int focusedRow = -1;
    public int focusedColumn = -1;
    /** Whether the saved cell has been focused again (no cell saved counts as restored). */
    public boolean focusRestored = true;

    public boolean isFocusRestored() {
        return focusRestored;
    }

    public void setFocusRestored(boolean focusRestored) {
        this.focusRestored = focusRestored;
    }

    /** The key listener's name for {@link #isFocusRestored()}. */
    public boolean isFirstFocus() {
        return focusRestored;
    }

    /**
     * Writes the same field as setFocusRestored, so the two setters are interchangeable.
     */
    public void setFirstFocus(boolean firstFocus) {
        this.focusRestored = firstFocus;
    }

    /** The channel id argument (0: none). */
    public final long getChannelId() {
        // Unboxes the lazily read channel_id argument.
        return (Long) this.channelId$delegate.getValue();
    }

    /** Inside the player an event's detail opens over the video, on the player's own graph. */
    public final boolean isDetailTransparent() {
        return isInPlayer();
    }

    /** Reports the selection of content from the guide to analytics. */
    public final void sendRecommendationEvent(eu.obvano.data.model.RecommendationType type, long id, app.auth.AnalyticsEvent source) {
        // The mask 24 sets bits 3 and 4, so the two parameters after source take their default
        // values instead of the nulls passed here.
        BaseFragment.selectContent$default(this, type, id, source, null, null, 24, null);
    }

    /**
     * The static and the instance form do the same thing: both just run restoreScrollPosition.
     */
    public static final void scrollToPendingPosition(TvGuideFragment tvGuideFragment) {
        restoreScrollPosition(tvGuideFragment);
    }

    public final void scrollToPendingPosition() {
        restoreScrollPosition(this);
    }

    /** Focuses the pending cell once the scroll to it is laid out, and clears it. */
    public final void focusPendingCell() {
        // Clearing both positions afterwards makes the next restoreScrollPosition take another
        // branch instead of focusing this cell again.
        getBinding().recyclerView.focusCell(pendingChannelPos, pendingProgramPos);
        pendingChannelPos = -1;
        pendingProgramPos = -1;
    }

    /** Focuses the programme on now in a channel once the scroll to it is laid out, and clears the pending row. */
    public final Runnable focusCurrentInRowTask(int channel) {
        // channel is captured by value, so the runnable focuses the row it was made for even if
        // pendingChannelPos changes in the meantime. Only the channel position is cleared, because
        // the program position is already -1 in the branch that posts this task.
        return () -> {
            getBinding().recyclerView.focusCurrentInRow(channel);
            pendingChannelPos = -1;
        };
    }

    /** Focuses the cell saved when an event was opened, once; with none, the first channel's current programme. */
    public final void restoreFocusedCell() {
        TvGuideRecyclerView recyclerView = getBinding().recyclerView;
        // The saved cell is used only once, because focusRestored is set before scrolling. For
        // example, a saved cell of (3, 5) with focusRestored false scrolls to (3, 5) and posts a
        // focus on it, and later calls skip this branch.
        if (!focusRestored && focusedRow != -1) {
            focusRestored = true;
            recyclerView.scrollToCell(focusedRow, focusedColumn);
            // The lambda reads focusedRow and focusedColumn when it runs, not when it is posted.
            recyclerView.post(() -> recyclerView.focusCell(focusedRow, focusedColumn));
        } else if (recyclerView.getFocusedChild() == null) {
            // When there is nothing saved, or it is already restored, focus moves only if no cell
            // holds it, and it goes to row 0's current programme; existing focus is left alone.
            recyclerView.focusCurrentInRow(0);
        }
    }
}
