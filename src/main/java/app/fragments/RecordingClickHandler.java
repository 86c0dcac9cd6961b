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

/**
 * ItemClickHandler's kinds 0 (RecordingPlaybackFragment: the track buttons) and 1 (RecordingPlayerFragment:
 * the cards under the controls), moved out so ItemClickHandler builds for the channel list's category
 * column while the recording player's members they read are not joined; ItemClickHandler hands these
 * kinds here when they come in.
 * Dispatches leanback item clicks for one of several fragments; type picks the fragment, and
 * target must be an instance of that fragment or the cast in the matching case throws
 * ClassCastException.
 */
public final class RecordingClickHandler implements androidx.leanback.widget.u0_2 {
    public final int type;
    public final Object target;

    public RecordingClickHandler(Fragment target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void a(androidx.leanback.widget.g1_2.a_2 itemViewHolder, Object item,
            androidx.leanback.widget.n1_2.b_2 rowViewHolder, Object rowItem) {
        switch (this.type) {
            case 0: {
                RecordingPlaybackFragment fragment = (RecordingPlaybackFragment) this.target;
                androidx.leanback.widget.k1_2 row = (androidx.leanback.widget.k1_2) rowItem;
                int defaultIndex = RecordingPlaybackFragment.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Audio, subtitle and video actions all open the same track selection route and
                // differ only in the track type passed.
                if (item instanceof ChangeAudioAction) {
                    androidx.navigation.NavController navController = fragment.getPlaybackGlue();
                    TrackType audio = TrackType.Audio;
                    Long eventId = fragment.currentEventId;
                    // With no current event the route carries channel_id=0 rather than failing, so
                    // the track selection screen must cope with a zero id.
                    long channelId = eventId == null ? 0L : eventId.longValue();
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(audio, "trackType");
                    androidx.navigation.NavController.o(navController, "track_selection?track_type=" + audio + "&channel_id=" + channelId + "&vod_id=0", null, null, 6, null);
                    // Runs after navigation is queued, so the overlay change happens once the
                    // route has been requested.
                    fragment.J0(true);
                } else if (item instanceof androidx.leanback.widget.a1_2.a_2) {
                    androidx.navigation.NavController navController = fragment.getPlaybackGlue();
                    TrackType subTitle = TrackType.Text;
                    Long eventId = fragment.currentEventId;
                    long channelId = eventId == null ? 0L : eventId.longValue();
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(subTitle, "trackType");
                    androidx.navigation.NavController.o(navController, "track_selection?track_type=" + subTitle + "&channel_id=" + channelId + "&vod_id=0", null, null, 6, null);
                    fragment.J0(true);
                } else if (item instanceof androidx.leanback.widget.a1_2.c_2) {
                    androidx.navigation.NavController navController = fragment.getPlaybackGlue();
                    TrackType video = TrackType.Video;
                    Long eventId = fragment.currentEventId;
                    long channelId = eventId == null ? 0L : eventId.longValue();
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(video, "trackType");
                    androidx.navigation.NavController.o(navController, "track_selection?track_type=" + video + "&channel_id=" + channelId + "&vod_id=0", null, null, 6, null);
                    fragment.J0(true);
                }
                return;
            }
            case 1: {
                RecordingPlayerFragment fragment = (RecordingPlayerFragment) this.target;
                androidx.leanback.widget.k1_2 row = (androidx.leanback.widget.k1_2) rowItem;
                kotlin.reflect.KProperty<Object>[] properties = RecordingPlayerFragment.properties;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (item instanceof HomeCardModel) {
                    BasePlayerFragment basePlayerFragment = fragment.playbackFragment;
                    if (basePlayerFragment != null) {
                        // Called before the item type is checked, so the playback fragment gets
                        // this call even for item types that then do nothing.
                        basePlayerFragment.J0(true);
                        // Only a HomeRowPresenter row supplies a row type for analytics; any other
                        // row passes null.
                        HomeRowPresenter homeRowPresenter = row instanceof HomeRowPresenter ? (HomeRowPresenter) row : null;
                        ProgramImage rowType = homeRowPresenter == null ? null : homeRowPresenter.rowType;
                        HomeCardModel homeCardModel = (HomeCardModel) item;
                        switch (homeCardModel.itemType) {
                            case Pornhub:
                                // External cards without an external id are ignored entirely,
                                // including the analytics event.
                                String pornhubId = homeCardModel.externalId;
                                if (pornhubId != null) {
                                    BaseFragment.selectContent$default(fragment, homeCardModel.itemType, homeCardModel.itemId, AnalyticsEvent.PornhubPlaybackEvent.INSTANCE, null, rowType, 8, null);
                                    PlayerInteractor playerInteractor = fragment.playerListener;
                                    Objects.requireNonNull(playerInteractor);
                                    androidx.fragment.app.s_2 activity = playerInteractor.outer.u();
                                    // A detached fragment has no activity, so navigation is
                                    // skipped after the analytics event has already been recorded.
                                    if (activity == null) {
                                        return;
                                    }
                                    androidx.navigation.NavController pornhubNavController = d.a_2.e(activity, R.id.nav_host_fragment_container_view);
                                    String pornhubRoute = kotlin.jvm.internal.Intrinsics.stringPlus("pornhub/", pornhubId);
                                    // Pops back to the recording player route, inclusive, so the
                                    // external player replaces it instead of stacking on top of
                                    // it.
                                    k1.a0_2 pornhubOptions = new k1.a0_2(false, false, androidx.navigation.NavDestination.e("recording_player/{event_id}?ignore_follow={ignore_follow}").hashCode(), true, false, -1, -1, -1, -1);
                                    // The route string must match the one hashed above; the id and
                                    // the route name describe the same destination.
                                    pornhubOptions.j = "recording_player/{event_id}?ignore_follow={ignore_follow}";
                                    androidx.navigation.NavController.o(pornhubNavController, pornhubRoute, pornhubOptions, null, 4, null);
                                    return;
                                }
                                return;
                            case TV:
                                BaseFragment.selectContent$default(fragment, homeCardModel.itemType, homeCardModel.itemId, AnalyticsEvent.EventDetailEvent.INSTANCE, null, rowType, 8, null);
                                androidx.navigation.NavController eventNavController = fragment.navController;
                                if (eventNavController != null) {
                                    androidx.navigation.NavController.o(eventNavController, kotlin.jvm.internal.Intrinsics.stringPlus("event_detail/", Long.valueOf(homeCardModel.itemId)) + "?is_transparent=true", null, null, 6, null);
                                    return;
                                } else {
                                    // A null navController here means the fragment was used before
                                    // it was set; this reports the uninitialised property and the
                                    // throw never completes normally.
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("navController");
                                    throw null;
                                }
                            case Recording:
                                BaseFragment.selectContent$default(fragment, homeCardModel.itemType, homeCardModel.itemId, AnalyticsEvent.RecordingDetailEvent.INSTANCE, null, rowType, 8, null);
                                androidx.navigation.NavController recordingNavController = fragment.navController;
                                if (recordingNavController != null) {
                                    androidx.navigation.NavController.o(recordingNavController, kotlin.jvm.internal.Intrinsics.stringPlus("recording_detail/", Long.valueOf(homeCardModel.itemId)) + "?is_transparent=true", null, null, 6, null);
                                    return;
                                } else {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("navController");
                                    throw null;
                                }
                            case VOD:
                                BaseFragment.selectContent$default(fragment, homeCardModel.itemType, homeCardModel.itemId, AnalyticsEvent.VodDetailEvent.INSTANCE, null, rowType, 8, null);
                                androidx.navigation.NavController vodNavController = fragment.navController;
                                if (vodNavController != null) {
                                    androidx.navigation.NavController.o(vodNavController, kotlin.jvm.internal.Intrinsics.stringPlus("vod_detail/", Long.valueOf(homeCardModel.itemId)) + "?is_transparent=true", null, null, 6, null);
                                    return;
                                } else {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("navController");
                                    throw null;
                                }
                            case Category:
                                BaseFragment.selectContent$default(fragment, homeCardModel.itemType, homeCardModel.itemId, AnalyticsEvent.CategoryDetailEvent.INSTANCE, null, rowType, 8, null);
                                androidx.navigation.NavController categoryNavController = fragment.navController;
                                if (categoryNavController != null) {
                                    androidx.navigation.NavController.o(categoryNavController, kotlin.jvm.internal.Intrinsics.stringPlus("category_detail/", Long.valueOf(homeCardModel.itemId)) + "?is_transparent=true", null, null, 6, null);
                                    return;
                                } else {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("navController");
                                    throw null;
                                }
                            case Youtube:
                                String youtubeId = homeCardModel.externalId;
                                if (youtubeId != null) {
                                    BaseFragment.selectContent$default(fragment, homeCardModel.itemType, homeCardModel.itemId, AnalyticsEvent.YoutubePlaybackEvent.INSTANCE, null, rowType, 8, null);
                                    fragment.playerListener.playYoutubeVideo(homeCardModel.itemId, youtubeId, homeCardModel.title);
                                }
                                return;
                            case XVideos:
                                String xvideosId = homeCardModel.externalId;
                                if (xvideosId != null) {
                                    BaseFragment.selectContent$default(fragment, homeCardModel.itemType, homeCardModel.itemId, AnalyticsEvent.XvideosPlaybackEvent.INSTANCE, null, rowType, 8, null);
                                    PlayerInteractor xvideosInteractor = fragment.playerListener;
                                    Objects.requireNonNull(xvideosInteractor);
                                    androidx.fragment.app.s_2 xvideosActivity = xvideosInteractor.outer.u();
                                    if (xvideosActivity == null) {
                                        return;
                                    }
                                    androidx.navigation.NavController xvideosNavController = d.a_2.e(xvideosActivity, R.id.nav_host_fragment_container_view);
                                    String xvideosRoute = kotlin.jvm.internal.Intrinsics.stringPlus("xvideos/", xvideosId);
                                    k1.a0_2 xvideosOptions = new k1.a0_2(false, false, androidx.navigation.NavDestination.e("recording_player/{event_id}?ignore_follow={ignore_follow}").hashCode(), true, false, -1, -1, -1, -1);
                                    xvideosOptions.j = "recording_player/{event_id}?ignore_follow={ignore_follow}";
                                    androidx.navigation.NavController.o(xvideosNavController, xvideosRoute, xvideosOptions, null, 4, null);
                                    return;
                                }
                                return;
                            // Other item types are consumed silently with no navigation.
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
            default:
                throw new IllegalStateException("RecordingClickHandler kind " + this.type);
        }
    }
}
