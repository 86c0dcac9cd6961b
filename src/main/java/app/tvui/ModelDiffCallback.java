/*
 * Lets DiffUtil compare list items: entries match only with the same runtime class and the same
 * id, so equal ids in different subclasses count as different items. Contents match when the
 * models are equal.
 */
package app.tvui;

import app.home.ListItem;

public final class ModelDiffCallback extends androidx.recyclerview.widget.DiffUtil.ItemCallback {
    public static final ModelDiffCallback INSTANCE = new ModelDiffCallback();

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        return kotlin.jvm.internal.Intrinsics.areEqual((ListItem) oldItem, (ListItem) newItem);
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        ListItem _oldItem = (ListItem) oldItem;
        ListItem _newItem = (ListItem) newItem;
        return (kotlin.jvm.internal.Intrinsics.areEqual(_oldItem.getClass(), _newItem.getClass()) && _oldItem.id == _newItem.id);
    }
}
