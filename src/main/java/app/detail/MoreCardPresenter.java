/*
 * Presents a fixed "more" tile. Each holder inflates the hover card layout, and binding only
 * writes the label_more string into its title, whatever the item is. Nothing is loaded or held, so
 * unbinding does no more than its null check.
 */
package app.detail;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import app.binding.HoverCardHomeBinding;

import mg.izytv.izytv.R;

import kotlin.jvm.internal.Intrinsics;

public final class MoreCardPresenter extends Presenter {
    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(item, "item");
        // A holder from another presenter is left untouched, though the item must still be
        // non-null to pass the check above.
        if (viewHolder instanceof MoreCardPresenter.MoreViewHolder) {
            ((MoreCardPresenter.MoreViewHolder) viewHolder).binding.titleText.setText(R.string.label_more);
        }
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing false keeps inflation from attaching the view, because the row adds the view
        // when it places the holder.
        return new MoreCardPresenter.MoreViewHolder(HoverCardHomeBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
    }

    public static final class MoreViewHolder extends Presenter.ViewHolder {
        public final HoverCardHomeBinding binding;

        public MoreViewHolder(HoverCardHomeBinding binding) {
            super(binding.rootView);
            this.binding = binding;
        }
    }
}
