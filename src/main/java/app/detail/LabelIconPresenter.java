/*
 * Shows IconItem entries as cards built from AppCardView, copying the item's drawable and label
 * into the card on each bind. The holder keeps the typed card so binding can reach its image and
 * title.
 */
package app.detail;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.leanback.widget.Presenter;

import app.binding.ImageTextFrameBinding;
import app.model.IconItem;
import app.tv.cards.AppCardView;

public final class LabelIconPresenter extends Presenter {

    public static final class LabelIconViewHolder extends Presenter.ViewHolder {
        public final AppCardView cardView;

        public LabelIconViewHolder(AppCardView appCardView) {
            super(appCardView);
            this.cardView = appCardView;
        }
    }

    @Override // androidx.leanback.widget.Presenter
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object obj) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(obj, "item");
        // Items that are not IconItem are ignored. Because unbind does nothing, a recycled card
        // keeps its last icon and label until it is bound again.
        if ((viewHolder instanceof LabelIconViewHolder) && (obj instanceof IconItem)) {
            ImageTextFrameBinding binding = ((LabelIconViewHolder) viewHolder).cardView.getBinding();
            ImageView imageView = binding.imageView;
            IconItem iconItem = (IconItem) obj;
            imageView.setImageDrawable(iconItem.icon);
            binding.titleText.setText(iconItem.label);
        }
    }

    @Override // androidx.leanback.widget.Presenter
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup, "parent");
        Context context = viewGroup.getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        // Each holder gets its own card view built in code from the parent's context, with no
        // layout inflation.
        return new LabelIconViewHolder(new AppCardView(context));
    }

    @Override // androidx.leanback.widget.Presenter
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
    }
}
