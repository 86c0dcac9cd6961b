package app.tvui;

import androidx.leanback.widget.g1_2;
import androidx.leanback.widget.h1_2;
import androidx.leanback.widget.p0_2;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Object adapter backed by an asynchronous list differ. Calling [submitList]
 * with a new list dispatches the changes to the Leanback components.
 */
public final class DiffedObjectAdapter<T> extends p0_2 {
    /**
     * The differ owns the current list; the adapter reads items and size from it rather than
     * keeping its own copy.
     */
    public final androidx.recyclerview.widget.e_2<T> differ;

    /**
     * Both constructors wire the differ to forward its updates through this adapter, so observers
     * see inserts, removes, moves and changes.
     */
    public DiffedObjectAdapter(g1_2 presenter, androidx.recyclerview.widget.m_2.e_2<T> _diffCallback) {
        super(presenter);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(presenter, "presenter");
        this.differ = new androidx.recyclerview.widget.e_2<>(new ListUpdateForwarder(),
                new androidx.recyclerview.widget.c_2.a_2<>(_diffCallback).a());
    }

    public DiffedObjectAdapter(h1_2 presenterSelector, androidx.recyclerview.widget.m_2.e_2<T> _diffCallback) {
        super(presenterSelector);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(presenterSelector, "presenterSelector");
        this.differ = new androidx.recyclerview.widget.e_2<>(new ListUpdateForwarder(),
                new androidx.recyclerview.widget.c_2.a_2<>(_diffCallback).a());
    }

    // Forwards list updates to the adapter's observers; negative positions are reported to crash logging.
    public final class ListUpdateForwarder implements p1.e_2 {
        @Override
        public void c(int position, int count) {
            // Negative values are only reported, not rejected; the notification is still
            // forwarded.
            if (position < 0 || count < 0) {
                i3.a_2.e(o.a_2.b).a("ListUpdateCallback.onInserted(position: " + position + ", count: " + count + ")");
            }
            DiffedObjectAdapter.this.a.e(position, count);
        }

        @Override
        public void a(int position, int count) {
            if (position < 0 || count < 0) {
                i3.a_2.e(o.a_2.b).a("ListUpdateCallback.onRemoved(position: " + position + ", count: " + count + ")");
            }
            DiffedObjectAdapter.this.a.f(position, count);
        }

        @Override
        public void b(int fromPosition, int toPosition) {
            if (fromPosition < 0 || toPosition < 0) {
                i3.a_2.e(o.a_2.b).a("ListUpdateCallback.onMoved(fromPosition: " + fromPosition + ", toPosition: " + toPosition + ")");
            }
            DiffedObjectAdapter.this.a.b(fromPosition, toPosition);
        }

        @Override
        public void d(int position, int count, Object payload) {
            if (position < 0 || count < 0) {
                // Unlike the other callbacks, this one looks up the crash reporter through the app
                // component registry and fails with a message if it is absent.
                l8.d_2 firebaseApp = l8.d_2.b();
                firebaseApp.a();
                r8.e_2 crashlytics = (r8.e_2) firebaseApp.d.a(r8.e_2.class);
                Objects.requireNonNull(crashlytics, "FirebaseCrashlytics component is not present.");
                crashlytics.a("ListUpdateCallback.onChanged(position: " + position + ", count: " + count + ", payload: " + payload + ")");
            }
            DiffedObjectAdapter.this.a.d(position, count, payload);
        }
    }

    @Override
    public T a(int position) {
        return differ.f.get(position);
    }

    @Override
    public int c() {
        return differ.f.size();
    }

    /**
     * Returns the differ's read-only view of the last committed list.
     */
    public final List<T> getCurrentList() {
        List<T> currentList = differ.f;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(currentList, "differ.currentList");
        return currentList;
    }

    /**
     * Each call bumps the differ's generation so an older background diff that finishes later can
     * be recognised as stale.
     */
    public final void submitList(List<? extends T> list, Runnable onCommit) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "list");
        final androidx.recyclerview.widget.e_2<T> listDiffer = this.differ;
        final int runGeneration = listDiffer.g + 1;
        listDiffer.g = runGeneration;

        final List<T> previousList = listDiffer.e;
        // Submitting the same list instance is a no-op apart from running the commit callback.
        if (list == previousList) {
            if (onCommit != null) {
                onCommit.run();
            }
        } else {
            List<T> previousReadOnlyList = listDiffer.f;
            // With no previous list there is nothing to diff, so the whole list is reported as
            // inserted at once, e.g. 5 items gives an insert at 0 with count 5.
            if (previousList == null) {
                listDiffer.e = list;
                List<T> readOnlyList = Collections.unmodifiableList(list);
                listDiffer.f = readOnlyList;
                listDiffer.a.c(0, list.size());
                listDiffer.a(previousReadOnlyList, onCommit);
            } else {
                // Otherwise the diff runs on the background executor, carrying the generation
                // captured above.
                listDiffer.b.a.execute(new androidx.recyclerview.widget.d_2(listDiffer, previousList, list, runGeneration, onCommit));
            }
        }
    }

    /**
     * Ignores the passed callback and mask and always submits without a commit callback.
     */
    public static void resubmitList$default(DiffedObjectAdapter diffedObjectAdapter, List latestList, Runnable onCommit, int mask) {
        diffedObjectAdapter.submitList(latestList, null);
    }
}
