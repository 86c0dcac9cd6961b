/*
 * Draws navigation menu entries as header views. On bind it sets the icon and title and asks the
 * injected provider for the active section to decide whether the selection indicator shows. It
 * also applies the shared expanded flag and shows at most one of two data-state dots. Changes to
 * the active section or the flag appear only after an entry is bound again.
 */
package app.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import app.binding.MainHeaderBinding;
import app.tv.cards.MainHeaderView;
import app.viewmodels.MenuItem;

public final class SectionPresenter extends Presenter {
    /**
     * The provider is queried on every bind, so the indicator reflects the active section at bind
     * time.
     */
    public final ActiveSectionProvider activeSectionProvider;
    /**
     * One flag covers all holders, and it is read only during bind.
     */
    public boolean expanded;

    public interface ActiveSectionProvider {
        MenuItem getActiveSection();
    }

    public static final class SectionViewHolder extends Presenter.ViewHolder {
        public final MainHeaderView cardView;

        public SectionViewHolder(MainHeaderView mainHeaderView) {
            super(mainHeaderView);
            this.cardView = mainHeaderView;
        }
    }

    public SectionPresenter(ActiveSectionProvider activeSectionProvider) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activeSectionProvider, "activeSectionIdProvider");
        this.activeSectionProvider = activeSectionProvider;
    }

    @Override // androidx.leanback.widget.Presenter
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object obj) {
        boolean isActive;
        if ((viewHolder instanceof SectionViewHolder) && (obj instanceof MenuItem)) {
            SectionViewHolder sectionViewHolder = (SectionViewHolder) viewHolder;
            MainHeaderBinding binding = sectionViewHolder.cardView.getBinding();
            ImageView imageView = binding.imageViewIcon;
            MenuItem menuItem = (MenuItem) obj;
            imageView.setImageResource(menuItem.iconRes);
            MenuItem activeSection = this.activeSectionProvider.getActiveSection();
            // The ids are compared with null-safe equality. With no active section, only an entry
            // whose id is null would match.
            if (kotlin.jvm.internal.Intrinsics.areEqual(activeSection == null ? null : activeSection.id, menuItem.id)) {
                isActive = true;
            } else {
                isActive = false;
            }
            View view = binding.viewSelectionIndicator;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "viewSelectionIndicator");
            view.setVisibility(isActive ? 0 : 8);
            TextView textView = binding.textViewTitle;
            textView.setText(textView.getResources().getString(menuItem.titleRes));
            sectionViewHolder.cardView.setExpanded(this.expanded);
            View view2 = binding.imageViewHasNewData;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view2, "imageViewHasNewData");
            view2.setVisibility(menuItem.hasNewData() ? 0 : 8);
            View view3 = binding.imageViewHasOldData;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view3, "imageViewHasOldData");
            // New data takes precedence: the old-data dot shows only when there is old data and no
            // new data, so at most one dot is visible.
            view3.setVisibility(menuItem.hasOldData() && !menuItem.hasNewData() ? 0 : 8);
        }
    }

    @Override // androidx.leanback.widget.Presenter
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // A null parent fails here with a plain null check.
        kotlin.jvm.internal.Intrinsics.checkNotNull(viewGroup);
        Context context = viewGroup.getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "parent!!.context");
        return new SectionViewHolder(new MainHeaderView(context));
    }

    @Override // androidx.leanback.widget.Presenter
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }
}
