/*
 * Presents a list to Leanback through an ObjectAdapter whose contents are owned by an
 * AsyncListDiffer. Callers hand whole lists to submitList or one of its aliases. The differ works
 * out the changes and reports them to ListUpdateForwarder, which turns each one into the matching
 * notifyItem call for the adapter's observers. get and size read the differ's current list, so
 * they show a new list only once the differ has committed it.
 */
package app.tvui;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;
import androidx.leanback.widget.ObjectAdapter;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Object adapter backed by an asynchronous list differ. Calling [submitList]
 * with a new list dispatches the changes to the Leanback components.
 */
public final class DiffedObjectAdapter<T> extends ObjectAdapter {
    /**
     * The sole store of the items; every read goes through differ.getCurrentList().
     */
    public final androidx.recyclerview.widget.AsyncListDiffer<T> differ;

    public DiffedObjectAdapter(Presenter presenter, androidx.recyclerview.widget.DiffUtil.ItemCallback<T> _diffCallback) {
        super(presenter);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(presenter, "presenter");
        // Both constructors build the differ the same way, from a forwarder and the given item
        // callback; they differ only in the presenter setup passed to the superclass.
        this.differ = new androidx.recyclerview.widget.AsyncListDiffer<>(new ListUpdateForwarder(),
                new androidx.recyclerview.widget.AsyncDifferConfig.Builder<>(_diffCallback).build());
    }

    public DiffedObjectAdapter(PresenterSelector presenterSelector, androidx.recyclerview.widget.DiffUtil.ItemCallback<T> _diffCallback) {
        super(presenterSelector);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(presenterSelector, "presenterSelector");
        this.differ = new androidx.recyclerview.widget.AsyncListDiffer<>(new ListUpdateForwarder(),
                new androidx.recyclerview.widget.AsyncDifferConfig.Builder<>(_diffCallback).build());
    }

    // Forwards list updates to the adapter's observers; negative positions are reported to crash logging.
    public final class ListUpdateForwarder implements androidx.recyclerview.widget.ListUpdateCallback {
        @Override
        public void onInserted(int position, int count) {
            // Negative values are only logged to Crashlytics; the notification below is sent
            // either way.
            if (position < 0 || count < 0) {
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("ListUpdateCallback.onInserted(position: " + position + ", count: " + count + ")");
            }
            DiffedObjectAdapter.this.notifyItemRangeInserted(position, count);
        }

        @Override
        public void onRemoved(int position, int count) {
            if (position < 0 || count < 0) {
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("ListUpdateCallback.onRemoved(position: " + position + ", count: " + count + ")");
            }
            DiffedObjectAdapter.this.notifyItemRangeRemoved(position, count);
        }

        @Override
        public void onMoved(int fromPosition, int toPosition) {
            if (fromPosition < 0 || toPosition < 0) {
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("ListUpdateCallback.onMoved(fromPosition: " + fromPosition + ", toPosition: " + toPosition + ")");
            }
            DiffedObjectAdapter.this.notifyItemMoved(fromPosition, toPosition);
        }

        @Override
        public void onChanged(int position, int count, Object payload) {
            if (position < 0 || count < 0) {
                // Unlike the other callbacks, this one looks up Crashlytics through the
                // FirebaseApp components. If the component is absent, requireNonNull throws a
                // NullPointerException with the given message and the change is not forwarded.
                com.google.firebase.FirebaseApp firebaseApp = com.google.firebase.FirebaseApp.getInstance();
                com.google.firebase.crashlytics.FirebaseCrashlytics crashlytics = firebaseApp.get(com.google.firebase.crashlytics.FirebaseCrashlytics.class);
                Objects.requireNonNull(crashlytics, "FirebaseCrashlytics component is not present.");
                crashlytics.log("ListUpdateCallback.onChanged(position: " + position + ", count: " + count + ", payload: " + payload + ")");
            }
            DiffedObjectAdapter.this.notifyItemRangeChanged(position, count, payload);
        }
    }

    @Override
    public T get(int position) {
        // Positions outside the current list throw from List.get.
        return differ.getCurrentList().get(position);
    }

    @Override
    public int size() {
        return differ.getCurrentList().size();
    }

    public final List<T> getCurrentList() {
        List<T> currentList = differ.getCurrentList();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(currentList, "differ.currentList");
        return currentList;
    }

    /** Replaces the rows with [list] (the live player's rows binder). */
    public final void resubmitList(List<? extends T> list) {
        submitList(list, null);
    }

    public final void submitList(List<? extends T> list, Runnable onCommit) {
        // The list is passed on with an unchecked cast. AsyncListDiffer treats a list that is the
        // same instance as its current one as no change, so a diff needs a new list object.
        // onCommit runs once the list becomes current.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "list");
        // The differ keeps the generation count, inserts the first list at once and diffs later
        // ones on its background executor.
        this.differ.submitList((List<T>) list, onCommit);
    }

    public static void resubmitList$default(DiffedObjectAdapter diffedObjectAdapter, List latestList, Runnable onCommit, int mask) {
        // Submits latestList with no commit callback.
        diffedObjectAdapter.submitList(latestList, null);
    }

    // browse:
    /** Submits a new list with no commit callback. */
    public final void submitList(List<? extends T> list) {
        submitList(list, null);
    }

    // overlays: the in-player lists read the current list as items and set it with setData.
    public final List<T> getItems() {
        // getItems and setData are aliases for getCurrentList and submitList, so reads and writes
        // share the same differ state.
        return getCurrentList();
    }

    public final void setData(List<? extends T> list) {
        submitList(list, null);
    }
}
