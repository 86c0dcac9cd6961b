/*
 * Lets DiffUtil compare event cards: two cards are the same item when their eventId fields match,
 * and their contents are the same when the models are equal.
 */
package app.tvui;

import app.home.EventCardModel;

public final class ItemDiffCallback extends androidx.recyclerview.widget.DiffUtil.ItemCallback {
    public static final ItemDiffCallback INSTANCE = new ItemDiffCallback();

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        // areEqual accepts nulls and otherwise calls equals on the old item.
        return kotlin.jvm.internal.Intrinsics.areEqual((EventCardModel) oldItem, (EventCardModel) newItem);
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        EventCardModel oldEvent = (EventCardModel) oldItem;
        EventCardModel newEvent = (EventCardModel) newItem;
        return oldEvent.eventId == newEvent.eventId;
    }
}
