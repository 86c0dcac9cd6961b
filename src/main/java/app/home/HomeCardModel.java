/*
 * Immutable value holding everything one home-screen card shows: channel details, texts, the image
 * with its size and click action, video flags, timing, and the row it sits in. HomeCardMapper
 * fills it from a recommendation. copy$default builds a variant by choosing, field by field,
 * between an existing card and new arguments. equals, hashCode and toString cover all thirty
 * fields, so cards with the same data compare and hash as equal. itemType and rowStyle are checked
 * non-null when the object is built; every other reference field may be null.
 */
package app.home;

import eu.obvano.data.model.MyListItem;
import eu.obvano.data.model.RecommendationType;

import java.util.Date;

import app.model.LinkType;
import app.model.ProgramType;

public final class HomeCardModel {

    public final Long channelId;
    public final String channelLogo;
    public final String channelName;
    public final String description;
    public final Long duration;
    public final Date end;
    public final String episode;
    public final Date expiration;
    public final String externalId;
    public final Integer follow;
    /**
     * When built by HomeCardMapper, this is the widescreen image for wide rows if one exists,
     * otherwise the regular image.
     */
    public final String image;
    public final LinkType imageActionType;
    public final String imageActionUrl;
    /**
     * imageHeight and imageWidth describe whichever picture ended up in image, so they can hold
     * widescreen sizes.
     */
    public final Integer imageHeight;
    public final Integer imageWidth;
    public final boolean isLocked;
    /**
     * True only when the source flag was exactly TRUE; HomeCardMapper turns a null flag into
     * false.
     */
    public final boolean isVideoLoopEnabled;
    /**
     * True only when the source explicitly turned sound off; an unknown sound setting gives false.
     */
    public final boolean isVideoMuted;
    /**
     * A primitive, so unlike channelId it always has a value and is compared with == in equals.
     */
    public final long itemId;
    public final RecommendationType itemType;
    public final MyListItem myListItem;
    /**
     * The start shifted by the recommendation's preferred offset in seconds; start below keeps the
     * unshifted time.
     */
    public final Date preferredStart;
    public final Integer rating;
    public final Long rowId;
    /**
     * Never null once constructed, which lets hashCode read it without a null check.
     */
    public final ProgramType rowStyle;
    public final Date start;
    public final String subtitle;
    public final String title;
    public final String video;
    public final String videoLabel;

    /**
     * Arguments are stored as given, with no copying, so Date and MyListItem objects are shared
     * with the caller.
     */
    public HomeCardModel(
            Long channelId,
            String channelLogo,
            String channelName,
            String description,
            Long duration,
            Date end,
            String episode,
            Date expiration,
            String externalId,
            Integer follow,
            String image,
            LinkType imageActionType,
            String imageActionUrl,
            Integer imageHeight,
            Integer imageWidth,
            boolean isLocked,
            boolean isVideoLoopEnabled,
            boolean isVideoMuted,
            long itemId,
            RecommendationType itemType,
            MyListItem myListItem,
            Date preferredStart,
            Integer rating,
            Long rowId,
            ProgramType rowStyle,
            Date start,
            String subtitle,
            String title,
            String video,
            String videoLabel
    ) {
        // Both checks run before any field is assigned, so a null itemType or rowStyle throws and
        // no half-built card exists.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemType, "itemType");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rowStyle, "rowStyle");
        this.channelId = channelId;
        this.channelLogo = channelLogo;
        this.channelName = channelName;
        this.description = description;
        this.duration = duration;
        this.end = end;
        this.episode = episode;
        this.expiration = expiration;
        this.externalId = externalId;
        this.follow = follow;
        this.image = image;
        this.imageActionType = imageActionType;
        this.imageActionUrl = imageActionUrl;
        this.imageHeight = imageHeight;
        this.imageWidth = imageWidth;
        this.isLocked = isLocked;
        this.isVideoLoopEnabled = isVideoLoopEnabled;
        this.isVideoMuted = isVideoMuted;
        this.itemId = itemId;
        this.itemType = itemType;
        this.myListItem = myListItem;
        this.preferredStart = preferredStart;
        this.rating = rating;
        this.rowId = rowId;
        this.rowStyle = rowStyle;
        this.start = start;
        this.subtitle = subtitle;
        this.title = title;
        this.video = video;
        this.videoLabel = videoLabel;
    }

