/*
 * Plays two roles, chosen by which constructor is used. The card constructor keeps a view, holder
 * and kind for the selection callbacks and leaves the fragments null. The player constructor keeps
 * the live player screen and its playback child, leaves the card fields null and sets kind to -1.
 * accept finds the programme card among the player's rows and turns a button id into one of three
 * things: a coroutine in the screen's lifecycle scope, a replay through the player interactor, or
 * navigation to a category.
 */
package app.tasks;

import android.view.View;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import app.auth.AnalyticsEvent;
import app.fragments.BaseFragment;
import app.fragments.PlaybackActionDispatcher;
import app.fragments.PlaybackFragment;
import app.fragments.PlaybackRequestJob;
import app.fragments.PlaybackSettingsCollectorKt;
import app.fragments.TvPlayerFragment;
import app.fragments.TvPlayerPlaybackCoroutineKt;
import app.home.EventDetailModel;
import app.home.PlayerRow;
import app.model.MutationType;
import app.model.MyListButtonState;
import app.tv.cards.FullWidthCardView;
import app.tv.cards.HomeCardView;
import app.tv.cards.PreviewCardView;
import app.tvui.IntCallback;
import eu.obvano.data.model.RecommendationType;
import mg.izytv.izytv.R;

/**
 * Selection listener of a previewing home card: the card view, the presenter's view holder that
 * runs the preview, and the kind number the presenter passes. The card's setSelected casts its
 * listener to this class and schedules or stops the holder's preview.
 * <p>
 * Also the action handler of the live player's programme card (ProgramPresenter, set by
 * TvPlayerListener.onPlaybackPrepared): the screen and its playback child, told the clicked
 * button's view id.
 */
public final class CardHolder implements HomeCardView.ImageCardSelectedListener,
        PreviewCardView.CardSelectedListener, FullWidthCardView.SelectedListener, IntCallback {
    /**
     * The card fields are set only by the card constructor; on the player path they are null.
     */
    public final View cardView;
    public final Object viewHolder;
    public final int kind;
    /**
     * This is set only by the player constructor. accept dereferences it without a check, so only
     * a holder built that way may receive accept.
     */
    public final TvPlayerFragment fragment;
    public final PlaybackFragment playbackFragment;

    public CardHolder(View cardView, Object viewHolder, int kind) {
        this.cardView = cardView;
        this.viewHolder = viewHolder;
        this.kind = kind;
        this.fragment = null;
        this.playbackFragment = null;
    }

    public CardHolder(TvPlayerFragment fragment, PlaybackFragment playbackFragment) {
        this.cardView = null;
        this.viewHolder = null;
        // -1 marks the player role; callers of the card constructor pass their own kind numbers.
        this.kind = -1;
        this.fragment = fragment;
        this.playbackFragment = playbackFragment;
    }

    /**
     * My list and Record add or remove by the card's current button state (a request in flight does
     * nothing); play from the beginning plays the programme from its start on its channel; the
     * category opens over the player, its controls hidden.
     */
    @Override
    public void accept(int id) {
        TvPlayerFragment fragment = this.fragment;
        EventDetailModel card = null;
        // The first EventItem among the rows is used and later event rows are ignored. With no
        // such row, the click does nothing.
        for (PlayerRow row : fragment.getViewModel().getState().getRows().value) {
            if (row instanceof PlayerRow.EventItem) {
                card = ((PlayerRow.EventItem) row).getEvent();
                break;
            }
        }
        if (card == null) return;
        // Work started with launchWhenStarted waits while the screen is below STARTED and is
        // cancelled when its lifecycle is destroyed.
        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(fragment);
        switch (id) {
            case R.id.buttonMyList:
                // Any state other than Add or Remove launches nothing and falls through to break.
                if (card.myListButtonState == MyListButtonState.Add) {
                    scope.launchWhenStarted((s, continuation) -> TvPlayerPlaybackCoroutineKt.emitPlaybackStart(fragment, continuation));
                } else if (card.myListButtonState == MyListButtonState.Remove) {
                    scope.launchWhenStarted((s, continuation) -> new PlaybackActionDispatcher(fragment).dispatch(continuation));
                }
                break;
            case R.id.buttonRecord:
                // Same rule as My list: only the Add and Remove record states launch work.
                if (card.recordButtonState == MutationType.Add) {
                    scope.launchWhenStarted((s, continuation) -> new PlaybackRequestJob(fragment).run(continuation));
                } else if (card.recordButtonState == MutationType.Remove) {
                    scope.launchWhenStarted((s, continuation) -> PlaybackSettingsCollectorKt.collectPlaybackSettings(fragment, continuation));
                }
                break;
            case R.id.buttonPlayFromBeginning:
                // Playback starts at the programme's start time on its channel, and the third
                // argument leaves ignoreFollow off.
                fragment.getPlayerInteractor().playTv(card.channel.id, card.event.start, false);
                break;
            case R.id.buttonOpenCategory: {
                Long categoryId = card.event.categoryId;
                // Programmes without a category ignore the button.
                if (categoryId == null) break;
                playbackFragment.J0(true);
                BaseFragment.selectContent$default(fragment, RecommendationType.Category, categoryId, AnalyticsEvent.CategoryDetailEvent.INSTANCE, null, null, 24, null);
                // The category id goes in the route with a transparent flag, so the detail
                // destination is told to draw transparent over the player.
                fragment.navController.navigate("category_detail/" + categoryId + "?is_transparent=" + true);
                break;
            }
        }
    }
}
