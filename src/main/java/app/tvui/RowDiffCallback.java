/*
 * Lets a list differ match Leanback rows. Two rows are the same item when they have the same
 * runtime class and the same getId value. Their contents are compared either by the items of their
 * array adapters or by header name.
 */
package app.tvui;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

import java.util.List;

/**
 * Compares two rows by class and id, and their contents by header name
 * or, for list rows with array adapters, by the adapters' items.
 */
public final class RowDiffCallback extends androidx.recyclerview.widget.DiffUtil.ItemCallback {
    public static final RowDiffCallback instance = new RowDiffCallback();

    @Override
    public boolean areItemsTheSame(Object oldObject, Object newObject) {
        Row oldItem = (Row) oldObject;
        Row newItem = (Row) newObject;
        // A header row and a list row that share an id are still different items, because the
        // classes must match first.
        if (kotlin.jvm.internal.Intrinsics.areEqual(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(oldItem.getClass()), kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(newItem.getClass())) &&
                oldItem.getId() == newItem.getId()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean areContentsTheSame(Object oldObject, Object newObject) {
        Row oldItem = (Row) oldObject;
        Row newItem = (Row) newObject;
        HeaderItem oldHeader = oldItem.getHeaderItem();
        HeaderItem newHeader = newItem.getHeaderItem();
        boolean headersAreTheSame;

        // A missing header on either side counts as a change, so a header-less row is always
        // reported as changed unless the array adapter check below applies.
        if (oldHeader != null && newHeader != null) {
            headersAreTheSame = kotlin.jvm.internal.Intrinsics.areEqual(oldHeader.getName(), newHeader.getName());
        } else {
            headersAreTheSame = false;
        }

        if (oldItem instanceof ListRow && newItem instanceof ListRow) {
            ObjectAdapter oldAdapter = ((ListRow) oldItem).getAdapter();
            ObjectAdapter newAdapter = ((ListRow) newItem).getAdapter();

            // When both rows hold array adapters, the item lists alone decide and headers are
            // ignored, so a renamed row with equal items counts as unchanged. Other adapter types
            // fall back to the header result.
            if (oldAdapter instanceof ArrayObjectAdapter && newAdapter instanceof ArrayObjectAdapter) {
                List oldData = ((ArrayObjectAdapter) oldAdapter).unmodifiableList();
                List newData = ((ArrayObjectAdapter) newAdapter).unmodifiableList();
                return kotlin.jvm.internal.Intrinsics.areEqual(oldData, newData);
            }
        }

        return headersAreTheSame;
    }
}
