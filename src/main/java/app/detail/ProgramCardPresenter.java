/*
 * Renders program and recommendation cards from HomeCardModel. The card style picks the poster
 * URL, Coil loads it with a placeholder, and the badge views are toggled from the locked flag and
 * the item type. The title line shows a day label only for upcoming, unlocked programs, and the
 * progress bar shows watched time as a percentage of duration. onCreateViewHolder must run before
 * any bind, because it creates the shared date format that binding reads.
 */
package app.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import app.home.HomeCardModel;
import app.model.ProgramType;
import app.tv.cards.PreviewCardView;
import app.tvui.DateLabelFormatter;

import eu.obvano.data.model.RecommendationType;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import mg.izytv.izytv.R;

public class ProgramCardPresenter extends Presenter {

    /**
     * Created lazily by initFormats and shared by every card. Once set, it keeps the locale that
     * was the default at that first call.
     */
    public DateFormat dateFormat;

    /**
     * Set once from the context's time setting, which follows the 12- or 24-hour preference.
     */
    public DateFormat timeFormat;

    public static class ProgramViewHolder extends Presenter.ViewHolder {
        public final PreviewCardView cardView;

        public ProgramViewHolder(PreviewCardView previewCardView) {
            super(previewCardView);
            this.cardView = previewCardView;
        }
    }

    @Override // androidx.leanback.widget.Presenter
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object obj) {
        String dateLabel = null;
        String imageUrl;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(obj, "item");
        if ((viewHolder instanceof ProgramViewHolder) && (obj instanceof HomeCardModel)) {
            HomeCardModel homeCardModel = (HomeCardModel) obj;
            ProgramType programType = homeCardModel.rowStyle;
            ProgramViewHolder programViewHolder = (ProgramViewHolder) viewHolder;
            programViewHolder.cardView.setStyle(programType);
            // Large and wide styles use the image URL as is, and every other style appends /320.
            // For example, an image of .../poster becomes .../poster/320, and a null image stays
            // null.
            switch (programType) {
                case Large:
                case LargeWide:
                case NormalWide: {
                    String image = homeCardModel.image;
                    imageUrl = image;
                    break;
                }
                default: {
                    String image = homeCardModel.image;
                    imageUrl = image == null ? null : kotlin.jvm.internal.Intrinsics.stringPlus(image, "/320");
                    break;
                }
            }
            ImageView imageView = programViewHolder.cardView.getBinding().imageViewPoster;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView, "viewHolder.cardView.binding.imageViewPoster");
            Context context = imageView.getContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "fun ImageView.load(\n    \u2026ri, imageLoader, builder)");
            coil.ImageLoader imageLoader = coil.Coil.imageLoader(context);
            Context context2 = imageView.getContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context2, "context");
            coil.request.ImageRequest.Builder imageRequestBuilder = new coil.request.ImageRequest.Builder(context2);
            imageRequestBuilder.data(imageUrl);
            imageRequestBuilder.target(imageView);
            imageRequestBuilder.placeholder(R.drawable.ic_movie_placeholder);
            // The request is enqueued asynchronously, and the placeholder shows until the image
            // arrives.
            imageLoader.enqueue(imageRequestBuilder.build());
            View lockedBadge = programViewHolder.cardView.getBinding().badgeItemLocked.getRoot();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(lockedBadge, "");
            boolean isLocked = homeCardModel.isLocked;
            // 0 is VISIBLE and 8 is GONE, so a locked card shows only the lock badge.
            lockedBadge.setVisibility(isLocked ? 0 : 8);
            View pornhubBadge = programViewHolder.cardView.getBinding().imageHolder.rootView;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pornhubBadge, "");
            // Each source badge appears only when the card is unlocked and its item type matches.
            // This means at most one of the three is visible, and none on locked cards.
            pornhubBadge.setVisibility(!isLocked && homeCardModel.itemType == RecommendationType.Pornhub ? 0 : 8);
            View youTubeBadge = programViewHolder.cardView.getBinding().badgeYouTube.getRoot();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(youTubeBadge, "");
            youTubeBadge.setVisibility(!isLocked && homeCardModel.itemType == RecommendationType.Youtube ? 0 : 8);
            View imageView2 = (ImageView) programViewHolder.cardView.getBinding().viewHolder.rootView;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView2, "");
            imageView2.setVisibility((!isLocked && homeCardModel.itemType == RecommendationType.XVideos) ? 0 : 8);
            TextView textView = programViewHolder.cardView.getBinding().titleText;
            Context context3 = viewHolder.view.getContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context3, "viewHolder.view.context");
            // Only upcoming programs get a day label
            if (!isLocked && homeCardModel.start != null && !new Date().after(homeCardModel.start)) {
                DateFormat dateFormat = this.dateFormat;
                // The format is set only by onCreateViewHolder, so binding on a presenter that has
                // never created a holder throws here.
                if (dateFormat == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dateFormat");
                    throw null;
                }
                // A program starting exactly now still counts as upcoming, because the test only
                // requires that the current time is not after start.
                dateLabel = DateLabelFormatter.formatDayLabel(context3, dateFormat, homeCardModel.start);
            }
            // dateLabel stays null for past, locked or start-less programs, and setting null
            // clears any text left from a previous bind.
            textView.setText(dateLabel);
            CharSequence text = textView.getText();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(text, "text");
            // The title line is hidden when the label is null or blank and shown otherwise.
            textView.setVisibility(!kotlin.text.StringsKt.isBlank(text) ? 0 : 8);
            PreviewCardView previewCardView = programViewHolder.cardView;
            Integer num = homeCardModel.follow;
            // The bar appears on selection only when some watch progress exists, meaning follow is
            // positive.
            previewCardView.setProgressBarVisibleWhenSelected(num != null && num.intValue() > 0);
            ProgressBar progressBar = programViewHolder.cardView.getBinding().progressBar;
            int progress = 0;
            Long l10 = homeCardModel.duration;
            if (l10 != null && l10.longValue() > 0) {
                Integer num2 = homeCardModel.follow;
                if (num2 != null && num2.intValue() > 0) {
                    // follow and duration are divided directly, so they must be in the same unit.
                    // For example, follow 30 and duration 120 give 0.25, times 100, rounded to 25.
                    // A zero or absent duration or follow leaves the progress at 0.
                    progress = kotlin.math.MathKt.roundToInt((float) homeCardModel.follow.intValue() / homeCardModel.duration.longValue() * 100);
                }
            }
            progressBar.setProgress(progress);
        }
    }

    @Override // androidx.leanback.widget.Presenter
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup, "parent");
        Context context = viewGroup.getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        // Formats are prepared here before any bind can use them; later calls keep the ones
        // already created.
        initFormats(context);
        Context context2 = viewGroup.getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context2, "parent.context");
        return new ProgramViewHolder(new PreviewCardView(context2));
    }

    public void initFormats(Context context) {
        if (this.dateFormat == null) {
            // This takes the best day-of-month and full-month pattern for the default locale, with
            // the order the locale prefers.
            this.dateFormat = new SimpleDateFormat(android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMMMd"), Locale.getDefault());
        }
        if (this.timeFormat == null) {
            DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(timeFormat, "getTimeFormat(context)");
            this.timeFormat = timeFormat;
        }
    }

    @Override // androidx.leanback.widget.Presenter
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
    }
}
