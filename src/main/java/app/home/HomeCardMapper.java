/*
 * Builds one HomeCardModel from a recommendation, an optional list entry and an optional row. The
 * row's style decides whether the widescreen image and its dimensions are preferred. The preferred
 * start is computed by shifting the start by an offset in seconds. The other fields are carried
 * over unchanged, and a missing row style becomes Normal.
 */
package app.home;

import eu.obvano.data.model.MyListItem;
import eu.obvano.data.model.Recommendation;
import eu.obvano.data.model.RecommendationRow;
import eu.obvano.data.model.RecommendationType;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import app.model.LinkType;
import app.model.ProgramType;

public final class HomeCardMapper {

    /**
     * The recommendation must be non-null, or the check below throws before any work is done.
     * myListItem and recommendationRow may be null; a null row means no row id and the Normal
     * style.
     */
    public static final HomeCardModel toHomeCardModel(Recommendation recommendation, MyListItem myListItem, RecommendationRow recommendationRow) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recommendation, "recommendation");
        ProgramType rowStyle = recommendationRow == null ? null : recommendationRow.getStyle();
        boolean isWide = true;
        // Only the four wide styles count as wide. A null row or a null style leaves isWide false,
        // so the regular image is used.
        if (rowStyle == null || (
                rowStyle != ProgramType.FullWidth
                        && rowStyle != ProgramType.NormalWide
                        && rowStyle != ProgramType.LargeWide
                        && rowStyle != ProgramType.SmallWide)) {
            isWide = false;
        }
        String image = recommendation.image;
        // A wide row prefers imageWidescreen, but falls back to image when no widescreen image
        // exists, so a card is never left without a picture just because the row is wide.
        if (isWide) {
            image = recommendation.imageWidescreen;
            if (image == null) {
                image = recommendation.image;
            }
        }
        // Height and width follow the same choice as the image, so they always describe the
        // picture actually placed in the card. For example, a wide row whose imageWidescreen is
        // null gets imageHeight and imageWidth, not the widescreen sizes.
        Integer imageHeight = !isWide ? recommendation.imageHeight : recommendation.imageWidescreen != null ? recommendation.imageWidescreenHeight : recommendation.imageHeight;
        Integer imageWidth = !isWide ? recommendation.imageWidth : recommendation.imageWidescreen != null ? recommendation.imageWidescreenWidth : recommendation.imageWidth;
        Long channelId = recommendation.channelId;
        String channelLogo = recommendation.channelLogo;
        String channelName = recommendation.channelName;
        String description = recommendation.description;
        Long duration = recommendation.duration;
        Date end = recommendation.end;
        String episode = recommendation.episode;
        Date expiration = recommendation.expiration;
        String externalId = recommendation.externalId;
        Integer follow = recommendation.follow;
        LinkType linkType = recommendation.actionType;
        String imageActionUrl = recommendation.action;
        boolean isLocked = recommendation.isLocked;
        // Comparing against a constant maps a null flag to false. Loop is on only for an explicit
        // TRUE, and muted only for an explicit FALSE sound setting, so null sound means not muted.
        boolean isVideoLoopEnabled = kotlin.jvm.internal.Intrinsics.areEqual(recommendation.isVideoLoopEnabled, Boolean.TRUE);
        boolean isVideoMuted = kotlin.jvm.internal.Intrinsics.areEqual(recommendation.isVideoSoundOn, Boolean.FALSE);
        long itemId = recommendation.id;
        RecommendationType itemType = recommendation.type;
        Date startDate = recommendation.start;
        // Example: a start of 1,000,000 ms with preferredOffset 30 adds 30,000 ms, giving
        // 1,030,000 ms. A null offset adds 0, and a null start leaves preferredStart null.
        if (startDate != null) {
            long time = startDate.getTime();
            TimeUnit timeUnit = TimeUnit.SECONDS;
            Integer offset = recommendation.preferredOffset;
            // a new instance keeps the recommendation's own start date unchanged
            startDate = new Date(timeUnit.toMillis(offset == null ? 0L : (long) offset.intValue()) + time);
        }
        Date preferredStart = startDate;
        Integer rating = recommendation.rating;
        Long rowId = recommendationRow == null ? null : Long.valueOf(recommendationRow.getId());
        // HomeCardModel rejects a null rowStyle, so a missing row or style falls back to Normal
        // here rather than failing the constructor check.
        ProgramType cardRowStyle = rowStyle == null ? ProgramType.Normal : rowStyle;
        // start is passed as the recommendation's unshifted value, while preferredStart carries
        // the offset, so the card keeps both times.
        return new HomeCardModel(channelId, channelLogo, channelName, description, duration, end, episode, expiration,
                externalId, follow, image, linkType, imageActionUrl, imageHeight, imageWidth, isLocked,
                isVideoLoopEnabled, isVideoMuted, itemId, itemType, myListItem, preferredStart, rating, rowId,
                cardRowStyle, recommendation.start, recommendation.subtitle, recommendation.title, recommendation.video, recommendation.videoLabel);
    }
}
