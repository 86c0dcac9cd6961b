/*
 * Presents an empty card: each holder wraps an inflated Space and nothing from the item is ever
 * drawn, so the card only fills a slot in a leanback row.
 */
package app.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.leanback.widget.Presenter;

import app.binding.ViewHolderBinding;

import java.util.Objects;

import mg.izytv.izytv.R;

public final class BlankCardPresenter extends Presenter {

    public static final class BlankViewHolder extends Presenter.ViewHolder {
        public BlankViewHolder(ViewHolderBinding viewHolderBinding) {
            super((Space) viewHolderBinding.rootView);
        }
    }

    @Override // androidx.leanback.widget.Presenter
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // The parent is passed only for layout params (attach is false), and the root must be a
        // Space or the cast throws.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hover_card_blank, viewGroup, false);
        Objects.requireNonNull(view, "rootView");
        return new BlankViewHolder(new ViewHolderBinding((Space) view));
    }

    @Override // androidx.leanback.widget.Presenter
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object obj) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(obj, "item");
    }

    @Override // androidx.leanback.widget.Presenter
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }
}
