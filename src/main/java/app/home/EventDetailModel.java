/*
 * Builds the state of an event's detail screen from a channel and an event: whether it plays from
 * the start, what the play button does, whether recording is offered and how the my-list button
 * reads. create reads the clock once and derives every time-based flag from that single instant.
 * The constructor then derives isRecordingAvailable from the recording switch and the record
 * state. copy rebuilds a model from another through a bit mask; equals, hashCode and toString
 * cover every constructor argument but not the derived flag.
 */
package app.home;


import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.model.Channel;
import app.model.ContentRating;
import app.model.Event;
import app.model.MutationType;
import app.model.MyListButtonState;
import app.model.PlaybackAction;
import app.detail.PlayStates;
import kotlin.jvm.internal.Intrinsics;

public final class EventDetailModel {
	public final boolean isAvailableForPlaybackFromBeginning;
	public final boolean isMyListButtonVisible;
	public final boolean isRecordingAvailable;
	public final boolean isRecordingEnabled;
	public final Channel channel;
	public final Event event;
	public final MyListButtonState myListButtonState;
	public final PlaybackAction playButtonState;
	public final String ratingImage;
	public final MutationType recordButtonState;
	/**
	 * This constructor checks nothing for null; hashCode expects channel, event, both button
	 * states and the record state to be set.
	 */
	public EventDetailModel(Channel channel, Event event, boolean isAvailableForPlaybackFromBeginning, boolean isMyListButtonVisible, boolean isRecordingEnabled, MyListButtonState myListButtonState, PlaybackAction playButtonState, String ratingImage, MutationType recordButtonState) {
		this.channel = channel;
		this.event = event;
		this.isAvailableForPlaybackFromBeginning = isAvailableForPlaybackFromBeginning;
		this.isMyListButtonVisible = isMyListButtonVisible;
		this.isRecordingEnabled = isRecordingEnabled;
		this.myListButtonState = myListButtonState;
		this.playButtonState = playButtonState;
		this.ratingImage = ratingImage;
		this.recordButtonState = recordButtonState;
		// Recording is offered only when the feature is on and the record state is anything other
		// than UnavailableForRecording; e.g. enabled with UnavailableForRecording gives false.
		this.isRecordingAvailable = isRecordingEnabled && recordButtonState != MutationType.UnavailableForRecording;
	}
	// Channel, event, play button state and rating image are taken only from the source model; unmasked ones become null.
	public static EventDetailModel copy(EventDetailModel eventDetailModel, Channel channel, Event event, boolean isAvailableForPlaybackFromBeginning, boolean isMyListButtonVisible, boolean isRecordingEnabled, MyListButtonState myListButtonState, PlaybackAction playButtonState, String ratingImage, MutationType recordButtonState, int mask) {
		if ((mask & 1) != 0) {
			channel = eventDetailModel.channel;
		} else {
			channel = null;
		}
		if ((mask & 2) != 0) {
			event = eventDetailModel.event;
		} else {
			event = null;
		}
		if ((mask & 4) != 0) {
			isAvailableForPlaybackFromBeginning = eventDetailModel.isAvailableForPlaybackFromBeginning;
		}
		if ((mask & 8) != 0) {
			isMyListButtonVisible = eventDetailModel.isMyListButtonVisible;
		}
		if ((mask & 16) != 0) {
			isRecordingEnabled = eventDetailModel.isRecordingEnabled;
		}
		if ((mask & 32) != 0) {
			myListButtonState = eventDetailModel.myListButtonState;
		}
		if ((mask & 64) != 0) {
			playButtonState = eventDetailModel.playButtonState;
		} else {
			playButtonState = null;
		}
		if ((mask & 128) != 0) {
			ratingImage = eventDetailModel.ratingImage;
		} else {
			ratingImage = null;
		}
		if ((mask & 256) != 0) {
			recordButtonState = eventDetailModel.recordButtonState;
		}
		// After the mask is applied, channel, event and playButtonState are null unless bits 1, 2
		// and 64 are set, so any call without those bits fails these checks. myListButtonState and
		// recordButtonState must be non-null, whether they come from the argument or the source.
		Objects.requireNonNull(eventDetailModel);
		Intrinsics.checkNotNullParameter(channel, "channel");
		Intrinsics.checkNotNullParameter(event, "event");
		Intrinsics.checkNotNullParameter(myListButtonState, "myListButtonState");
		Intrinsics.checkNotNullParameter(playButtonState, "playButtonState");
		Intrinsics.checkNotNullParameter(recordButtonState, "recordButtonState");
		return new EventDetailModel(channel, event, isAvailableForPlaybackFromBeginning, isMyListButtonVisible, isRecordingEnabled, myListButtonState, playButtonState, ratingImage, recordButtonState);
	}
	public static final EventDetailModel create(Channel channel, Event event, boolean isInMyList, boolean isMyListButtonVisible, boolean isRecorded, boolean isRecordingEnabled, ContentRating contentRating) {
		boolean canRecord;
		Intrinsics.checkNotNullParameter(channel, "channel");
		Intrinsics.checkNotNullParameter(event, "event");
		long currentTimeMillis = System.currentTimeMillis();
		long time = event.start.getTime();
		// The event plays from the beginning when it has started and its start still lies inside
		// the channel's catch-up window. E.g. catchupMinutes 60 and now 12:00: a start at 11:30
		// gives 11:00 < 11:30, so true, while a start at 10:45 gives false.
		boolean isAvailableFromBeginning = time < currentTimeMillis && currentTimeMillis - TimeUnit.MINUTES.toMillis(channel.catchupMinutes) < time;
		// A channel that is not recordable, or has no positive recording window, never offers
		// recording.
		if (!channel.isRecordable || channel.recordingMinutes <= 0) {
			canRecord = false;
		} else {
			TimeUnit timeUnit = TimeUnit.MINUTES;
			// Otherwise the start must lie after both now minus the catch-up window and now minus
			// the recording window, so the smaller window decides. With non-negative windows, an
			// event that has not started yet passes.
			canRecord = currentTimeMillis - timeUnit.toMillis(channel.catchupMinutes) < time && currentTimeMillis - timeUnit.toMillis(channel.recordingMinutes) < time;
		}
		MyListButtonState myListButtonState = isInMyList ? MyListButtonState.Remove : MyListButtonState.Add;
		// The play action stays Empty for events that have not started, and for events that have
		// ended outside catch-up.
		PlaybackAction play = PlaybackAction.Empty.INSTANCE;
		if (isAvailableFromBeginning) {
			Number number = event.follow;
			// When follow is present, it is divided by the event length in seconds to give a
			// fraction, and a missing follow passes null; e.g. follow 900 on a one-hour event
			// gives 900 / 3600 = 0.25. The result goes to PlayStates.create.
			play = PlayStates.create(number == null ? null : Float.valueOf(((float) number.intValue()) / ((float) TimeUnit.MILLISECONDS.toSeconds(event.end.getTime() - event.start.getTime()))), null, 2);
		} else if (time <= currentTimeMillis && currentTimeMillis < event.end.getTime()) {
			// Reached for an event airing now whose start lies before the catch-up window, or that
			// started at this very millisecond; it gets a plain Play action.
			play = new PlaybackAction.Play(null, 1);
		}
		// The record state is Remove when the event is already recorded, whatever the windows say.
		// Otherwise it is Add when canRecord holds and UnavailableForRecording when not. The
		// rating image is null without a content rating.
		return new EventDetailModel(channel, event, isAvailableFromBeginning, isMyListButtonVisible, isRecordingEnabled, myListButtonState, play, contentRating == null ? null : contentRating.image, isRecorded ? MutationType.Remove : canRecord ? MutationType.Add : MutationType.UnavailableForRecording);
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof EventDetailModel)) {
			return false;
		}
		EventDetailModel eventDetailModel = (EventDetailModel) obj;
		if (!Intrinsics.areEqual(this.channel, eventDetailModel.channel)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.event, eventDetailModel.event)) {
			return false;
		}
		if (this.isAvailableForPlaybackFromBeginning != eventDetailModel.isAvailableForPlaybackFromBeginning) {
			return false;
		}
		if (this.isMyListButtonVisible != eventDetailModel.isMyListButtonVisible) {
			return false;
		}
		if (this.isRecordingEnabled != eventDetailModel.isRecordingEnabled) {
			return false;
		}
		if (this.myListButtonState != eventDetailModel.myListButtonState) {
			return false;
		}
		if (!Intrinsics.areEqual(this.playButtonState, eventDetailModel.playButtonState)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.ratingImage, eventDetailModel.ratingImage)) {
			return false;
		}
		if (this.recordButtonState != eventDetailModel.recordButtonState) {
			return false;
		}
		return true;
	}
	@Override
	public int hashCode() {
		int result = (this.event.hashCode() + (this.channel.hashCode() * 31)) * 31;
		result = (result + (this.isAvailableForPlaybackFromBeginning ? 1 : 0)) * 31;
		result = (result + (this.isMyListButtonVisible ? 1 : 0)) * 31;
		result = (result + (this.isRecordingEnabled ? 1 : 0)) * 31;
		result = (this.myListButtonState.hashCode() + result) * 31;
		result = (this.playButtonState.hashCode() + result) * 31;
		result = (result + (this.ratingImage == null ? 0 : this.ratingImage.hashCode())) * 31;
		return this.recordButtonState.hashCode() + result;
	}
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder("EventDetailModel(channel=");
		builder.append(this.channel);
		builder.append(", event=");
		builder.append(this.event);
		builder.append(", isAvailableForPlaybackFromBeginning=");
		builder.append(this.isAvailableForPlaybackFromBeginning);
		builder.append(", isMyListButtonVisible=");
		builder.append(this.isMyListButtonVisible);
		builder.append(", isRecordingEnabled=");
		builder.append(this.isRecordingEnabled);
		builder.append(", myListButtonState=");
		builder.append(this.myListButtonState);
		builder.append(", playButtonState=");
		builder.append(this.playButtonState);
		builder.append(", ratingImage=");
		builder.append((Object) this.ratingImage);
		builder.append(", recordButtonState=");
		builder.append(this.recordButtonState);
		builder.append(')');
		return builder.toString();
	}
}
