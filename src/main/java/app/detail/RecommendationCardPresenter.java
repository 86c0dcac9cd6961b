/*
 * Binds a HomeCardModel to a full-width recommendation card. The poster loads with a crossfade.
 * The title, the description and the play, reminder and show-info buttons are then shown or hidden
 * by the card's RecommendationType and its start date. Every branch on the type goes through
 * WhenMappings, which turns the enum ordinal into a small case number. Each bind builds new click
 * listeners from this presenter and the item, and unbinding only checks its argument.
 */
package app.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import app.binding.FullWidthCardBinding;
import app.fragments.ImageLoaderHelper;
import app.home.HomeCardModel;
import app.model.LinkType;
import app.tv.cards.FullWidthCardView;

import coil.request.ImageRequest;

import eu.obvano.data.model.MyListItem;
import eu.obvano.data.model.RecommendationType;
import eu.obvano.tv.views.ReminderButton;

import java.util.Date;

import mg.izytv.izytv.R;

import coil.ImageLoader;

import kotlin.jvm.internal.Intrinsics;
import app.fragments.ImageLoaderHelper;

public class RecommendationCardPresenter extends Presenter {
    /**
     * Receiver of the card actions. It is set from outside and stays null until then.
     */
    public RecommendationCardPresenter.CardActionListener listener;

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(item, "item");
        if (viewHolder instanceof RecommendationCardPresenter.RecommendationViewHolder && item instanceof HomeCardModel) {
            FullWidthCardBinding binding = ((RecommendationCardPresenter.RecommendationViewHolder) viewHolder).cardView.getBinding();
            ImageView imageViewPoster = binding.imageViewPoster;
            Intrinsics.checkNotNullExpressionValue(imageViewPoster, "imageViewPoster");
            HomeCardModel homeCard = (HomeCardModel) item;
            String image = homeCard.image;
            ImageLoader imageLoader = ImageLoaderHelper.imageLoaderFor(imageViewPoster, "fun ImageView.load(\n    \u2026ri, imageLoader, builder)");
            Context context = imageViewPoster.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            ImageRequest.Builder builder = new ImageRequest.Builder(context);
            builder.data(image);
            builder.target(imageViewPoster);
            // Starts true, and only the show-info switch below can turn it off.
            boolean showInfoVisible = true;
            builder.crossfade(true);
            imageLoader.enqueue(builder.build());

            TextView textViewDescription = binding.textViewDescription;
            int[] switchMap = RecommendationCardPresenter.WhenMappings.$SwitchMap$eu$motv$data$model$RecommendationType;
            String description;
            // Image cards get no description. Setting null text leaves the view empty, which the
            // check below turns into GONE.
            switch (switchMap[homeCard.itemType.ordinal()]) {
                case 1:
                    description = null;
                    break;
                default:
                    description = homeCard.description;
                    break;
            }
            textViewDescription.setText(description);
            View descriptionView = binding.textViewDescription;
            Intrinsics.checkNotNullExpressionValue(descriptionView, "textViewDescription");
            CharSequence descriptionText = binding.textViewDescription.getText();
            // 0 is VISIBLE and 8 is GONE. The check reads the view's text back, so a null or empty
            // description hides the view.
            descriptionView.setVisibility(descriptionText != null && descriptionText.length() != 0 ? 0 : 8);

            TextView textViewTitle = binding.textViewTitle;
            String title;
            // Image cards also lose their title, but the title view stays visible even when empty.
            switch (switchMap[homeCard.itemType.ordinal()]) {
                case 1:
                    title = null;
                    break;
                default:
                    title = homeCard.title;
                    break;
            }
            textViewTitle.setText(title);

            View buttonPlay = binding.buttonPlay;
            Intrinsics.checkNotNullExpressionValue(buttonPlay, "buttonPlay");
            boolean playVisible;
            // Recording and TV cards get play only once their start has passed, so a show starting
            // in ten minutes has no play button yet. VOD cards get it unless locked, and every
            // other type hides it.
            switch (switchMap[homeCard.itemType.ordinal()]) {
                case 2:
                case 3:
                    Date start = homeCard.start;
                    playVisible = start != null && start.compareTo(new Date()) < 0;
                    break;
                case 4:
                    playVisible = !homeCard.isLocked;
                    break;
                default:
                    playVisible = false;
                    break;
            }
            buttonPlay.setVisibility(playVisible ? 0 : 8);
            // The listener is rebuilt on each bind with the current item, so a recycled view never
            // acts on the previous card.
            binding.buttonPlay.setOnClickListener(new PlayClickListener(this, item, 1));

            ReminderButton buttonReminder = binding.buttonReminder;
            MyListItem myListItem = homeCard.myListItem;
            // The reminder shows as set when the card's list entry carries a reminder id.
            buttonReminder.setReminderSet((myListItem != null ? myListItem.reminderId : null) != null);
            View reminderView = binding.buttonReminder;
            Intrinsics.checkNotNullExpressionValue(reminderView, "buttonReminder");
            // Shown only while the start is still in the future, the reverse of the play rule. A
            // TV card with no start date gets neither button.
            reminderView.setVisibility(homeCard.start != null && new Date().compareTo(homeCard.start) < 0 ? 0 : 8);
            binding.buttonReminder.setOnClickListener(new ReminderClickListener(this, item, 0));

            Button buttonShowInfo = binding.buttonShowInfo;
            String videoLabel = homeCard.videoLabel;
            // Falls back to the label_show_info string when the video label is null or empty.
            buttonShowInfo.setText(videoLabel == null || videoLabel.length() == 0
                    ? binding.buttonShowInfo.getResources().getString(R.string.label_show_info) : homeCard.videoLabel);
            View showInfoView = binding.buttonShowInfo;
            Intrinsics.checkNotNullExpressionValue(showInfoView, "buttonShowInfo");
            // Image and Video fall through into the hide branch unless they carry a Url action
            // with a non-empty URL, so a Video card with LinkType.Url and an empty URL loses the
            // button. Unknown and Youtube always hide it, and other types keep it.
            switch (switchMap[homeCard.itemType.ordinal()]) {
                case 1:
                case 5:
                    // Image and video cards keep the info button only when they link to a URL
                    if (homeCard.imageActionType == LinkType.Url) {
                        String imageActionUrl = homeCard.imageActionUrl;
                        if (imageActionUrl != null && imageActionUrl.length() != 0) {
                            break;
                        }
                    }
                case 6:
                case 7:
                    showInfoVisible = false;
                    break;
                default:
                    break;
            }
            showInfoView.setVisibility(showInfoVisible ? 0 : 8);
            binding.buttonShowInfo.setOnClickListener(new InfoClickListener(this, item, 2));
        }
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        FullWidthCardView cardView = new FullWidthCardView(context);
        return new RecommendationCardPresenter.RecommendationViewHolder(cardView);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
    }

    /**
     * Callbacks named for the three card buttons, each taking the card.
     */
    public interface CardActionListener {
        void onPlayClick(HomeCardModel card);

        void onReminderClick(HomeCardModel card);

        void onInfoClick(HomeCardModel card);
    }

    public static class RecommendationViewHolder extends Presenter.ViewHolder {
        public final FullWidthCardView cardView;

        public RecommendationViewHolder(FullWidthCardView cardView) {
            super(cardView);
            this.cardView = cardView;
        }
    }

    /**
     * Maps each RecommendationType ordinal to the case number used by the switches above. An enum
     * value without an entry stays 0 and takes each switch's default branch.
     */
    public static final class WhenMappings {
        public static final int[] $SwitchMap$eu$motv$data$model$RecommendationType;

        static {
            // Sized from values(), so every ordinal is a valid index.
            int[] map = new int[RecommendationType.values().length];
            map[RecommendationType.Image.ordinal()] = 1;
            map[RecommendationType.Recording.ordinal()] = 2;
            map[RecommendationType.TV.ordinal()] = 3;
            map[RecommendationType.VOD.ordinal()] = 4;
            map[RecommendationType.Video.ordinal()] = 5;
            map[RecommendationType.Unknown.ordinal()] = 6;
            map[RecommendationType.Youtube.ordinal()] = 7;
            $SwitchMap$eu$motv$data$model$RecommendationType = map;
        }
    }
}
