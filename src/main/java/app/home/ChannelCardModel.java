package app.home;


import app.model.Channel;
import app.model.ChannelType;
import app.model.EventWithChannel;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

public final class ChannelCardModel {
	public final long channelId;
	public final String channelLogoImageViewUrl;
	public final String channelNameTextViewText;
	public final String channelNumberTextViewText;
	public final int eventProgressBarProgress;
	public final String eventTitleTextViewText;
	public final boolean isChannelLockedImageViewVisible;
	public final boolean isChannelPinProtectedImageViewVisible;
	public final boolean isRadioImageViewVisible;
	public ChannelCardModel(Channel channel, EventWithChannel eventWithChannel, boolean isChannelNumberVisible) {
		String channelNumber;
		int progress;
		Intrinsics.checkNotNullParameter(channel, "channel");
		this.channelId = channel.id;
		// stringPlus turns a null logo url into "null/160", so this field is never null.
		this.channelLogoImageViewUrl = Intrinsics.stringPlus(channel.logoUrl, "/160");
		this.channelNameTextViewText = channel.name;
		// Locked channels never show their number, even when numbers are enabled.
		if (channel.locked || !isChannelNumberVisible) {
			channelNumber = "";
		} else {
			channelNumber = String.valueOf(channel.number);
		}
		this.channelNumberTextViewText = channelNumber;
		if (eventWithChannel == null) {
			// With no current event the bar shows 0 and the title stays null.
			progress = 0;
		} else {
			// Share of the event that has already elapsed, in percent.
			progress = MathKt.roundToInt((1.0d - (((double) (eventWithChannel.end.getTime() - System.currentTimeMillis())) / ((double) (eventWithChannel.end.getTime() - eventWithChannel.start.getTime())))) * 100.0d);
		}
		this.eventProgressBarProgress = progress;
		this.eventTitleTextViewText = eventWithChannel == null ? null : eventWithChannel.title;
		// These run after assignment; the number text is never null because both branches give a
		// string.
		Intrinsics.checkNotNullParameter(this.channelNameTextViewText, "channelNameTextViewText");
		Intrinsics.checkNotNullParameter(this.channelNumberTextViewText, "channelNumberTextViewText");
		this.isChannelLockedImageViewVisible = channel.locked;
		// The pin icon is suppressed on locked channels, so at most one of the two icons is
		// visible.
		this.isChannelPinProtectedImageViewVisible = !channel.locked ? channel.isPinProtected() : false;
		this.isRadioImageViewVisible = ChannelType.of(channel.type) == ChannelType.Radio;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ChannelCardModel)) {
			return false;
		}
		ChannelCardModel channelCardModel = (ChannelCardModel) obj;
		if (this.channelId != channelCardModel.channelId) {
			return false;
		}
		if (!Intrinsics.areEqual(this.channelLogoImageViewUrl, channelCardModel.channelLogoImageViewUrl)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.channelNameTextViewText, channelCardModel.channelNameTextViewText)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.channelNumberTextViewText, channelCardModel.channelNumberTextViewText)) {
			return false;
		}
		if (this.eventProgressBarProgress != channelCardModel.eventProgressBarProgress) {
			return false;
		}
		if (!Intrinsics.areEqual(this.eventTitleTextViewText, channelCardModel.eventTitleTextViewText)) {
			return false;
		}
		if (this.isChannelLockedImageViewVisible != channelCardModel.isChannelLockedImageViewVisible) {
			return false;
		}
		if (this.isChannelPinProtectedImageViewVisible != channelCardModel.isChannelPinProtectedImageViewVisible) {
			return false;
		}
		if (this.isRadioImageViewVisible != channelCardModel.isRadioImageViewVisible) {
			return false;
		}
		return true;
	}
	@Override
	public int hashCode() {
		long id = this.channelId;
		// The long id is folded into an int by xoring its high and low halves, as Long.hashCode
		// does.
		int result = ((((int) (id ^ (id >>> 32))) * 31) + (this.channelLogoImageViewUrl == null ? 0 : this.channelLogoImageViewUrl.hashCode())) * 31;
		result = (this.channelNameTextViewText.hashCode() + result) * 31;
		result = ((this.channelNumberTextViewText.hashCode() + result) * 31 + this.eventProgressBarProgress) * 31;
		result = (result + (this.eventTitleTextViewText != null ? this.eventTitleTextViewText.hashCode() : 0)) * 31;
		result = (result + (this.isChannelLockedImageViewVisible ? 1 : 0)) * 31;
		result = (result + (this.isChannelPinProtectedImageViewVisible ? 1 : 0)) * 31;
		return result + (this.isRadioImageViewVisible ? 1 : 0);
	}
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder("ChannelCardModel(channelId=");
		builder.append(this.channelId);
		builder.append(", channelLogoImageViewUrl=");
		builder.append((Object) this.channelLogoImageViewUrl);
		builder.append(", channelNameTextViewText=");
		builder.append(this.channelNameTextViewText);
		builder.append(", channelNumberTextViewText=");
		builder.append(this.channelNumberTextViewText);
		builder.append(", eventProgressBarProgress=");
		builder.append(this.eventProgressBarProgress);
		builder.append(", eventTitleTextViewText=");
		builder.append((Object) this.eventTitleTextViewText);
		builder.append(", isChannelLockedImageViewVisible=");
		builder.append(this.isChannelLockedImageViewVisible);
		builder.append(", isChannelPinProtectedImageViewVisible=");
		builder.append(this.isChannelPinProtectedImageViewVisible);
		builder.append(", isRadioImageViewVisible=");
		builder.append(this.isRadioImageViewVisible);
		builder.append(')');
		return builder.toString();
	}
}
