/*
 * Lets subclasses of VerticalGridSupportFragment change the selected row from code by writing the
 * base class's private fields through commons-lang3 reflection.
 */
package app.fragments;

import java.lang.reflect.Field;

public abstract class ReflectiveRowsFragment extends androidx.leanback.app.VerticalGridSupportFragment {
    // Writes the private selection state through reflection and moves the grid to the new row.
    public final void setSelectedPosition(int i) {
        try {
            // forceAccess true allows the private field to be written; FieldUtils finds it by name
            // in the class or its superclasses.
            org.apache.commons.lang3.reflect.FieldUtils.writeField(this, "mSelectedPosition", Integer.valueOf(i), true);
            Class<?> cls = getClass();
            Field field = org.apache.commons.lang3.reflect.FieldUtils.getField(cls, "mGridViewHolder", true);
            // Either check throws IllegalArgumentException when the field is missing, and the
            // catch rethrows it unchanged.
            org.apache.commons.lang3.Validate.isTrue(field != null, "Cannot locate field %s on %s", "mGridViewHolder", cls);
            org.apache.commons.lang3.Validate.isTrue(field != null, "The field must not be null");
            field.setAccessible(true);
            Object obj = field.get(this);
            androidx.leanback.widget.VerticalGridPresenter.ViewHolder holder = null;
            if (obj != null && (obj instanceof androidx.leanback.widget.VerticalGridPresenter.ViewHolder)) {
                holder = (androidx.leanback.widget.VerticalGridPresenter.ViewHolder) obj;
            }
            // Before the view exists, or before the grid has an adapter, only the stored position
            // changes.
            if (holder != null && holder.getGridView().getAdapter() != null) {
                holder.getGridView().setSelectedPosition(i);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked reflection exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
