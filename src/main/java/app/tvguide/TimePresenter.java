/*
 * Creates single-text guide cells that show a Date in the device's time format. The format is read
 * from the parent's context on the first createViewHolder and reused afterwards, so bindViewHolder
 * needs at least one holder to have been created first.
 */
package app.tvguide;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.binding.CardTextBinding;

import java.util.Date;

public final class TimePresenter implements ViewTypePresenter {

	public java.text.DateFormat timeFormat;

	@Override
	public TvGuideViewHolder createViewHolder(ViewGroup parent) {
		Context context = parent.getContext();

		if (timeFormat == null) {
			java.text.DateFormat timeFormat = DateFormat.getTimeFormat(context);
			this.timeFormat = timeFormat;
		}

		return new TimeViewHolder(CardTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
	}

	@Override
	public Class<? extends TvGuideViewHolder> getViewHolderClass() {
		return TimeViewHolder.class;
	}

	@Override
	public void bindViewHolder(TvGuideViewHolder holder, Object obj) {
		// The item must be a Date, because the cast comes before the holder check and applies to
		// every holder type.
		Date item = (Date) obj;
		if (holder instanceof TimeViewHolder) {
			CardTextBinding binding = ((TimeViewHolder) holder).binding;
			binding.titleText.setText(timeFormat.format(item));
		}
	}

	public static final class TimeViewHolder extends TvGuideViewHolder {

		public final CardTextBinding binding;

		public TimeViewHolder(CardTextBinding binding) {
			super(binding.cardView);
			this.binding = binding;
		}
	}
}
