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

/**
 * Click handler for player actions and recommendation cards in the live player.
 */
public final class ContentClickListener implements androidx.leanback.widget.u0_2 {

    public final TvPlayerFragment fragment;

    public final TvPlaybackFragment playbackFragment;

    public ContentClickListener(TvPlayerFragment tvPlayerFragment, TvPlaybackFragment tvPlaybackFragment) {
        this.fragment = tvPlayerFragment;
        this.playbackFragment = tvPlaybackFragment;
    }

    @Override
    public final void a(androidx.leanback.widget.g1_2.a_2 itemViewHolder, Object item, androidx.leanback.widget.n1_2.b_2 rowViewHolder, Object row) {
        TvPlayerFragment this$0 = this.fragment;
        BasePlayerFragment playbackFragment = this.playbackFragment;
        androidx.leanback.widget.k1_2 clickedRow = (androidx.leanback.widget.k1_2) row;
        KProperty<Object>[] kPropertyArr = TvPlayerFragment.delegatedProperties;
        // Actions start coroutines; cards log a selection and then navigate.
        if (item instanceof androidx.leanback.widget.b_2) {
            androidx.leanback.widget.b_2 action = (androidx.leanback.widget.b_2) item;
            if (action instanceof androidx.leanback.widget.a1_2.h_2) {
                d.a_2.g(this$0).g(new TvPlayerFragment$onItemClicked$1(this$0, null));
            } else if (action instanceof androidx.leanback.widget.a1_2.i_2) {
                d.a_2.g(this$0).g(new TvPlayerFragment$onItemClicked$2(this$0, null));
            } else if (action instanceof SkipToLiveAction) {
                d.a_2.g(this$0).g(new TvPlayerFragment$onItemClicked$3(this$0, null));
            }
        } else if (item instanceof HomeCardModel) {
            // Called before any navigation, even for cards that end up doing nothing.
            playbackFragment.J0(true);
            // Only this row type carries a program image; other rows log without a row type.
            HomeRowPresenter homeRowPresenter = clickedRow instanceof HomeRowPresenter ? (HomeRowPresenter) clickedRow : null;
            ProgramImage programImage = homeRowPresenter == null ? null : homeRowPresenter.programImage;
            HomeCardModel homeCardModel = (HomeCardModel) item;
            RecommendationType recommendationType = homeCardModel.type;
            switch (recommendationType) {
                case Category: {
                    // Mask 8 sets no default, so the program image passed here is kept; the search
                    // term is always dropped.
                    BaseFragment.selectContent$default(this$0, homeCardModel.type, homeCardModel.id, AnalyticsEvent.CategoryDetailEvent.INSTANCE, null, programImage, 8, null);
                    androidx.navigation.NavController navController = this$0.navController;
                    if (navController == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navController");
                        throw null;
                    }
                    // The detail route opens with is_transparent=true, e.g.
                    // "category_detail/42?is_transparent=true".
                    androidx.navigation.NavController.o(navController, d.e_2.a("category_detail/", homeCardModel.id, "?is_transparent=", true), null, null, 6, null);
                    break;
                }
                case Pornhub: {
                    String externalId = homeCardModel.externalId;
                    // External-id cards need that id; without it there is no logging and no
                    // navigation.
                    if (externalId == null) {
                        break;
                    }
                    BaseFragment.selectContent$default(this$0, homeCardModel.type, homeCardModel.id, AnalyticsEvent.PornhubPlaybackEvent.INSTANCE, null, programImage, 8, null);
                    TvPlayerFragment.PlayerInteractor playerInteractor = this$0.playerInteractor;
                    androidx.fragment.app.s_2 activity = playerInteractor.this$0.u();
                    // A detached fragment has no activity, so the card is ignored after logging.
                    if (activity == null) {
                        break;
                    }
                    androidx.navigation.NavController navHost = d.a_2.e(activity, R.id.nav_host_fragment_container_view);
                    String route = Intrinsics.stringPlus("pornhub/", externalId);
                    androidx.navigation.NavDestination destinationCompanion = androidx.navigation.NavDestination.j;
                    // Pops back to and including the player route (inclusive flag true), so back
                    // skips the player.
                    int popUpToId = androidx.navigation.NavDestination.e("tv_player/{channel_id}?date={date}&ignore_follow={ignore_follow}").hashCode();
                    k1.a0_2 navOptions = new k1.a0_2(false, false, popUpToId, true, false, -1, -1, -1, -1);
                    // The route is also stored by name so that pop-up-to matches the same
                    // destination.
                    navOptions.j = "tv_player/{channel_id}?date={date}&ignore_follow={ignore_follow}";
                    androidx.navigation.NavController.o(navHost, route, navOptions, null, 4, null);
                    break;
                }
                case Recording: {
                    BaseFragment.selectContent$default(this$0, homeCardModel.type, homeCardModel.id, AnalyticsEvent.RecordingDetailEvent.INSTANCE, null, programImage, 8, null);
                    androidx.navigation.NavController navController = this$0.navController;
                    if (navController == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navController");
                        throw null;
                    }
                    androidx.navigation.NavController.o(navController, d.e_2.a("recording_detail/", homeCardModel.id, "?is_transparent=", true), null, null, 6, null);
                    break;
                }
                case TV: {
                    BaseFragment.selectContent$default(this$0, homeCardModel.type, homeCardModel.id, AnalyticsEvent.EventDetailEvent.INSTANCE, null, programImage, 8, null);
                    androidx.navigation.NavController navController = this$0.navController;
                    if (navController == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navController");
                        throw null;
                    }
                    androidx.navigation.NavController.o(navController, d.e_2.a("event_detail/", homeCardModel.id, "?is_transparent=", true), null, null, 6, null);
                    break;
                }
                case VOD: {
                    BaseFragment.selectContent$default(this$0, homeCardModel.type, homeCardModel.id, AnalyticsEvent.VodDetailEvent.INSTANCE, null, programImage, 8, null);
                    androidx.navigation.NavController navController = this$0.navController;
                    if (navController == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navController");
                        throw null;
                    }
                    androidx.navigation.NavController.o(navController, d.e_2.a("vod_detail/", homeCardModel.id, "?is_transparent=", true), null, null, 6, null);
                    break;
                }
                case XVideos: {
                    String externalId = homeCardModel.externalId;
                    if (externalId == null) {
                        break;
                    }
                    BaseFragment.selectContent$default(this$0, homeCardModel.type, homeCardModel.id, AnalyticsEvent.XvideosPlaybackEvent.INSTANCE, null, programImage, 8, null);
                    TvPlayerFragment.PlayerInteractor playerInteractor = this$0.playerInteractor;
                    androidx.fragment.app.s_2 activity = playerInteractor.this$0.u();
                    if (activity == null) {
                        break;
                    }
                    androidx.navigation.NavController navHost = d.a_2.e(activity, R.id.nav_host_fragment_container_view);
                    String route = Intrinsics.stringPlus("xvideos/", externalId);
                    androidx.navigation.NavDestination destinationCompanion = androidx.navigation.NavDestination.j;
                    int popUpToId = androidx.navigation.NavDestination.e("tv_player/{channel_id}?date={date}&ignore_follow={ignore_follow}").hashCode();
                    k1.a0_2 navOptions = new k1.a0_2(false, false, popUpToId, true, false, -1, -1, -1, -1);
                    navOptions.j = "tv_player/{channel_id}?date={date}&ignore_follow={ignore_follow}";
                    androidx.navigation.NavController.o(navHost, route, navOptions, null, 4, null);
                    break;
                }
                case Youtube: {
                    String externalId = homeCardModel.externalId;
                    if (externalId == null) {
                        break;
                    }
                    BaseFragment.selectContent$default(this$0, homeCardModel.type, homeCardModel.id, AnalyticsEvent.YoutubePlaybackEvent.INSTANCE, null, programImage, 8, null);
                    // Handed to the interactor instead of being opened as a route.
                    this$0.playerInteractor.playYoutube(homeCardModel.id, externalId, homeCardModel.channelName);
                    break;
                }
                // Other types are ignored.
                default:
                    break;
            }
        }
    }
}