    // Any field whose mask bit is set is copied from the source model; otherwise it is taken
    // from the matching argument.
    public static HomeCardModel copy$default(HomeCardModel homeCardModel, Long channelId, String channelLogo, String channelName, String description, Long duration, Date end, String episode, Date expiration, String externalId, Integer follow, String image, LinkType imageActionType, String imageActionUrl, Integer imageHeight, Integer imageWidth, boolean isLocked, boolean isVideoLoopEnabled, boolean isVideoMuted, long itemId, RecommendationType itemType, MyListItem myListItem, Date preferredStart, Integer rating, Long rowId, ProgramType rowStyle, Date start, String subtitle, String title, String video, String videoLabel, int mask) {
        // Each bit from 1 (bit 0) to 536870912 (bit 29) stands for one field in declaration order;
        // a set bit keeps the source model's value. For example, mask 3 keeps channelId and
        // channelLogo and takes every other field from the arguments.
        Long newChannelId = (mask & 1) != 0 ? homeCardModel.channelId : channelId;
        String newChannelLogo = (mask & 2) != 0 ? homeCardModel.channelLogo : channelLogo;
        String newChannelName = (mask & 4) != 0 ? homeCardModel.channelName : channelName;
        String newDescription = (mask & 8) != 0 ? homeCardModel.description : description;
        Long newDuration = (mask & 16) != 0 ? homeCardModel.duration : duration;
        Date newEnd = (mask & 32) != 0 ? homeCardModel.end : end;
        String newEpisode = (mask & 64) != 0 ? homeCardModel.episode : episode;
        Date newExpiration = (mask & 128) != 0 ? homeCardModel.expiration : expiration;
        String newExternalId = (mask & 256) != 0 ? homeCardModel.externalId : externalId;
        Integer newFollow = (mask & 512) != 0 ? homeCardModel.follow : follow;
        String newImage = (mask & 1024) != 0 ? homeCardModel.image : image;
        LinkType newImageActionType = (mask & 2048) != 0 ? homeCardModel.imageActionType : imageActionType;
        String newImageActionUrl = (mask & 4096) != 0 ? homeCardModel.imageActionUrl : imageActionUrl;
        Integer newImageHeight = (mask & 8192) != 0 ? homeCardModel.imageHeight : imageHeight;
        Integer newImageWidth = (mask & 16384) != 0 ? homeCardModel.imageWidth : imageWidth;
        // For the three flags, itemId and myListItem, a clear bit likewise takes the passed
        // argument.
        boolean newIsLocked = (mask & 32768) != 0 ? homeCardModel.isLocked : isLocked;
        boolean newIsVideoLoopEnabled = (mask & 65536) != 0 ? homeCardModel.isVideoLoopEnabled : isVideoLoopEnabled;
        boolean newIsVideoMuted = (mask & 131072) != 0 ? homeCardModel.isVideoMuted : isVideoMuted;
        long newItemId = (mask & 262144) != 0 ? homeCardModel.itemId : itemId;
        // With bit 524288 clear, itemType is taken from the argument and checked below.
        RecommendationType newItemType;
        if ((mask & 524288) != 0) {
            newItemType = homeCardModel.itemType;
        } else {
            newItemType = itemType;
        }
        MyListItem newMyListItem = (mask & 1048576) != 0 ? homeCardModel.myListItem : myListItem;
        Date newPreferredStart = (mask & 2097152) != 0 ? homeCardModel.preferredStart : preferredStart;
        Integer newRating = (mask & 4194304) != 0 ? homeCardModel.rating : rating;
        Long newRowId = (mask & 8388608) != 0 ? homeCardModel.rowId : rowId;
        // The same rule applies to rowStyle with bit 16777216.
        ProgramType newRowStyle;
        if ((mask & 16777216) != 0) {
            newRowStyle = homeCardModel.rowStyle;
        } else {
            newRowStyle = rowStyle;
        }
        Date newStart = (mask & 33554432) != 0 ? homeCardModel.start : start;
        String newSubtitle = (mask & 67108864) != 0 ? homeCardModel.subtitle : subtitle;
        String newTitle = (mask & 134217728) != 0 ? homeCardModel.title : title;
        String newVideo = (mask & 268435456) != 0 ? homeCardModel.video : video;
        String newVideoLabel = (mask & 536870912) != 0 ? homeCardModel.videoLabel : videoLabel;
        // The checks run after the mask choices, so a null itemType or rowStyle argument is
        // accepted whenever its bit is set; the value then comes from the source, which the
        // constructor already guaranteed non-null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newItemType, "itemType");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newRowStyle, "rowStyle");
        // The constructor is called again, so its checks repeat and the source card is left
        // untouched. Mask 0 takes every field from the arguments. Mask 1073741823, with all thirty
        // bits set, yields a card equal to the source.
        return new HomeCardModel(newChannelId, newChannelLogo, newChannelName, newDescription, newDuration, newEnd,
                newEpisode, newExpiration, newExternalId, newFollow, newImage, newImageActionType, newImageActionUrl,
                newImageHeight, newImageWidth, newIsLocked, newIsVideoLoopEnabled, newIsVideoMuted, newItemId,
                newItemType, newMyListItem, newPreferredStart, newRating, newRowId, newRowStyle, newStart,
                newSubtitle, newTitle, newVideo, newVideoLabel);
    }

