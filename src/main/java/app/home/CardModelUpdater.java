/*
 * Immutable value holder pairing a channel and a recording with the state of a card's list button,
 * rating image and record button. Instances are built once and changed only through copy$default,
 * which makes a new object from a source plus replacement values. equals, hashCode and toString
 * all walk the same six fields in declaration order, so a field added to one must be added to all
 * four.
 */
package app.home;

import app.model.Channel;
import app.model.MutationType;
import app.model.MyListButtonState;
import app.model.Recording;

import java.util.Objects;

public final class CardModelUpdater {
    public final Channel channel;
    public final boolean isMyListButtonVisible;
    public final MyListButtonState myListButtonState;
    public final String ratingImage;
    public final MutationType recordButtonState;
    public final Recording recording;

    /**
     * Only channel and recording are null-checked here. The list button state, rating image and
     * record button state are stored as given, and str becomes ratingImage.
     */
    public CardModelUpdater(Channel channel, boolean isMyListButtonVisible, MyListButtonState myListButtonState, String str, MutationType mutationType, Recording recording) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(channel, "channel");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recording, "recording");
        this.channel = channel;
        this.isMyListButtonVisible = isMyListButtonVisible;
        this.myListButtonState = myListButtonState;
        this.ratingImage = str;
        this.recordButtonState = mutationType;
        this.recording = recording;
    }

    // Only the fields selected by mask are copied; the rest are taken from the arguments.
    public static CardModelUpdater copy$default(CardModelUpdater cardModelUpdater, Channel channel, boolean isMyListButtonVisible, MyListButtonState myListButtonState, String str, MutationType mutationType, Recording recording, int mask) {
        // Each mask bit keeps the source's own field: 1 channel, 2 visibility, 4 list button
        // state, 8 rating image, 0x10 record button state, 0x20 recording. Mask 0x3B keeps every
        // field except the list button state, which then comes from the argument. Any clear bit
        // takes that field from the argument.
        Channel channel2 = (mask & 1) != 0 ? cardModelUpdater.channel : channel;
        boolean z2 = (mask & 2) != 0 ? cardModelUpdater.isMyListButtonVisible : isMyListButtonVisible;
        MyListButtonState myListButtonState2 = (mask & 4) != 0 ? cardModelUpdater.myListButtonState : myListButtonState;
        String str2 = (mask & 8) != 0 ? cardModelUpdater.ratingImage : str;
        MutationType mutationType2 = (mask & 0x10) != 0 ? cardModelUpdater.recordButtonState : mutationType;
        Recording recording2 = (mask & 0x20) != 0 ? cardModelUpdater.recording : recording;
        Objects.requireNonNull(cardModelUpdater);
        // Unlike the constructor, the copy path also rejects a null list button state or record
        // button state; ratingImage is the one field allowed to stay null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(channel2, "channel");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(myListButtonState2, "myListButtonState");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mutationType2, "recordButtonState");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recording2, "recording");
        return new CardModelUpdater(channel2, z2, myListButtonState2, str2, mutationType2, recording2);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CardModelUpdater)) {
            return false;
        }
        CardModelUpdater cardModelUpdater = (CardModelUpdater) obj;
        // Channel, rating image and recording are compared with null-safe equals, and the flag and
        // the two state fields with ==, so those two states match only when they are the same
        // instance.
        return kotlin.jvm.internal.Intrinsics.areEqual(this.channel, cardModelUpdater.channel) && this.isMyListButtonVisible == cardModelUpdater.isMyListButtonVisible && this.myListButtonState == cardModelUpdater.myListButtonState && kotlin.jvm.internal.Intrinsics.areEqual(this.ratingImage, cardModelUpdater.ratingImage) && this.recordButtonState == cardModelUpdater.recordButtonState && kotlin.jvm.internal.Intrinsics.areEqual(this.recording, cardModelUpdater.recording);
    }

    @Override
    public int hashCode() {
        // This is a multiply-by-31 fold in field order, where the flag adds 1 or 0 and a null
        // ratingImage adds 0. Starting from the channel's hash: h = h*31 + flag, then h*31 +
        // listState, then h*31 + rating, then h*31 + recordState, then h*31 + recording. The two
        // state fields are dereferenced directly.
        int channelHash = this.channel.hashCode() * 31;
        boolean visible = this.isMyListButtonVisible;
        int i2 = 0;
        if (visible) {
            i2 = 1;
        }
        int hashCode = (this.myListButtonState.hashCode() + ((channelHash + i2) * 31)) * 31;
        String str = this.ratingImage;
        return this.recording.hashCode() + ((this.recordButtonState.hashCode() + ((hashCode + (str == null ? 0 : str.hashCode())) * 31)) * 31);
    }

    /**
     * Prints every field; a null rating image is written as the word null through the Object
     * overload of append.
     */
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("RecordingDetailModel(channel=");
        stringBuilder.append(this.channel);
        stringBuilder.append(", isMyListButtonVisible=");
        stringBuilder.append(this.isMyListButtonVisible);
        stringBuilder.append(", myListButtonState=");
        stringBuilder.append(this.myListButtonState);
        stringBuilder.append(", ratingImage=");
        stringBuilder.append((Object) this.ratingImage);
        stringBuilder.append(", recordButtonState=");
        stringBuilder.append(this.recordButtonState);
        stringBuilder.append(", recording=");
        stringBuilder.append(this.recording);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
