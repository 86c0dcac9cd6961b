/*
 * Shows leanback Action objects as icon-and-label cards. Each holder owns a new AccountActionView,
 * and binding copies the action's icon and first label into that view's image and title.
 */
package app.detail;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.leanback.widget.Presenter;

import app.binding.LinearImageTextBinding;
import app.tv.cards.AccountActionView;

public final class IconCardPresenter extends Presenter {

    public static final class IconViewHolder extends Presenter.ViewHolder {
        /**
         * The view is kept typed so binding can reach its inner image and title views without
         * casting the holder's view.
         */
        public final AccountActionView binding;

        public IconViewHolder(AccountActionView accountActionView) {
            super(accountActionView);
            this.binding = accountActionView;
        }
    }

    @Override // androidx.leanback.widget.Presenter
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object obj) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(obj, "item");
        // Any other item type, or a holder of another class, leaves the card unchanged.
        if ((viewHolder instanceof IconViewHolder) && (obj instanceof androidx.leanback.widget.Action)) {
            LinearImageTextBinding binding = ((IconViewHolder) viewHolder).binding.getBinding();
            ImageView imageView = binding.imageView;
            androidx.leanback.widget.Action action = (androidx.leanback.widget.Action) obj;
            // A null icon clears the image, and only label1 is shown; label2 is never read.
            imageView.setImageDrawable(action.getIcon());
            binding.titleText.setText(action.getLabel1());
        }
    }

    @Override // androidx.leanback.widget.Presenter
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup, "parent");
        Context context = viewGroup.getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        return new IconViewHolder(new AccountActionView(context));
    }

    @Override // androidx.leanback.widget.Presenter
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
    }
}
