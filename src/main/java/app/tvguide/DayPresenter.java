/*
 * Renders the guide's corner cell. Each holder gets its own inflated one-text card. On bind, the
 * Date is formatted with the text view's context, so the format follows the device's locale and
 * date settings. The cast in bindViewHolder expects a holder of the class that getViewHolderClass
 * reports.
 */
package app.tvguide;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.binding.CardTextBinding;

import java.util.Date;

/**
 * The guide's corner cell (above the channel column): the day shown, in the device's medium date
 * format. The adapter gives it the middle of the shown window.
 */
public final class DayPresenter implements ViewTypePresenter<Date> {

    @Override
    public TvGuideViewHolder createViewHolder(ViewGroup parent) {
        return new DayViewHolder(CardTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public Class<? extends TvGuideViewHolder> getViewHolderClass() {
        return DayViewHolder.class;
    }

    @Override
    public void bindViewHolder(TvGuideViewHolder holder, Date item) {
        CardTextBinding binding = ((DayViewHolder) holder).binding;
        binding.titleText.setText(DateFormat.getMediumDateFormat(binding.titleText.getContext()).format(item));
    }

    public static final class DayViewHolder extends TvGuideViewHolder {
        public final CardTextBinding binding;

        public DayViewHolder(CardTextBinding binding) {
            super(binding.cardView);
            this.binding = binding;
        }
    }
}
