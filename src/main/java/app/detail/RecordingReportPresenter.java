/*
 * Shows a recording storage summary card. onCreateViewHolder inflates the layout and builds a
 * binding from four required child views. If one is absent, it throws NullPointerException naming
 * the first missing id. onBindViewHolder fills the progress ring with the used ratio, shows that
 * ratio as a rounded percentage, and writes the remaining and total minutes with their labels.
 */
package app.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;
import androidx.viewbinding.ViewBindings;

import app.binding.RecordingReportBinding;
import app.model.RecordingsReport;

import eu.obvano.tv.views.ProviderTintedCircleProgressView;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

import mg.izytv.izytv.R;

import org.jetbrains.annotations.NotNull;

public final class RecordingReportPresenter extends Presenter {

    @Override
    public void onBindViewHolder(final @NotNull ViewHolder viewHolder, final @NotNull Object item) {
        if (viewHolder instanceof RecordingReportViewHolder && item instanceof RecordingsReport) {
            final RecordingReportBinding binding = ((RecordingReportViewHolder) viewHolder).view;
            final Context context = binding.getRoot().getContext();

            // The raw ratio drives the ring; only the text below scales it to a percentage.
            binding.progressView.setProgress(((RecordingsReport) item).getUsedRatio());

            final TextView percentText = binding.percentText;
            String percentFormat = "%s%%";
            // The ratio is scaled and rounded, and "%%" prints a literal percent sign. For
            // example, 0.456 becomes 45.6, rounds to 46, and shows as "46%".
            Object[] percentArgs = new Object[]{MathKt.roundToInt(((RecordingsReport) item).getUsedRatio() * 100)};
            String percent = String.format(percentFormat, Arrays.copyOf(percentArgs, percentArgs.length));
            Intrinsics.checkNotNullExpressionValue(percent, "format(this, *args)");
            percentText.setText((CharSequence) percent);

            // "%d" accepts only integral values, so getRemaining and getTotal must return integer
            // types. For example, 90 gives "<label_remaining>: 90 min".
            binding.remainingText.setText(String.format("%s: %d min", Arrays.copyOf(new Object[]{context.getString(R.string.label_remaining), ((RecordingsReport) item).getRemaining()}, 2)));
            binding.totalText.setText(String.format("%s: %d min", Arrays.copyOf(new Object[]{context.getString(R.string.label_total), ((RecordingsReport) item).getTotal()}, 2)));
        }
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(final @NotNull ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false, so the parent only supplies layout params and the adapter
        // attaches the view itself.
        final View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_recordings_report, parent, false);

        // id is updated before each lookup, so on failure it still holds the id that was missing.
        // For example, an absent percent text reports text_view_percent.
        int id = R.id.progress_view;
        ProviderTintedCircleProgressView progressView = ViewBindings.findChildViewById(rootView, id);
        if (progressView != null) {
            id = R.id.text_view_percent;
            TextView percentText = ViewBindings.findChildViewById(rootView, id);
            if (percentText != null) {
                id = R.id.text_view_remaining;
                TextView remainingText = ViewBindings.findChildViewById(rootView, id);
                if (remainingText != null) {
                    id = R.id.text_view_total;
                    TextView totalText = ViewBindings.findChildViewById(rootView, id);
                    if (totalText != null) {
                        // Assumes the layout root is a LinearLayout; any other root throws
                        // ClassCastException.
                        LinearLayout rootLayout = (LinearLayout) rootView;
                        RecordingReportBinding binding = new RecordingReportBinding(rootLayout, progressView, percentText, remainingText, totalText);
                        return new RecordingReportViewHolder(binding);
                    }
                }
            }
        }
        // getResourceName turns the missing id into its full resource name for the exception
        // message.
        final String message = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }


    @Override
    public void onUnbindViewHolder(@NotNull ViewHolder viewHolder) {

    }

    /**
     * Holds the whole binding rather than a view; itemView is the binding's root.
     */
    public static final class RecordingReportViewHolder extends ViewHolder {
        public final @NotNull RecordingReportBinding view;

        public RecordingReportViewHolder(final @NotNull RecordingReportBinding view) {
            super(view.getRoot());
            this.view = view;
        }
    }
}
