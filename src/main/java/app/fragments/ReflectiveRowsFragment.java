package app.fragments;

import java.lang.reflect.Field;

public abstract class ReflectiveRowsFragment extends androidx.leanback.app.o_2 {
    // Writes the private selection state through reflection and moves the grid to the new row.
    public final void setSelectedPosition(int i) {
        try {
            // The leanback field is private, so it is written by name; a renamed field fails here
            // at runtime.
            oe.a_2.b(this, "mSelectedPosition", Integer.valueOf(i), true);
            Class<?> cls = getClass();
            Field field = oe.a_2.a(cls, "mGridViewHolder", true);
            u7.f_2.J(field != null, "Cannot locate field %s on %s", "mGridViewHolder", cls);
            u7.f_2.J(field != null, "The field must not be null");
            android.support.v4.media.b_2.y(field);
            Object obj = field.get(this);
            androidx.leanback.widget.g2_2.b_2 holder = null;
            if (obj != null && (obj instanceof androidx.leanback.widget.g2_2.b_2)) {
                holder = (androidx.leanback.widget.g2_2.b_2) obj;
            }
            // The grid is moved only when it is bound to an adapter; before that, only the stored
            // position changes.
            if (holder != null && holder.c.getAdapter() != null) {
                holder.c.setSelectedPosition(i);
            }
        } catch (Throwable thrown) {
            // Reflection failures come back out unchanged as unchecked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked reflection exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
