/*
 * Immutable snapshot of a slice of a program guide: channel cards, their event cards keyed by a
 * long id, the channel index range shown, a from/to time window and two optional positions.
 * equals, hashCode and toString each cover all eight fields, so any new field must be added to
 * each.
 */
package app.home;

import java.util.Date;
import java.util.List;
import java.util.Map;

public final class GuideViewport {
    public final List<ChannelCardModel> channels;
    public final Map<Long, List<EventCardModel>> events;
    public final int firstChannelIndex;
    public final Date from;
    public final Integer indexOfEventAtRequestedDate;
    public final Integer indexOfRequestedChannel;
    public final int lastChannelIndex;
    public final Date to;

    /**
     * Arguments map in order to channels, events, firstChannelIndex, from,
     * indexOfEventAtRequestedDate, indexOfRequestedChannel, lastChannelIndex and to. Nothing is
     * checked. The raw-map cast lets callers pass a map whose values are any List subtype of
     * EventCardModel.
     */
    public GuideViewport(List<ChannelCardModel> list, Map<Long, ? extends List<EventCardModel>> map, int firstIndex, Date date, Integer num, Integer num2, int i2, Date date2) {
        this.channels = list;
        this.events = (Map<Long, List<EventCardModel>>) (Map) map;
        this.firstChannelIndex = firstIndex;
        this.from = date;
        this.indexOfEventAtRequestedDate = num;
        this.indexOfRequestedChannel = num2;
        this.lastChannelIndex = i2;
        this.to = date2;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GuideViewport)) {
            return false;
        }
        GuideViewport other = (GuideViewport) obj;
        // Dates, lists, the map and the two Integers compare with null-safe equals, and the two
        // int indices with ==.
        return kotlin.jvm.internal.Intrinsics.areEqual(this.channels, other.channels) && kotlin.jvm.internal.Intrinsics.areEqual(this.events, other.events) && this.firstChannelIndex == other.firstChannelIndex && kotlin.jvm.internal.Intrinsics.areEqual(this.from, other.from) && kotlin.jvm.internal.Intrinsics.areEqual(this.indexOfEventAtRequestedDate, other.indexOfEventAtRequestedDate) && kotlin.jvm.internal.Intrinsics.areEqual(this.indexOfRequestedChannel, other.indexOfRequestedChannel) && this.lastChannelIndex == other.lastChannelIndex && kotlin.jvm.internal.Intrinsics.areEqual(this.to, other.to);
    }

    @Override
    public int hashCode() {
        // This is the same 31-based fold over the fields in declaration order. Channels, events,
        // from and to are dereferenced directly, while each absent Integer index contributes 0, so
        // a null index and an index of 0 give the same hash.
        int hashCode = (this.from.hashCode() + ((((this.events.hashCode() + (this.channels.hashCode() * 31)) * 31) + this.firstChannelIndex) * 31)) * 31;
        Integer num = this.indexOfEventAtRequestedDate;
        int requestedChannelHash = 0;
        int hashCode2 = (hashCode + (num == null ? 0 : num.hashCode())) * 31;
        Integer num2 = this.indexOfRequestedChannel;
        if (num2 != null) {
            requestedChannelHash = num2.hashCode();
        }
        return this.to.hashCode() + ((((hashCode2 + requestedChannelHash) * 31) + this.lastChannelIndex) * 31);
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("TvGuideModel(channels=");
        stringBuilder.append(this.channels);
        stringBuilder.append(", events=");
        stringBuilder.append(this.events);
        stringBuilder.append(", firstChannelIndex=");
        stringBuilder.append(this.firstChannelIndex);
        stringBuilder.append(", from=");
        stringBuilder.append(this.from);
        stringBuilder.append(", indexOfEventAtRequestedDate=");
        stringBuilder.append(this.indexOfEventAtRequestedDate);
        stringBuilder.append(", indexOfRequestedChannel=");
        stringBuilder.append(this.indexOfRequestedChannel);
        stringBuilder.append(", lastChannelIndex=");
        stringBuilder.append(this.lastChannelIndex);
        stringBuilder.append(", to=");
        stringBuilder.append(this.to);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
