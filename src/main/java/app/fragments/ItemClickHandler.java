package app.fragments;

import androidx.fragment.app.Fragment;

import app.auth.AnalyticsEvent;
import app.home.CategoryCardModel;
import app.home.HomeCardModel;
import app.home.HomeRowPresenter;
import app.model.ProgramImage;
import app.player.ChangeAudioAction;
import app.tvui.PlayerInteractor;

import eu.obvano.tv.fragments.RecordingPlaybackFragment;
import eu.obvano.tv.fragments.TvChannelCategoriesFragment;
import eu.obvano.tv.fragments.TvChannelsFragment;
import eu.obvano.tv.player.TrackType;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import mg.izytv.izytv.R;

/**
 * Dispatches leanback item clicks for one of several fragments; type picks the fragment, and
 * target must be an instance of that fragment or the cast in the matching case throws
 * ClassCastException.
 */
public final class ItemClickHandler implements androidx.leanback.widget.OnItemViewClickedListener {
    public final int type;
    public final Object target;

    public ItemClickHandler(Fragment target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onItemClicked(androidx.leanback.widget.Presenter.ViewHolder itemViewHolder, Object item,
            androidx.leanback.widget.RowPresenter.ViewHolder rowViewHolder, androidx.leanback.widget.Row rowItem) {
        // Type 0 is the recording playback fragment, 1 the recording player, 2 the channel
        // category grid, and any other value the channels fragment.
        switch (this.type) {
            case 0:
            case 1:
                // Kinds 0 (RecordingPlaybackFragment) and 1 (RecordingPlayerFragment) wait in
                // RecordingClickHandler (listed) with the recording player's members they read.
                throw new IllegalStateException("ItemClickHandler kind " + this.type + " is RecordingClickHandler's");
            case 2: {
                TvChannelCategoriesFragment.GridFragment fragment = (TvChannelCategoriesFragment.GridFragment) this.target;
                androidx.leanback.widget.Row row = rowItem;
                int initialPosition = TvChannelCategoriesFragment.GridFragment.initialPosition;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (item instanceof CategoryCardModel) {
                    // The old id is read before the handler is updated so the previously selected
                    // card can be redrawn below.
                    Long previousCategoryId = fragment.getSelectionHandler().selectedCategoryId;
                    TvChannelCategoriesFragment.GridFragment.SelectionHandler selectionHandler = fragment.getSelectionHandler();
                    Long categoryId = ((CategoryCardModel) item).id;
                    Objects.requireNonNull(selectionHandler);
                    timber.log.Timber.d("currentCategoryId: %s", categoryId);
                    // The listener fires only when the id actually changes; clicking the already
                    // selected category updates nothing downstream.
                    boolean changed = !kotlin.jvm.internal.Intrinsics.areEqual(selectionHandler.selectedCategoryId, categoryId);
                    selectionHandler.selectedCategoryId = categoryId;
                    if (changed) {
                        TvChannelCategoriesFragment.CategorySelectionListener categorySelectionListener = selectionHandler.listener;
                        if (categorySelectionListener != null) {
                            categorySelectionListener.onCategorySelected(categoryId);
                        }
                    }
                    List unmodifiableList = fragment.getItemBridgeAdapter().unmodifiableList();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(unmodifiableList, "adapter.unmodifiableList\u2026annelCategoryCardModel>()");
                    Iterator iterator = unmodifiableList.iterator();
                    // Linear search by id; -1 when the previous category is absent, for example on
                    // the first selection when it was null and no card has a null id.
                    int previousIndex = 0;
                    while (true) {
                        if (!iterator.hasNext()) {
                            previousIndex = -1;
                            break;
                        } else if (kotlin.jvm.internal.Intrinsics.areEqual(((CategoryCardModel) iterator.next()).id, previousCategoryId)) {
                            break;
                        } else {
                            previousIndex++;
                        }
                    }
                    // Redraws the old and new selected cards so their selected state refreshes;
                    // each call covers a range of one item.
                    fragment.getItemBridgeAdapter().notifyArrayItemRangeChanged(previousIndex, 1);
                    fragment.getItemBridgeAdapter().notifyArrayItemRangeChanged(fragment.getItemBridgeAdapter().indexOf(item), 1);
                }
                // The grid presenter is notified for every click, not only for category cards.
                androidx.leanback.widget.OnItemViewClickedListener listener = fragment.getGridPresenter();
                if (listener != null) {
                    listener.onItemClicked(itemViewHolder, item, rowViewHolder, row);
                    return;
                }
                return;
            }
            default: {
                TvChannelsFragment fragment = (TvChannelsFragment) this.target;
                androidx.leanback.widget.Row row = rowItem;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (item instanceof CategoryCardModel) {
                    // Category clicks close the menu and move focus to the channel list.
                    fragment.animateMenu(false, true);
                    fragment.getViewBinding().secondPane.requestFocus();
                    return;
                }
                return;
            }
        }
    }
}
