/*
 * Handles Leanback item clicks for four different owner fragments, choosing the branch by the
 * integer kind given at construction. Kind 0 sends playback-control actions to a track-selection
 * route. Kind 1 turns home-card clicks into an analytics record followed by a detail route or a
 * player. Kind 2 updates the selected channel category, rebinds the affected cards and forwards
 * the click. Any other kind collapses the channels menu. The target is cast to the fragment class
 * that its kind requires, so a mismatched pair fails with ClassCastException at the first click.
 */
package app.fragments;

import androidx.fragment.app.Fragment;

import app.auth.AnalyticsEvent;
import app.home.CategoryCardModel;
import app.home.HomeCardModel;
import app.home.HomeRowPresenter;
import app.model.ProgramImage;
import app.player.ChangeAudioAction;
import app.tvui.PlayerInteractor;

import eu.obvano.tv.fragments.RecordingPlaybackFragment;
import eu.obvano.tv.fragments.TvChannelCategoriesFragment;
import eu.obvano.tv.fragments.TvChannelsFragment;
import eu.obvano.tv.player.TrackType;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import mg.izytv.izytv.R;

public final class ItemClickHandler implements androidx.leanback.widget.OnItemViewClickedListener {
    /**
     * Kind 0 requires a RecordingPlaybackFragment target, 1 a RecordingPlayerFragment, 2 a
     * TvChannelCategoriesFragment.GridFragment, and any other value a TvChannelsFragment.
     */
    public final int type;
    public final Object target;

