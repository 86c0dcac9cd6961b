/*
 * Builds and fills the guide's channel cells. createViewHolder inflates a two-text card and wraps
 * it in ChannelViewHolder. bindViewHolder casts the holder back to reach its binding, so the guide
 * must pass this presenter only holders it created; getViewHolderClass is how it can match them.
 */
package app.tvguide;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.binding.CardTwoTextBinding;
import app.home.ChannelCardModel;

/**
 * The channel column of the guide: the channel's number (empty where the vendor hides numbers or
 * the channel is locked) over its name. Not clickable; focus stays on the events.
 */
public final class ChannelPresenter implements ViewTypePresenter<ChannelCardModel> {

    @Override
    public TvGuideViewHolder createViewHolder(ViewGroup parent) {
        CardTwoTextBinding binding = CardTwoTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // Both flags are switched off on the card itself, so D-pad focus skips this column and
        // moves only between event cells.
        binding.cardView.setFocusable(false);
        binding.cardView.setClickable(false);
        return new ChannelViewHolder(binding);
    }

    @Override
    public Class<? extends TvGuideViewHolder> getViewHolderClass() {
        return ChannelViewHolder.class;
    }

    @Override
    public void bindViewHolder(TvGuideViewHolder holder, ChannelCardModel item) {
        CardTwoTextBinding binding = ((ChannelViewHolder) holder).binding;
        binding.titleText.setText(item.channelNumberTextViewText);
        binding.subtitleText.setText(item.channelNameTextViewText);
    }

    public static final class ChannelViewHolder extends TvGuideViewHolder {
        public final CardTwoTextBinding binding;

        public ChannelViewHolder(CardTwoTextBinding binding) {
            super(binding.cardView);
            this.binding = binding;
        }
    }
}
