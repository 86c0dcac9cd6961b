/*
 * Draws date-group divider labels in a leanback list. The view holder wraps a single inflated
 * TextView, and binding turns a date header's group number into a localized label. Items or
 * holders of any other type are skipped without error.
 */
package app.detail;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import app.binding.CardTextPairBinding;
import app.home.ListItem;

import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;

import mg.izytv.izytv.R;

public final class DateDividerPresenter extends Presenter {

    public static final class DateDividerViewHolder extends Presenter.ViewHolder {
        public final CardTextPairBinding binding;

        public DateDividerViewHolder(CardTextPairBinding cardTextPairBinding) {
            super(cardTextPairBinding.titleText);
            this.binding = cardTextPairBinding;
        }
    }

    @Override // androidx.leanback.widget.Presenter
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object obj) {
        // Both type checks must pass. Otherwise the view keeps whatever text it had from an
        // earlier bind, because onUnbindViewHolder does not clear it.
        if ((viewHolder instanceof DateDividerViewHolder) && (obj instanceof ListItem.DateHeader)) {
            CardTextPairBinding cardTextPairBinding = ((DateDividerViewHolder) viewHolder).binding;
            Resources resources = cardTextPairBinding.titleText.getResources();
            TextView cardView = (TextView) cardTextPairBinding.rootView;
            // Group is 1-based: 1 is system notifications, 2 today, 3 yesterday, 4 before. For
            // example, group 3 becomes index 2 and gives the yesterday label, while 0 or 5 reaches
            // the throw.
            int group = ((ListItem.DateHeader) obj).group - 1;
            int labelRes;
            if (group != 0) {
                if (group != 1) {
                    if (group != 2) {
                        if (group != 3) {
                            throw new NoWhenBranchMatchedException();
                        }
                        labelRes = R.string.label_before;
                    } else {
                        labelRes = R.string.label_yesterday;
                    }
                } else {
                    labelRes = R.string.label_today;
                }
            } else {
                labelRes = R.string.label_system_notifications;
            }
            cardView.setText(resources.getString(labelRes));
        }
    }

    @Override // androidx.leanback.widget.Presenter
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_notification_date_divider, viewGroup, false);
        Objects.requireNonNull(view, "rootView");
        TextView textView = (TextView) view;
        // The same TextView serves as both root and title, so the holder's view and
        // binding.titleText are one object.
        return new DateDividerViewHolder(new CardTextPairBinding(textView, textView));
    }

    @Override // androidx.leanback.widget.Presenter
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }
}
