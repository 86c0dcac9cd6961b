/*
 * Turns a click on a home card into an analytics report and a navigation. The row type is read
 * only from rows that are a HomeRowPresenter. The card type then picks an AnalyticsEvent, which
 * goes with the id to the subclass's openRecommendation through dispatchRecommendation, and a
 * route string for the subclass's NavController. In DirectPlay rows, TV, recording and VOD cards
 * open players; in other rows they open detail screens. Analytics is sent before the navigator is
 * checked, so a null navigator still reports the click but navigates nowhere.
 */
package app.tvui;

import android.net.Uri;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;

import app.auth.AnalyticsEvent;
import app.home.HomeCardModel;
import app.home.HomeRowPresenter;
import app.model.LinkType;
import app.model.ProgramImage;

import eu.obvano.data.model.RecommendationType;

public abstract class RecommendationClickHandler implements OnItemViewClickedListener {
    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        Row _row = row;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemViewHolder, "itemViewHolder");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "item");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rowViewHolder, "rowViewHolder");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(_row, "row");

        // Stays null unless the row is a HomeRowPresenter, so other rows never match DirectPlay
        // and take the detail branches.
        ProgramImage rowType = null;
        HomeRowPresenter homeRow = null;
        if (_row instanceof HomeRowPresenter)
            homeRow = (HomeRowPresenter) _row;

        if (homeRow != null)
            rowType = homeRow.rowType;

        String rowHeaderName = getRowHeaderName();
        // Items that are not a HomeCardModel are ignored.
        if (!(item instanceof HomeCardModel)) return;

        HomeCardModel card = (HomeCardModel) item;

        // Card types without a case here do nothing; a null itemType throws NullPointerException,
        // as any Java switch on a null enum does.
        switch (card.itemType) {
            case TV: {
                // areEqual accepts nulls, so a null rowType simply fails the DirectPlay test.
                if (kotlin.jvm.internal.Intrinsics.areEqual(rowType, ProgramImage.DirectPlay.INSTANCE)) {
                    Long channelId = card.channelId;
                    // A TV card without a channel id in a DirectPlay row reports nothing and does
                    // not navigate.
                    if (channelId == null) return;
                    dispatchRecommendation(card.itemType, channelId, AnalyticsEvent.EventPlaybackEvent.INSTANCE, rowHeaderName, rowType);
                    androidx.navigation.NavController navigator = getNavigator();
                    if (navigator != null)
                        navigator.navigate("tv_player/" + channelId + "?date=" + (card.start != null ? card.start.getTime() : null) + "&ignore_follow=" + false);
                } else {
                    dispatchRecommendation(card.itemType, card.itemId, AnalyticsEvent.EventDetailEvent.INSTANCE, rowHeaderName, rowType);
                    androidx.navigation.NavController navigator = getNavigator();
                    if (navigator != null)
                        navigator.navigate("event_detail/" + card.itemId + "?is_transparent=" + isTransparent());
                }
                break;
            }
            case Recording: {
                if (kotlin.jvm.internal.Intrinsics.areEqual(rowType, ProgramImage.DirectPlay.INSTANCE)) {
                    dispatchRecommendation(card.itemType, card.itemId, AnalyticsEvent.RecordingPlaybackEvent.INSTANCE, rowHeaderName, rowType);
                    androidx.navigation.NavController navigator = getNavigator();
                    if (navigator != null)
                        navigator.navigate("recording_player/" + card.itemId + "?ignore_follow=" + false);
                } else {
                    dispatchRecommendation(card.itemType, card.itemId, AnalyticsEvent.RecordingDetailEvent.INSTANCE, rowHeaderName, rowType);
                    androidx.navigation.NavController navigator = getNavigator();
                    if (navigator != null)
                        navigator.navigate("recording_detail/" + card.itemId + "?is_transparent=" + isTransparent());
                }
                break;
            }
            case VOD: {
                if (kotlin.jvm.internal.Intrinsics.areEqual(rowType, ProgramImage.DirectPlay.INSTANCE)) {
                    dispatchRecommendation(card.itemType, card.itemId, AnalyticsEvent.VodPlaybackEvent.INSTANCE, rowHeaderName, rowType);
                    androidx.navigation.NavController navigator = getNavigator();
                    if (navigator != null)
                        navigator.navigate("vod_player/" + card.itemId + "?ignore_follow=" + false);
                } else {
                    dispatchRecommendation(card.itemType, card.itemId, AnalyticsEvent.VodDetailEvent.INSTANCE, rowHeaderName, rowType);
                    androidx.navigation.NavController navigator = getNavigator();
                    if (navigator != null)
                        navigator.navigate("vod_detail/" + card.itemId + "?is_transparent=" + isTransparent());
                }
                break;
            }
            case Category: {
                dispatchRecommendation(card.itemType, card.itemId, AnalyticsEvent.CategoryDetailEvent.INSTANCE, rowHeaderName, rowType);
                androidx.navigation.NavController navigator = getNavigator();
                if (navigator != null)
                    navigator.navigate("category_detail/" + card.itemId + "?is_transparent=" + isTransparent());
                break;
            }
            // Channel cards always open the player with the card's own id, whatever the row type.
            case Channel: {
                dispatchRecommendation(card.itemType, card.itemId, AnalyticsEvent.ChannelPlaybackEvent.INSTANCE, rowHeaderName, rowType);
                androidx.navigation.NavController navigator = getNavigator();
                if (navigator != null)
                    navigator.navigate("tv_player/" + card.itemId + "?date=" + (card.start != null ? card.start.getTime() : null) + "&ignore_follow=" + false);
                break;
            }
            case More: {
                // Uses the row's id, not the card's. Only a positive id is reported, as a Genre
                // recommendation, and row 7 opens vod/7; otherwise the click is ignored.
                long channelId = _row.getId();
                if (channelId > 0) {
                    dispatchRecommendation(RecommendationType.Genre, channelId, AnalyticsEvent.GenreDetailEvent.INSTANCE, rowHeaderName, rowType);
                    androidx.navigation.NavController navigator = getNavigator();
                    if (navigator != null)
                        navigator.navigate(kotlin.jvm.internal.Intrinsics.stringPlus("vod/", channelId));
                }
                break;
            }
            case Image: {
                LinkType imageActionType = card.imageActionType;
                // An image card without an action type is ignored, and action types other than
                // Enlarge and Url do nothing.
                if (imageActionType == null) return;

                switch (imageActionType) {
                    case Enlarge: {
                        if (card.image == null) return;
                        //track analytics
                        dispatchRecommendation(card.itemType, card.itemId, AnalyticsEvent.ImageDetailEvent.INSTANCE, rowHeaderName, rowType);

                        androidx.navigation.NavController navigator = getNavigator();
                        if (navigator != null)
                            navigator.navigate(kotlin.jvm.internal.Intrinsics.stringPlus("image_detail/", Uri.encode(card.image)));
                        break;
                    }
                    case Url: {
                        String imageActionUrl = card.imageActionUrl;
                        if (imageActionUrl == null) return;

                        androidx.navigation.NavController navigator = getNavigator();
                        // A URL counts as local only if a navigator exists and its graph has a
                        // matching deep link; otherwise it is opened in a web view.
                        boolean isHandledLocal = navigator != null && navigator.getGraph().hasDeepLink(Uri.parse(imageActionUrl));

                        if (isHandledLocal) {
                            RecommendationType itemType = card.itemType;
                            //track analytics
                            AnalyticsEvent event = null;
                            // The first matching path fragment picks the event, so the order of
                            // the tests matters: a URL containing vod/player reports
                            // VodPlaybackEvent. When no fragment matches, no analytics is sent but
                            // the navigation still happens.
                            if (imageActionUrl.contains("category/detail")) {
                                event = AnalyticsEvent.CategoryDetailEvent.INSTANCE;
                            } else if (imageActionUrl.contains("event/detail")) {
                                event = AnalyticsEvent.EventDetailEvent.INSTANCE;
                            } else if (imageActionUrl.contains("recording/detail")) {
                                event = AnalyticsEvent.RecordingDetailEvent.INSTANCE;
                            } else if (imageActionUrl.contains("recording/player")) {
                                event = AnalyticsEvent.RecordingPlaybackEvent.INSTANCE;
                            } else if (imageActionUrl.contains("tv/player")) {
                                event = AnalyticsEvent.ChannelPlaybackEvent.INSTANCE;
                            } else if (imageActionUrl.contains("vod/detail")) {
                                event = AnalyticsEvent.VodDetailEvent.INSTANCE;
                            } else if (imageActionUrl.contains("vod/player")) {
                                event = AnalyticsEvent.VodPlaybackEvent.INSTANCE;
                            }
                            if (event != null) {
                                // Deep-link clicks pass no row header name.
                                dispatchRecommendation(itemType, card.itemId, event, null, rowType);
                            }

                            androidx.navigation.NavController navigator2 = getNavigator();
                            if (navigator2 != null)
                                navigator2.navigate(Uri.parse(imageActionUrl));
                        } else {
                            //track analytics
                            dispatchRecommendation(card.itemType, card.itemId, AnalyticsEvent.WebDetailEvent.INSTANCE, rowHeaderName, rowType);

                            androidx.navigation.NavController navigator2 = getNavigator();
                            if (navigator2 != null)
                                navigator2.navigate("web_view/" + Uri.encode(imageActionUrl) + "?close_url=" + null);
                        }
                        break;
                    }
                }
                break;
            }
            case Youtube: {
                String externalId = card.externalId;
                // A card without an external id is ignored before any analytics.
                if (externalId == null) return;

                //track analytics
                dispatchRecommendation(card.itemType, card.itemId, AnalyticsEvent.YoutubePlaybackEvent.INSTANCE, rowHeaderName, rowType);

                androidx.navigation.NavController navigator = getNavigator();
                // Analytics has already been sent by the time a missing navigator ends the click
                // here.
                if (navigator == null) return;

                String title = card.title;
                StringBuilder builder = new StringBuilder();
                // The title is appended only when present, encoded; id abc, item 9 and title My
                // Show give youtube/abc?item_id=9&title=My%20Show.
                builder.append("youtube/" + externalId + "?item_id=" + card.itemId);
                if (title != null) {
                    builder.append(kotlin.jvm.internal.Intrinsics.stringPlus("&title=", Uri.encode(title)));
                }
                String youtubeUrl = builder.toString();
                navigator.navigate(youtubeUrl);

                break;
            }
            case XVideos: {
                String externalId = card.externalId;
                if (externalId == null) return;

                // Mask 8 leaves bit 16 clear, so rowType is kept; no header name is passed on.
                dispatchRecommendationDefault(this, card.itemType, card.itemId, AnalyticsEvent.XvideosPlaybackEvent.INSTANCE, null, rowType, 8, null);

                androidx.navigation.NavController navigator = getNavigator();
                if (navigator != null)
                    navigator.navigate(kotlin.jvm.internal.Intrinsics.stringPlus("xvideos/", externalId));
                break;
            }
            case Pornhub: {
                String externalId = card.externalId;
                if (externalId == null) return;

                dispatchRecommendationDefault(this, card.itemType, card.itemId, AnalyticsEvent.PornhubPlaybackEvent.INSTANCE, null, rowType, 8, null);

                androidx.navigation.NavController navigator = getNavigator();
                if (navigator != null)
                    navigator.navigate(kotlin.jvm.internal.Intrinsics.stringPlus("pornhub/", externalId));
                break;
            }
        }
    }

    /**
     * Subclasses may override this to put true into the is_transparent parameter of detail routes.
     */
    public boolean isTransparent() {
        return false;
    }

    public abstract String getRowHeaderName();

    /**
     * Receives the id as a decimal string; the row header name may be null.
     */
    public abstract void openRecommendation(RecommendationType itemType, String itemId, AnalyticsEvent it, String rowHeaderName, ProgramImage rowType);

    public abstract androidx.navigation.NavController getNavigator();

    public final void dispatchRecommendation(RecommendationType itemType, long itemId, AnalyticsEvent it, String rowHeaderName, ProgramImage rowType) {
        // Every report goes through here, so the long id 42 reaches openRecommendation as "42".
        openRecommendation(itemType, String.valueOf(itemId), it, rowHeaderName, rowType);
    }

    /**
     * Only bit 16 of defaultsMask replaces programImage with null; the header name passed on is
     * always null, whatever rowHeaderName holds.
     */
    public static /* synthetic */ void dispatchRecommendationDefault(RecommendationClickHandler handler, RecommendationType recommendationType, long itemId, AnalyticsEvent analyticsEvent, String rowHeaderName, ProgramImage programImage, int defaultsMask, Object marker) {
        if ((defaultsMask & 16) != 0) {
            programImage = null;
        }
        handler.dispatchRecommendation(recommendationType, itemId, analyticsEvent, null, programImage);
    }
}