    /**
     * Returns true at once for the same instance. instanceof rejects null and other types. Fields
     * are then compared in declaration order, stopping at the first difference.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HomeCardModel)) {
            return false;
        }
        HomeCardModel homeCardModel = (HomeCardModel) obj;
        // areEqual treats two nulls as equal and otherwise uses the field's equals, so Dates match
        // by millisecond value. The enum fields are compared by identity.
        return kotlin.jvm.internal.Intrinsics.areEqual(this.channelId, homeCardModel.channelId)
                && kotlin.jvm.internal.Intrinsics.areEqual(this.channelLogo, homeCardModel.channelLogo)
                && kotlin.jvm.internal.Intrinsics.areEqual(this.channelName, homeCardModel.channelName)
                && kotlin.jvm.internal.Intrinsics.areEqual(this.description, homeCardModel.description)
                && kotlin.jvm.internal.Intrinsics.areEqual(this.duration, homeCardModel.duration)
                && kotlin.jvm.internal.Intrinsics.areEqual(this.end, homeCardModel.end)
                && kotlin.jvm.internal.Intrinsics.areEqual(this.episode, homeCardModel.episode)
                && kotlin.jvm.internal.Intrinsics.areEqual(this.expiration, homeCardModel.expiration)
                && kotlin.jvm.internal.Intrinsics.areEqual(this.externalId, homeCardModel.externalId)
                && kotlin.jvm.internal.Intrinsics.areEqual(this.follow, homeCardModel.follow)
                && kotlin.jvm.internal.Intrinsics.areEqual(this.image, homeCardModel.image)
                && this.imageActionType == homeCardModel.imageActionType
                && kotlin.jvm.internal.Intrinsics.areEqual(this.imageActionUrl, homeCardModel.imageActionUrl)
                && kotlin.jvm.internal.Intrinsics.areEqual(this.imageHeight, homeCardModel.imageHeight)
                && kotlin.jvm.internal.Intrinsics.areEqual(this.imageWidth, homeCardModel.imageWidth)
                && this.isLocked == homeCardModel.isLocked
                && this.isVideoLoopEnabled == homeCardModel.isVideoLoopEnabled
                && this.isVideoMuted == homeCardModel.isVideoMuted
                && this.itemId == homeCardModel.itemId
                && this.itemType == homeCardModel.itemType
                && kotlin.jvm.internal.Intrinsics.areEqual(this.myListItem, homeCardModel.myListItem)
                && kotlin.jvm.internal.Intrinsics.areEqual(this.preferredStart, homeCardModel.preferredStart)
                && kotlin.jvm.internal.Intrinsics.areEqual(this.rating, homeCardModel.rating)
                && kotlin.jvm.internal.Intrinsics.areEqual(this.rowId, homeCardModel.rowId)
                && this.rowStyle == homeCardModel.rowStyle
                && kotlin.jvm.internal.Intrinsics.areEqual(this.start, homeCardModel.start)
                && kotlin.jvm.internal.Intrinsics.areEqual(this.subtitle, homeCardModel.subtitle)
                && kotlin.jvm.internal.Intrinsics.areEqual(this.title, homeCardModel.title)
                && kotlin.jvm.internal.Intrinsics.areEqual(this.video, homeCardModel.video)
                && kotlin.jvm.internal.Intrinsics.areEqual(this.videoLabel, homeCardModel.videoLabel);
    }

    /**
     * Folds all thirty fields in declaration order as hash = hash * 31 + field. A null reference
     * counts as 0 and a boolean counts as 1 or 0. Because it uses exactly the fields equals
     * compares, equal cards always hash alike; int overflow just wraps.
     */
    @Override
    public int hashCode() {
        Long channelId = this.channelId;
        int hashCode = (channelId == null ? 0 : channelId.hashCode()) * 31;
        String channelLogo = this.channelLogo;
        int hashCode2 = (hashCode + (channelLogo == null ? 0 : channelLogo.hashCode())) * 31;
        String channelName = this.channelName;
        int hashCode3 = (hashCode2 + (channelName == null ? 0 : channelName.hashCode())) * 31;
        String description = this.description;
        int hashCode4 = (hashCode3 + (description == null ? 0 : description.hashCode())) * 31;
        Long duration = this.duration;
        int hashCode5 = (hashCode4 + (duration == null ? 0 : duration.hashCode())) * 31;
        Date end = this.end;
        int hashCode6 = (hashCode5 + (end == null ? 0 : end.hashCode())) * 31;
        String episode = this.episode;
        int hashCode7 = (hashCode6 + (episode == null ? 0 : episode.hashCode())) * 31;
        Date expiration = this.expiration;
        int hashCode8 = (hashCode7 + (expiration == null ? 0 : expiration.hashCode())) * 31;
        String externalId = this.externalId;
        int hashCode9 = (hashCode8 + (externalId == null ? 0 : externalId.hashCode())) * 31;
        Integer follow = this.follow;
        int hashCode10 = (hashCode9 + (follow == null ? 0 : follow.hashCode())) * 31;
        String image = this.image;
        int hashCode11 = (hashCode10 + (image == null ? 0 : image.hashCode())) * 31;
        LinkType imageActionType = this.imageActionType;
        int hashCode12 = (hashCode11 + (imageActionType == null ? 0 : imageActionType.hashCode())) * 31;
        String imageActionUrl = this.imageActionUrl;
        int hashCode13 = (hashCode12 + (imageActionUrl == null ? 0 : imageActionUrl.hashCode())) * 31;
        Integer imageHeight = this.imageHeight;
        int hashCode14 = (hashCode13 + (imageHeight == null ? 0 : imageHeight.hashCode())) * 31;
        Integer imageWidth = this.imageWidth;
        int hashCode15 = (hashCode14 + (imageWidth == null ? 0 : imageWidth.hashCode())) * 31;
        int lockedHash = this.isLocked ? 1 : 0;
        int hashCode16 = (hashCode15 + lockedHash) * 31;
        int loopHash = this.isVideoLoopEnabled ? 1 : 0;
        int hashCode17 = (hashCode16 + loopHash) * 31;
        int mutedHash = this.isVideoMuted ? 1 : 0;
        long itemId = this.itemId;
        // This one expression adds mutedHash and multiplies by 31, then adds the folded itemId and
        // multiplies by 31, then adds itemType's hash and multiplies by 31. The long is folded as
        // high half XOR low half: itemId 5 gives 5, and itemId 4294967297 (2^32 + 1) gives 0.
        int hashCode18 = (this.itemType.hashCode() + (((hashCode17 + mutedHash) * 31) + ((int) (itemId ^ (itemId >>> 32)))) * 31) * 31;
        MyListItem myListItem = this.myListItem;
        int hashCode19 = (hashCode18 + (myListItem == null ? 0 : myListItem.hashCode())) * 31;
        Date preferredStart = this.preferredStart;
        int hashCode20 = (hashCode19 + (preferredStart == null ? 0 : preferredStart.hashCode())) * 31;
        Integer rating = this.rating;
        int hashCode21 = (hashCode20 + (rating == null ? 0 : rating.hashCode())) * 31;
        Long rowId = this.rowId;
        // rowStyle is added without a null check because the constructor guarantees it; rowId is
        // nullable and counts as 0 when missing.
        int hashCode22 = (this.rowStyle.hashCode() + ((hashCode21 + (rowId == null ? 0 : rowId.hashCode())) * 31)) * 31;
        Date start = this.start;
        int hashCode23 = (hashCode22 + (start == null ? 0 : start.hashCode())) * 31;
        String subtitle = this.subtitle;
        int hashCode24 = (hashCode23 + (subtitle == null ? 0 : subtitle.hashCode())) * 31;
        String title = this.title;
        int hashCode25 = (hashCode24 + (title == null ? 0 : title.hashCode())) * 31;
        String video = this.video;
        int hashCode26 = (hashCode25 + (video == null ? 0 : video.hashCode())) * 31;
        String videoLabel = this.videoLabel;
        // The last field is added without a further multiply, matching the pattern where each step
        // multiplies before the next field.
        return hashCode26 + (videoLabel != null ? videoLabel.hashCode() : 0);
    }

