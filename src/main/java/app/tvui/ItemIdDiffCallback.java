/*
 * Tells a list differ how to match ChannelCardModel entries: two entries are the same item when
 * their channelId values compare equal with ==, and their contents are unchanged when the two
 * models are equal under Intrinsics.areEqual.
 */
package app.tvui;

import app.home.ChannelCardModel;

/**
 * Compares two [ChannelCardModel]s by equality and by their [ChannelCardModel.channelId] fields.
 */
public final class ItemIdDiffCallback extends androidx.recyclerview.widget.DiffUtil.ItemCallback {

    public static final ItemIdDiffCallback instance = new ItemIdDiffCallback();

    @Override
    public boolean areContentsTheSame(Object oldObject, Object newObject) {
        return kotlin.jvm.internal.Intrinsics.areEqual((ChannelCardModel) oldObject, (ChannelCardModel) newObject);
    }

    @Override
    public boolean areItemsTheSame(Object oldObject, Object newObject) {
        ChannelCardModel oldItem = (ChannelCardModel) oldObject;
        ChannelCardModel newItem = (ChannelCardModel) newObject;
        return oldItem.channelId == newItem.channelId;
    }
}
