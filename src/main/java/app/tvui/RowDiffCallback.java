package app.tvui;

import androidx.leanback.widget.c_2;
import androidx.leanback.widget.d0_2;
import androidx.leanback.widget.k1_2;
import androidx.leanback.widget.l0_2;
import androidx.leanback.widget.p0_2;

import java.util.List;

/**
 * Compares two rows by class and id, and their contents by header name
 * or, for list rows with array adapters, by the adapters' items.
 */
public final class RowDiffCallback extends androidx.recyclerview.widget.m_2.e_2 {
    public static final RowDiffCallback instance = new RowDiffCallback();

    /**
     * Rows are the same item only when both their runtime class and ID match.
     */
    @Override
    public boolean b(Object oldObject, Object newObject) {
        k1_2 oldItem = (k1_2) oldObject;
        k1_2 newItem = (k1_2) newObject;
        if (kotlin.jvm.internal.Intrinsics.areEqual(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(oldItem.getClass()), kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(newItem.getClass())) &&
                oldItem.a() == newItem.a()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean a(Object oldObject, Object newObject) {
        k1_2 oldItem = (k1_2) oldObject;
        k1_2 newItem = (k1_2) newObject;
        d0_2 oldHeader = oldItem.a;
        d0_2 newHeader = newItem.a;
        boolean headersAreTheSame;

        // If either row has no header, headers never count as equal.
        if (oldHeader != null && newHeader != null) {
            headersAreTheSame = kotlin.jvm.internal.Intrinsics.areEqual(oldHeader.b, newHeader.b);
        } else {
            headersAreTheSame = false;
        }

        if (oldItem instanceof l0_2 && newItem instanceof l0_2) {
            p0_2 oldAdapter = ((l0_2) oldItem).b;
            p0_2 newAdapter = ((l0_2) newItem).b;

            // For list rows backed by array adapters, contents are decided only by the adapters'
            // items; headers are not compared in that case.
            if (oldAdapter instanceof c_2 && newAdapter instanceof c_2) {
                List oldData = ((c_2) oldAdapter).f();
                List newData = ((c_2) newAdapter).f();
                return kotlin.jvm.internal.Intrinsics.areEqual(oldData, newData);
            }
        }

        // All other rows fall back to the header name comparison.
        return headersAreTheSame;
    }
}