    public ItemClickHandler(Fragment target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onItemClicked(androidx.leanback.widget.Presenter.ViewHolder itemViewHolder, Object item,
            androidx.leanback.widget.RowPresenter.ViewHolder rowViewHolder, androidx.leanback.widget.Row rowItem) {
        switch (this.type) {
            case 0: {
                RecordingPlaybackFragment fragment = (RecordingPlaybackFragment) this.target;
                androidx.leanback.widget.Row row = rowItem;
                int defaultIndex = RecordingPlaybackFragment.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The audio, closed-caption and high-quality actions all build the same route and
                // differ only in the track type. Any other action is ignored.
                if (item instanceof ChangeAudioAction) {
                    androidx.navigation.NavController navController = fragment.getPlaybackGlue();
                    TrackType audio = TrackType.Audio;
                    Long eventId = fragment.currentEventId;
                    // The current event id is sent as channel_id, or 0 when there is no current
                    // event, and vod_id is always 0. For example, event 42 with the audio action
                    // gives "track_selection?track_type=" plus the track type's string form plus
                    // "&channel_id=42&vod_id=0".
                    long channelId = eventId == null ? 0L : eventId.longValue();
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(audio, "trackType");
                    navController.navigate("track_selection?track_type=" + audio + "&channel_id=" + channelId + "&vod_id=0");
                    // J0(true) runs after the navigate call in each of the three action branches.
                    fragment.J0(true);
                } else if (item instanceof androidx.leanback.widget.PlaybackControlsRow.ClosedCaptioningAction) {
                    androidx.navigation.NavController navController = fragment.getPlaybackGlue();
                    TrackType subTitle = TrackType.Text;
                    Long eventId = fragment.currentEventId;
                    long channelId = eventId == null ? 0L : eventId.longValue();
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(subTitle, "trackType");
                    navController.navigate("track_selection?track_type=" + subTitle + "&channel_id=" + channelId + "&vod_id=0");
                    fragment.J0(true);
                } else if (item instanceof androidx.leanback.widget.PlaybackControlsRow.HighQualityAction) {
                    androidx.navigation.NavController navController = fragment.getPlaybackGlue();
                    TrackType video = TrackType.Video;
                    Long eventId = fragment.currentEventId;
                    long channelId = eventId == null ? 0L : eventId.longValue();
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(video, "trackType");
                    navController.navigate("track_selection?track_type=" + video + "&channel_id=" + channelId + "&vod_id=0");
                    fragment.J0(true);
                }
                return;
            }
            case 1: {
                RecordingPlayerFragment fragment = (RecordingPlayerFragment) this.target;
                androidx.leanback.widget.Row row = rowItem;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Only HomeCardModel items are handled here; any other item returns without
                // effect.
                if (item instanceof HomeCardModel) {
                    BasePlayerFragment basePlayerFragment = fragment.playbackFragment;
                    // A null playbackFragment throws UninitializedPropertyAccessException, in the
                    // same way as a Kotlin lateinit read before assignment.
                    if (basePlayerFragment != null) {
                        // This runs for every home card before the switch on item type, including
                        // types whose branch then does nothing.
                        basePlayerFragment.J0(true);
                        // The analytics row type is known only when the clicked row is a
                        // HomeRowPresenter. Otherwise null is recorded.
                        HomeRowPresenter homeRowPresenter = row instanceof HomeRowPresenter ? (HomeRowPresenter) row : null;
                        ProgramImage rowType = homeRowPresenter == null ? null : homeRowPresenter.rowType;
                        HomeCardModel homeCardModel = (HomeCardModel) item;
                        // Each handled case first records the selection through
                        // selectContent$default with an analytics event for that item type. The
                        // mask 8 sets bit 3, so the null fourth argument is replaced by that
                        // parameter's default value.
                        switch (homeCardModel.itemType) {
                            case Pornhub:
                                String pornhubId = homeCardModel.externalId;
                                // Without an external id, the card records nothing and navigates
                                // nowhere.
                                if (pornhubId != null) {
                                    BaseFragment.selectContent$default(fragment, homeCardModel.itemType, homeCardModel.itemId, AnalyticsEvent.PornhubPlaybackEvent.INSTANCE, null, rowType, 8, null);
                                    PlayerInteractor playerInteractor = fragment.playerListener;
                                    // A null playerListener fails here with NullPointerException,
                                    // before any navigation.
                                    Objects.requireNonNull(playerInteractor);
                                    androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
                                    // A detached fragment stops after the analytics call has
                                    // already been made.
                                    if (activity == null) {
                                        return;
                                    }
                                    // This navigates on the activity's main nav host, not on the
                                    // fragment's own navController field.
                                    androidx.navigation.NavController pornhubNavController = androidx.navigation.Navigation.findNavController(activity, R.id.nav_host_fragment_container_view);
                                    String pornhubRoute = kotlin.jvm.internal.Intrinsics.stringPlus("pornhub/", pornhubId);
                                    // Popping up to and including the recording_player route
                                    // removes the player from the back stack, so back does not
                                    // return to it. For example, externalId "abc" gives the route
                                    // "pornhub/abc".
                                    androidx.navigation.NavOptions pornhubOptions = new androidx.navigation.NavOptions.Builder().setPopUpTo("recording_player/{event_id}?ignore_follow={ignore_follow}", true).build();
                                    pornhubNavController.navigate(pornhubRoute, pornhubOptions);
                                    return;
                                }
                                return;
                            case TV:
                                BaseFragment.selectContent$default(fragment, homeCardModel.itemType, homeCardModel.itemId, AnalyticsEvent.EventDetailEvent.INSTANCE, null, rowType, 8, null);
                                androidx.navigation.NavController eventNavController = fragment.navController;
                                if (eventNavController != null) {
                                    // For example, itemId 7 gives
                                    // "event_detail/7?is_transparent=true". The Recording, VOD and
                                    // Category cases follow the same pattern with their own route
                                    // prefixes.
                                    eventNavController.navigate(kotlin.jvm.internal.Intrinsics.stringPlus("event_detail/", Long.valueOf(homeCardModel.itemId)) + "?is_transparent=true");
                                    return;
                                } else {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("navController");
                                    throw null;
                                }
                            case Recording:
                                BaseFragment.selectContent$default(fragment, homeCardModel.itemType, homeCardModel.itemId, AnalyticsEvent.RecordingDetailEvent.INSTANCE, null, rowType, 8, null);
                                androidx.navigation.NavController recordingNavController = fragment.navController;
                                if (recordingNavController != null) {
                                    recordingNavController.navigate(kotlin.jvm.internal.Intrinsics.stringPlus("recording_detail/", Long.valueOf(homeCardModel.itemId)) + "?is_transparent=true");
                                    return;
                                } else {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("navController");
                                    throw null;
                                }
                            case VOD:
                                BaseFragment.selectContent$default(fragment, homeCardModel.itemType, homeCardModel.itemId, AnalyticsEvent.VodDetailEvent.INSTANCE, null, rowType, 8, null);
                                androidx.navigation.NavController vodNavController = fragment.navController;
                                if (vodNavController != null) {
                                    vodNavController.navigate(kotlin.jvm.internal.Intrinsics.stringPlus("vod_detail/", Long.valueOf(homeCardModel.itemId)) + "?is_transparent=true");
                                    return;
                                } else {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("navController");
                                    throw null;
                                }
                            case Category:
                                BaseFragment.selectContent$default(fragment, homeCardModel.itemType, homeCardModel.itemId, AnalyticsEvent.CategoryDetailEvent.INSTANCE, null, rowType, 8, null);
                                androidx.navigation.NavController categoryNavController = fragment.navController;
                                if (categoryNavController != null) {
                                    categoryNavController.navigate(kotlin.jvm.internal.Intrinsics.stringPlus("category_detail/", Long.valueOf(homeCardModel.itemId)) + "?is_transparent=true");
                                    return;
                                } else {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("navController");
                                    throw null;
                                }
                            case Youtube:
                                String youtubeId = homeCardModel.externalId;
                                if (youtubeId != null) {
                                    BaseFragment.selectContent$default(fragment, homeCardModel.itemType, homeCardModel.itemId, AnalyticsEvent.YoutubePlaybackEvent.INSTANCE, null, rowType, 8, null);
                                    // Plays in place through the player listener, with no
                                    // navigation and no change to the back stack.
                                    fragment.playerListener.playYoutubeVideo(homeCardModel.itemId, youtubeId, homeCardModel.title);
                                }
                                return;
                            case XVideos:
                                String xvideosId = homeCardModel.externalId;
                                if (xvideosId != null) {
                                    BaseFragment.selectContent$default(fragment, homeCardModel.itemType, homeCardModel.itemId, AnalyticsEvent.XvideosPlaybackEvent.INSTANCE, null, rowType, 8, null);
                                    PlayerInteractor xvideosInteractor = fragment.playerListener;
                                    Objects.requireNonNull(xvideosInteractor);
                                    androidx.fragment.app.FragmentActivity xvideosActivity = fragment.getActivity();
                                    if (xvideosActivity == null) {
                                        return;
                                    }
                                    androidx.navigation.NavController xvideosNavController = androidx.navigation.Navigation.findNavController(xvideosActivity, R.id.nav_host_fragment_container_view);
                                    String xvideosRoute = kotlin.jvm.internal.Intrinsics.stringPlus("xvideos/", xvideosId);
                                    // This mirrors the Pornhub case: the activity-level nav host
                                    // is used and the recording player is popped, so "xyz" opens
                                    // "xvideos/xyz".
                                    androidx.navigation.NavOptions xvideosOptions = new androidx.navigation.NavOptions.Builder().setPopUpTo("recording_player/{event_id}?ignore_follow={ignore_follow}", true).build();
                                    xvideosNavController.navigate(xvideosRoute, xvideosOptions);
                                    return;
                                }
                                return;
                            // For any other item type, J0(true) is the only effect.
                            default:
                                return;
                        }
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("playbackFragment");
                        throw null;
                    }
                } else {
                    return;
                }
            }
            case 2: {
                TvChannelCategoriesFragment.GridFragment fragment = (TvChannelCategoriesFragment.GridFragment) this.target;
                androidx.leanback.widget.Row row = rowItem;
                int initialPosition = TvChannelCategoriesFragment.GridFragment.initialPosition;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (item instanceof CategoryCardModel) {
                    // The previous id is read before the handler is updated, because it is needed
                    // afterwards to find and rebind the old card.
                    Long previousCategoryId = fragment.getSelectionHandler().selectedCategoryId;
                    TvChannelCategoriesFragment.GridFragment.SelectionHandler selectionHandler = fragment.getSelectionHandler();
                    Long categoryId = ((CategoryCardModel) item).id;
                    Objects.requireNonNull(selectionHandler);
                    timber.log.Timber.d("currentCategoryId: %s", categoryId);
                    // areEqual accepts nulls. The listener fires only when the id actually
                    // changes, so clicking the already selected category notifies nobody.
                    boolean changed = !kotlin.jvm.internal.Intrinsics.areEqual(selectionHandler.selectedCategoryId, categoryId);
                    selectionHandler.selectedCategoryId = categoryId;
                    if (changed) {
                        TvChannelCategoriesFragment.CategorySelectionListener categorySelectionListener = selectionHandler.listener;
                        if (categorySelectionListener != null) {
                            categorySelectionListener.onCategorySelected(categoryId);
                        }
                    }
                    List unmodifiableList = fragment.getItemBridgeAdapter().unmodifiableList();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(unmodifiableList, "adapter.unmodifiableList\u2026annelCategoryCardModel>()");
                    Iterator iterator = unmodifiableList.iterator();
                    // This is a linear search for the card with the previous id. If no card
                    // matches (for example, none was selected before), previousIndex ends as -1.
                    int previousIndex = 0;
                    while (true) {
                        if (!iterator.hasNext()) {
                            previousIndex = -1;
                            break;
                        } else if (kotlin.jvm.internal.Intrinsics.areEqual(((CategoryCardModel) iterator.next()).id, previousCategoryId)) {
                            break;
                        } else {
                            previousIndex++;
                        }
                    }
                    // Rebinds one card at the old selection's index and one at the clicked card's
                    // index, so that both redraw against the updated selection.
                    fragment.getItemBridgeAdapter().notifyArrayItemRangeChanged(previousIndex, 1);
                    fragment.getItemBridgeAdapter().notifyArrayItemRangeChanged(fragment.getItemBridgeAdapter().indexOf(item), 1);
                }
                // The click is forwarded to the grid presenter's listener for every item, not only
                // for category cards, and after the selection has been updated.
                androidx.leanback.widget.OnItemViewClickedListener listener = fragment.getGridPresenter();
                if (listener != null) {
                    listener.onItemClicked(itemViewHolder, item, rowViewHolder, row);
                    return;
                }
                return;
            }
            default: {
                TvChannelsFragment fragment = (TvChannelsFragment) this.target;
                androidx.leanback.widget.Row row = rowItem;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (item instanceof CategoryCardModel) {
                    // A category click collapses the menu and moves focus to the second pane.
                    // Clicks on anything else are ignored.
                    fragment.animateMenu(false, true);
                    fragment.getViewBinding().secondPane.requestFocus();
                    return;
                }
                return;
            }
        }
    }
}
