/*
 * Builds header cards for category rows and binds CategoryModel items to them. A card shows its
 * selection indicator only when its category id equals the id the provider reports at bind time.
 * Its label is the channel group name, or a fixed all-channels string for any other model kind.
 * The one shared expanded flag is copied into each card during bind, so changing selection or
 * expansion shows only after the cards are rebound.
 */
package app.detail;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import app.home.CategoryModel;
import app.tv.cards.MainHeaderView;

import mg.izytv.izytv.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CategoryPresenter extends Presenter {

    /**
     * Queried on every bind and may return null.
     */
    public final CategoryIdProvider currentCategoryIdProvider;
    /**
     * One flag serves all cards; setting it does not touch cards already bound.
     */
    public boolean expanded;

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }


    public CategoryPresenter(
            @NotNull CategoryIdProvider currentCategoryIdProvider
    ) {
        Intrinsics.checkNotNullParameter(currentCategoryIdProvider, "currentCategoryIdProvider");
        this.currentCategoryIdProvider = currentCategoryIdProvider;
    }

    @Override
    public void onBindViewHolder(@NotNull final ViewHolder viewHolder, @NotNull final Object item) {
        // Other holder or item types are ignored, so the view keeps whatever it last showed.
        if (viewHolder instanceof CategoryViewHolder && item instanceof CategoryModel) {
            final MainHeaderView view = ((CategoryViewHolder) viewHolder).getCardView();
            view.getBinding().iconView.setImageResource(R.drawable.ic_record);
            // areEqual compares with equals and accepts nulls, so a null provider id matches only
            // a null model id.
            final boolean isSelected = Intrinsics.areEqual(currentCategoryIdProvider.getCategoryId(), ((CategoryModel) item).getCategoryId());
            final View viewSelectionIndicator = ((CategoryViewHolder) viewHolder).getCardView().getBinding().selectionIndicator;
            Intrinsics.checkNotNullExpressionValue(viewSelectionIndicator, "viewHolder.cardView.binding.viewSelectionIndicator");
            // GONE rather than INVISIBLE, so an unselected card reserves no room for the
            // indicator.
            viewSelectionIndicator.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            final TextView textViewLabel = ((CategoryViewHolder) viewHolder).getCardView().getBinding().labelText;

            final String categoryName;
            // Any CategoryModel that is not a ChannelCategoryModel gets the all-channels label.
            if (item instanceof CategoryModel.ChannelCategoryModel) {
                categoryName = ((CategoryModel.ChannelCategoryModel) item).getGroup().getName();
            } else {
                final Resources resources = ((CategoryViewHolder) viewHolder).getCardView().getResources();
                categoryName = resources.getString(R.string.label_all_channels);
            }
            textViewLabel.setText(categoryName);
            view.setExpanded(expanded);

        }
    }

    @Override
    public void onUnbindViewHolder(@NotNull ViewHolder viewHolder) {

    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@Nullable ViewGroup parent) {
        // The parent is declared nullable, but a null parent fails here with NullPointerException.
        Intrinsics.checkNotNull(parent);
        final Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent!!.context");
        final CategoryViewHolder viewHolder = new CategoryViewHolder(new MainHeaderView(context));
        return viewHolder;
    }

    public static final class CategoryViewHolder extends ViewHolder {

        public final MainHeaderView cardView;

        public CategoryViewHolder(@NotNull MainHeaderView cardView) {
            super(cardView);
            this.cardView = cardView;
        }

        @NotNull
        public final MainHeaderView getCardView() {
            return this.cardView;
        }
    }

    /**
     * Supplies the id of the currently selected category; null means none matches unless the
     * model's id is also null.
     */
    public interface CategoryIdProvider {
        @Nullable
        Long getCategoryId();
    }
}
