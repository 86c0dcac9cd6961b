/*
 * Handles clicks on the player's rows. Playback control actions go to TvPlayerKeyJobs. Home cards
 * log a select_content event and then open a detail route, open an external-content route, or
 * start playback in place, depending on the card's item type. Every card click first calls
 * J0(true) on the playback fragment, even when the chosen case later does nothing. Detail routes
 * use the player fragment's navController, which must be initialised by then. External routes are
 * resolved from the activity's nav host and pop the tv_player destination off the back stack.
 */
package app.fragments;

import app.auth.AnalyticsEvent;
import app.home.HomeCardModel;
import app.home.HomeRowPresenter;
import app.model.ProgramImage;
import app.player.SkipToLiveAction;

import eu.obvano.data.model.RecommendationType;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import mg.izytv.izytv.R;

public final class ContentClickListener implements androidx.leanback.widget.OnItemViewClickedListener {

    public final TvPlayerFragment fragment;

    public final PlaybackFragment playbackFragment;

    public ContentClickListener(TvPlayerFragment tvPlayerFragment, PlaybackFragment tvPlaybackFragment) {
        this.fragment = tvPlayerFragment;
        this.playbackFragment = tvPlaybackFragment;
    }

    @Override
    public final void onItemClicked(androidx.leanback.widget.Presenter.ViewHolder itemViewHolder, Object item, androidx.leanback.widget.RowPresenter.ViewHolder rowViewHolder, androidx.leanback.widget.Row row) {
        TvPlayerFragment this$0 = this.fragment;
        BasePlayerFragment playbackFragment = this.playbackFragment;
        androidx.leanback.widget.Row clickedRow = row;
        // Only the three skip actions are handled; any other Action item falls through with no
        // effect.
        if (item instanceof androidx.leanback.widget.Action) {
            androidx.leanback.widget.Action action = (androidx.leanback.widget.Action) item;
            if (action instanceof androidx.leanback.widget.PlaybackControlsRow.SkipNextAction) {
                TvPlayerKeyJobs.next(this$0);
            } else if (action instanceof androidx.leanback.widget.PlaybackControlsRow.SkipPreviousAction) {
                TvPlayerKeyJobs.previous(this$0);
            } else if (action instanceof SkipToLiveAction) {
                TvPlayerKeyJobs.skipToLive(this$0);
            }
        } else if (item instanceof HomeCardModel) {
            playbackFragment.J0(true);
            // The row supplies row context only when it is a HomeRowPresenter, and its rowType's
            // title becomes the row_type parameter. Any other row gives null, so row_type is left
            // out.
            HomeRowPresenter homeRowPresenter = clickedRow instanceof HomeRowPresenter ? (HomeRowPresenter) clickedRow : null;
            ProgramImage programImage = homeRowPresenter == null ? null : homeRowPresenter.rowType;
            HomeCardModel homeCardModel = (HomeCardModel) item;
            RecommendationType recommendationType = homeCardModel.itemType;
            // Switching on a null item type would throw a NullPointerException, so each card needs
            // one. Types not listed below fall to default and get nothing beyond the J0 call.
            switch (recommendationType) {
                case Category: {
                    // Mask 8 leaves bit 16 clear, so programImage is passed through to the event.
                    BaseFragment.selectContent$default(this$0, homeCardModel.itemType, homeCardModel.itemId, AnalyticsEvent.CategoryDetailEvent.INSTANCE, null, programImage, 8, null);
                    androidx.navigation.NavController navController = this$0.navController;
                    if (navController == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navController");
                        throw null;
                    }
                    // For itemId 42 the route is category_detail/42?is_transparent=true; the
                    // Recording, TV and VOD cases build the same shape under their own prefixes.
                    navController.navigate("category_detail/" + homeCardModel.itemId + "?is_transparent=" + true);
                    break;
                }
                case Pornhub: {
                    String externalId = homeCardModel.externalId;
                    // Without an external id the click is dropped before any analytics, so no
                    // event is logged and nothing opens.
                    if (externalId == null) {
                        break;
                    }
                    BaseFragment.selectContent$default(this$0, homeCardModel.itemType, homeCardModel.itemId, AnalyticsEvent.PornhubPlaybackEvent.INSTANCE, null, programImage, 8, null);
                    androidx.fragment.app.FragmentActivity activity = this$0.getActivity();
                    // A detached fragment has no activity; in that case the event has already been
                    // logged, but no navigation happens.
                    if (activity == null) {
                        break;
                    }
                    androidx.navigation.NavController navHost = androidx.navigation.ActivityKt.findNavController(activity, R.id.nav_host_fragment_container_view);
                    String route = Intrinsics.stringPlus("pornhub/", externalId);
                    // A route-based destination's id is the hash of the route built by
                    // createRoute, so this targets the tv_player entry. The options pop that entry
                    // inclusively, removing the player from the back stack, and the four -1 values
                    // leave the transition animations unset.
                    int popUpToId = androidx.navigation.NavDestination.Companion.createRoute("tv_player/{channel_id}?date={date}&ignore_follow={ignore_follow}").hashCode();
                    androidx.navigation.NavOptions navOptions = new androidx.navigation.NavOptions(false, false, popUpToId, true, false, -1, -1, -1, -1);
                    navHost.navigate(route, navOptions);
                    break;
                }
                case Recording: {
                    BaseFragment.selectContent$default(this$0, homeCardModel.itemType, homeCardModel.itemId, AnalyticsEvent.RecordingDetailEvent.INSTANCE, null, programImage, 8, null);
                    androidx.navigation.NavController navController = this$0.navController;
                    if (navController == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navController");
                        throw null;
                    }
                    navController.navigate("recording_detail/" + homeCardModel.itemId + "?is_transparent=" + true);
                    break;
                }
                case TV: {
                    // TV cards are reported with EventDetailEvent and open the event_detail route.
                    BaseFragment.selectContent$default(this$0, homeCardModel.itemType, homeCardModel.itemId, AnalyticsEvent.EventDetailEvent.INSTANCE, null, programImage, 8, null);
                    androidx.navigation.NavController navController = this$0.navController;
                    if (navController == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navController");
                        throw null;
                    }
                    navController.navigate("event_detail/" + homeCardModel.itemId + "?is_transparent=" + true);
                    break;
                }
                case VOD: {
                    BaseFragment.selectContent$default(this$0, homeCardModel.itemType, homeCardModel.itemId, AnalyticsEvent.VodDetailEvent.INSTANCE, null, programImage, 8, null);
                    androidx.navigation.NavController navController = this$0.navController;
                    if (navController == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navController");
                        throw null;
                    }
                    navController.navigate("vod_detail/" + homeCardModel.itemId + "?is_transparent=" + true);
                    break;
                }
                // This case follows the same flow as the external case above, with its own route
                // prefix and event.
                case XVideos: {
                    String externalId = homeCardModel.externalId;
                    if (externalId == null) {
                        break;
                    }
                    BaseFragment.selectContent$default(this$0, homeCardModel.itemType, homeCardModel.itemId, AnalyticsEvent.XvideosPlaybackEvent.INSTANCE, null, programImage, 8, null);
                    androidx.fragment.app.FragmentActivity activity = this$0.getActivity();
                    if (activity == null) {
                        break;
                    }
                    androidx.navigation.NavController navHost = androidx.navigation.ActivityKt.findNavController(activity, R.id.nav_host_fragment_container_view);
                    String route = Intrinsics.stringPlus("xvideos/", externalId);
                    int popUpToId = androidx.navigation.NavDestination.Companion.createRoute("tv_player/{channel_id}?date={date}&ignore_follow={ignore_follow}").hashCode();
                    androidx.navigation.NavOptions navOptions = new androidx.navigation.NavOptions(false, false, popUpToId, true, false, -1, -1, -1, -1);
                    navHost.navigate(route, navOptions);
                    break;
                }
                case Youtube: {
                    String externalId = homeCardModel.externalId;
                    // This case stays in the current player: instead of navigating, it hands the
                    // item id, external id and channel name to the player interactor.
                    if (externalId == null) {
                        break;
                    }
                    BaseFragment.selectContent$default(this$0, homeCardModel.itemType, homeCardModel.itemId, AnalyticsEvent.YoutubePlaybackEvent.INSTANCE, null, programImage, 8, null);
                    this$0.getPlayerInteractor().playYoutube(homeCardModel.itemId, externalId, homeCardModel.channelName);
                    break;
                }
                default:
                    break;
            }
        }
    }
}
