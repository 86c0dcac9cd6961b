/*
 * Creates and fills two-line guide cells for events, showing the start time and the title.
 * createViewHolder caches the device time format and two background colors on first use, and
 * bindViewHolder relies on them being set. Playable events get the available tint and fully opaque
 * text; others get the unavailable tint and text at 60% opacity.
 */
package app.tvguide;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import app.binding.CardTwoTextBinding;
import app.home.EventCardModel;

import mg.izytv.izytv.R;

public final class EventPresenter implements ViewTypePresenter {

	/**
	 * Zero means not yet loaded, so a color that resolves to 0 is looked up again on every
	 * createViewHolder.
	 */
	public int availableColor;
	public int unavailableColor;

	public java.text.DateFormat timeFormat;

	@Override
	public TvGuideViewHolder createViewHolder(ViewGroup parent) {
		Context context = parent.getContext();

		if (timeFormat == null) {
			java.text.DateFormat timeFormat = DateFormat.getTimeFormat(context);
			this.timeFormat = timeFormat;
		}

		if (availableColor == 0) {
			availableColor = ContextCompat.getColor(context, R.color.tv_guide_event_available_background);
		}

		if (unavailableColor == 0) {
			unavailableColor = ContextCompat.getColor(context, R.color.tv_guide_event_unavailable_background);
		}

		return new EventViewHolder(CardTwoTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
	}

    @Override
    public Class<? extends TvGuideViewHolder> getViewHolderClass() {
        return EventViewHolder.class;
    }

	@Override
	public void bindViewHolder(TvGuideViewHolder holder, Object item) {
		if (holder instanceof EventViewHolder) {
			CardTwoTextBinding view = ((EventViewHolder) holder).binding;

			// An eventId of Long.MAX_VALUE marks a filler cell: it keeps its tint but shows no
			// text and takes no clicks.
			boolean isEmpty = ((EventCardModel) item).eventId == Long.MAX_VALUE;

			view.cardView.setBackgroundTintList(ColorStateList.valueOf(((EventCardModel) item).isPlayable ? availableColor : unavailableColor));
			view.cardView.setClickable(!isEmpty);

			view.titleText.setAlpha(((EventCardModel) item).isPlayable ? 1f : 0.6f);

			view.titleText.setText(isEmpty ? null : this.timeFormat.format(((EventCardModel) item).eventStart));
			view.subtitleText.setAlpha(((EventCardModel) item).isPlayable ? 1f : 0.6f);

			view.subtitleText.setText(isEmpty ? null : ((EventCardModel) item).eventTitle);
		}
	}

    public static final class EventViewHolder extends TvGuideViewHolder {

        public final CardTwoTextBinding binding;

		public EventViewHolder(CardTwoTextBinding binding) {
			super(binding.cardView);
			this.binding = binding;
		}
    }
}