    /**
     * Produces HomeCardModel(channelId=..., channelLogo=..., ...) with every field in declaration
     * order. Null fields print as the text null through StringBuilder.append.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder("HomeCardModel(channelId=");
        builder.append(this.channelId);
        builder.append(", channelLogo=");
        builder.append(this.channelLogo);
        builder.append(", channelName=");
        builder.append(this.channelName);
        builder.append(", description=");
        builder.append(this.description);
        builder.append(", duration=");
        builder.append(this.duration);
        builder.append(", end=");
        builder.append(this.end);
        builder.append(", episode=");
        builder.append(this.episode);
        builder.append(", expiration=");
        builder.append(this.expiration);
        builder.append(", externalId=");
        builder.append(this.externalId);
        builder.append(", follow=");
        builder.append(this.follow);
        builder.append(", image=");
        builder.append(this.image);
        builder.append(", imageActionType=");
        builder.append(this.imageActionType);
        builder.append(", imageActionUrl=");
        builder.append(this.imageActionUrl);
        builder.append(", imageHeight=");
        builder.append(this.imageHeight);
        builder.append(", imageWidth=");
        builder.append(this.imageWidth);
        builder.append(", isLocked=");
        builder.append(this.isLocked);
        builder.append(", isVideoLoopEnabled=");
        builder.append(this.isVideoLoopEnabled);
        builder.append(", isVideoMuted=");
        builder.append(this.isVideoMuted);
        builder.append(", itemId=");
        builder.append(this.itemId);
        builder.append(", itemType=");
        builder.append(this.itemType);
        builder.append(", myListItem=");
        builder.append(this.myListItem);
        builder.append(", preferredStart=");
        builder.append(this.preferredStart);
        builder.append(", rating=");
        builder.append(this.rating);
        builder.append(", rowId=");
        builder.append(this.rowId);
        builder.append(", rowStyle=");
        builder.append(this.rowStyle);
        builder.append(", start=");
        builder.append(this.start);
        builder.append(", subtitle=");
        builder.append(this.subtitle);
        builder.append(", title=");
        builder.append(this.title);
        builder.append(", video=");
        builder.append(this.video);
        builder.append(", videoLabel=");
        // The closing parenthesis ends the field list.
        return builder.append(this.videoLabel).append(')').toString();
    }

}
