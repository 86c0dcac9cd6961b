/*
 * Binds EventCardModel items to TvEventCardView programme cards. onCreateViewHolder sets
 * timeFormat once, from the system time format of the first parent's context. onBindViewHolder
 * then uses it to render a line of start time, a "to" label and end time. Bind also toggles the
 * playable and recordable icons and shows now-playing when the event id equals the provider's
 * session id. A bind before any holder is created throws, because timeFormat is still unset.
 */
package app.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import app.binding.EventCardBinding;
import app.home.EventCardModel;
import app.tv.cards.TvEventCardView;
import app.tvui.SessionIdProvider;

import java.text.DateFormat;
import java.util.Arrays;

import mg.izytv.izytv.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ProgramPresenter2 extends Presenter {


    /**
     * Its session id is read on every bind to decide which card shows now-playing.
     */
    public ProgramPresenter2(@NotNull SessionIdProvider currentEventIdProvider) {
        Intrinsics.checkNotNullParameter(currentEventIdProvider, "currentEventIdProvider");
        this.currentEventIdProvider = currentEventIdProvider;
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder viewHolder, @NotNull Object item) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(item, "item");
        // Other holder or item types are ignored.
        if (viewHolder instanceof ProgramViewHolder && item instanceof EventCardModel) {
            final EventCardBinding view = ((ProgramViewHolder) viewHolder).getView().getBinding();
            final Context context = view.getRoot().getContext();

            view.playableIcon.setVisibility(((EventCardModel) item).isPlayable() ? View.VISIBLE : View.GONE);
            view.recordableIcon.setVisibility(((EventCardModel) item).isRecordable() ? View.VISIBLE : View.GONE);
            view.titleText.setText(((EventCardModel) item).getEventTitle());

            // Three pieces are joined by single spaces: the formatted start, the label_to string,
            // and the formatted end. For example, start 20:00 and end 21:30 give "20:00 <label_to>
            // 21:30", with the time style set by timeFormat.
            String timePattern = "%s %s %s";
            Object[] timeArgs = new Object[]{null, null, null};
            DateFormat format;
            if (timeFormat != null) {
                format = timeFormat;
            } else {
                // Throws when timeFormat was never set, that is, when no holder has been created
                // yet; the throw null that follows is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("timeFormat");
                throw null;
            }
            timeArgs[0] = format.format(((EventCardModel) item).getEventStart());
            timeArgs[1] = context.getString(R.string.label_to);
            // The same guard repeats for the end time, and the field has not changed in between.
            if (timeFormat != null) {
                format = timeFormat;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("timeFormat");
                throw null;
            }
            timeArgs[2] = format.format(((EventCardModel) item).getEventEnd());
            String timeText = String.format(timePattern, Arrays.copyOf(timeArgs, timeArgs.length));
            Intrinsics.checkNotNullExpressionValue(timeText, "format(this, *args)");
            view.timeText.setText((CharSequence) timeText);

            TextView nowPlaying = view.nowPlayingView;
            Intrinsics.checkNotNullExpressionValue(nowPlaying, "textViewNowPlaying");
            long eventId = ((EventCardModel) item).getEventId();
            Long nowSessionId = currentEventIdProvider.getSessionId();
            // A null session id always hides the label. Otherwise the Long is unboxed and compared
            // with the event id.
            nowPlaying.setVisibility((nowSessionId != null && eventId == nowSessionId) ? View.VISIBLE : View.GONE);
        }
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        final Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        // Only the first creation sets the format, and later holders reuse it. A change to the
        // device's time setting after that is not picked up by this presenter instance.
        if (timeFormat == null) {
            DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);
            Intrinsics.checkNotNullExpressionValue(timeFormat, "getTimeFormat(context)");
            this.timeFormat = timeFormat;
        }

        TvEventCardView view = new TvEventCardView(parent.getContext());
        ProgramViewHolder viewHolder = new ProgramViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onUnbindViewHolder(@NotNull ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
    }

    public static final class ProgramViewHolder extends ViewHolder {

        public final TvEventCardView view;

        public ProgramViewHolder(@NotNull TvEventCardView view) {
            super(view);
            this.view = view;
        }

        @NotNull
        public final TvEventCardView getView() {
            return this.view;
        }

    }

    /**
     * Read on every bind; never cached.
     */
    public final SessionIdProvider currentEventIdProvider;

    /**
     * Starts null and is assigned once in onCreateViewHolder; bind requires it to be set.
     */
    public DateFormat timeFormat;
}
