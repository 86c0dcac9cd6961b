/*
 * Immutable value describing one programme card: channel and event ids, start and end dates,
 * title, and whether the event can be played or recorded. A second constructor fills the ids,
 * dates and title from an EventWithChannel and leaves only the two flags to the caller. equals,
 * hashCode and toString cover all seven fields.
 */
package app.home;


import java.util.Date;

import app.model.EventWithChannel;
import kotlin.jvm.internal.Intrinsics;

public final class EventCardModel {
	public final long channelId;
	public final Date eventEnd;
	public final long eventId;
	public final Date eventStart;
	public final String eventTitle;
	public final boolean isPlayable;
	public final boolean isRecordable;
	/**
	 * Dates and title are required, and these checks fail at construction on null. The Date
	 * objects are stored by reference, so mutating them later changes this model's equality and
	 * hash.
	 */
	public EventCardModel(long channelId, Date eventEnd, long eventId, Date eventStart, String eventTitle, boolean isPlayable, boolean isRecordable) {
		Intrinsics.checkNotNullParameter(eventEnd, "eventEnd");
		Intrinsics.checkNotNullParameter(eventStart, "eventStart");
		Intrinsics.checkNotNullParameter(eventTitle, "eventTitle");
		this.channelId = channelId;
		this.eventEnd = eventEnd;
		this.eventId = eventId;
		this.eventStart = eventStart;
		this.eventTitle = eventTitle;
		this.isPlayable = isPlayable;
		this.isRecordable = isRecordable;
	}
	public EventCardModel(EventWithChannel eventWithChannel, boolean isPlayable, boolean isRecordable) {
		// Reads channelId, end, id, start and title from the given event. A null eventWithChannel
		// fails here with a NullPointerException, before the checks in the main constructor run.
		this(eventWithChannel.channelId, eventWithChannel.end, eventWithChannel.id, eventWithChannel.start, eventWithChannel.title, isPlayable, isRecordable);
	}
	public long getChannelId() {
		return this.channelId;
	}
	public Date getEventEnd() {
		return this.eventEnd;
	}
	public long getEventId() {
		return this.eventId;
	}
	public Date getEventStart() {
		return this.eventStart;
	}
	public String getEventTitle() {
		return this.eventTitle;
	}
	public boolean isPlayable() {
		return this.isPlayable;
	}
	public boolean isRecordable() {
		return this.isRecordable;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof EventCardModel)) {
			return false;
		}
		EventCardModel eventCardModel = (EventCardModel) obj;
		if ((this.channelId != eventCardModel.channelId) || !Intrinsics.areEqual(this.eventEnd, eventCardModel.eventEnd) || this.eventId != eventCardModel.eventId || !Intrinsics.areEqual(this.eventStart, eventCardModel.eventStart) || !Intrinsics.areEqual(this.eventTitle, eventCardModel.eventTitle)) {
			return false;
		}
		if (this.isPlayable != eventCardModel.isPlayable) {
			return false;
		}
		if (this.isRecordable != eventCardModel.isRecordable) {
			return false;
		}
		return true;
	}
	@Override
	public int hashCode() {
		long channel = this.channelId;
		// Each long id is folded by XOR of its high and low halves, matching Long.hashCode, and
		// mixed into the 31-multiplier chain in field order.
		int result = (this.eventEnd.hashCode() + (((int) (channel ^ (channel >>> 32))) * 31)) * 31;
		long event = this.eventId;
		result = (this.eventStart.hashCode() + ((result + (int) (event ^ (event >>> 32))) * 31)) * 31;
		result = (result + this.eventTitle.hashCode()) * 31;
		result = (result + (this.isPlayable ? 1 : 0)) * 31;
		return result + (this.isRecordable ? 1 : 0);
	}
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder("EventCardModel(channelId=");
		builder.append(this.channelId);
		builder.append(", eventEnd=");
		builder.append(this.eventEnd);
		builder.append(", eventId=");
		builder.append(this.eventId);
		builder.append(", eventStart=");
		builder.append(this.eventStart);
		builder.append(", eventTitle=");
		builder.append(this.eventTitle);
		builder.append(", isPlayable=");
		builder.append(this.isPlayable);
		builder.append(", isRecordable=");
		builder.append(this.isRecordable);
		builder.append(')');
		return builder.toString();
	}
}
