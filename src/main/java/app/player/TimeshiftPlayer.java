package app.player;

import android.content.Context;

import eu.obvano.data.model.Stream;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class TimeshiftPlayer<T extends BasePlayer<?>> extends PlaybackControlsPresenter<T> {

    public Integer delayMinutes;
    public Date lastStart;
    public Date lastEnd;

    /** The channel playing, shown under the controls' title as its number and name. */
    public Integer channelNumber;
    public String channelName;

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    /** Shows the channel's number and name. */
    public void redraw() {
        setSubtitle(channelName == null ? null : channelNumber == null ? channelName : channelNumber + "  " + channelName);
    }

    // The live screen's programme: the end of the one on air and the start of the one before
    // (the seek flags above follow them), then the controls are redrawn.
    public Date getCurrentEventEnd() {
        return lastEnd;
    }

    public void setCurrentEventEnd(Date end) {
        lastEnd = end;
    }

    public Date getPreviousEventDate() {
        return lastStart;
    }

    public void setPreviousEventDate(Date start) {
        lastStart = start;
    }

    public void update() {
        updatePrimaryActions();
        updateSecondaryActions();
    }

    public void refresh() {
        update();
    }

    public TimeshiftPlayer(final Context context, T impl) {
        super(context, impl);
    }

    /**
     * When play/pause is visible, base flags are 39, plus 8 and 16 as below; otherwise 0.
     */
    @Override
    public long getControlFlags() {

        if (isPlayPauseVisible()) {
            long flags = 39;
            boolean canSeekPastEndOfEvent;
            boolean canSeekEvent;

            Integer minutes = delayMinutes;
            if (minutes != null) {
                long delayMs = TimeUnit.MINUTES.toMillis(minutes);
                long endTime;
                if (lastEnd != null) {
                    endTime = lastEnd.getTime();
                } else {
                    endTime = 0L;
                }

                // The delayed playback position (now minus delayMinutes) is compared with lastEnd's
                // epoch milliseconds. A null lastEnd counts as 0.
                canSeekPastEndOfEvent = System.currentTimeMillis() - delayMs < endTime;
            } else {
                canSeekPastEndOfEvent = false;
            }

            if (canSeekPastEndOfEvent) {
                flags |= 8L;
            }


            if (lastStart != null) {
                canSeekEvent = lastStart.getTime() < System.currentTimeMillis();
            } else {
                canSeekEvent = false;
            }

            if (canSeekEvent) {
                // Adding matches OR-ing only while 16 is not already set in flags.
                flags += 16L;
            }

            return flags;
        } else {
            return 0;
        }
    }

    /**
     * A null stream or one without seekAllowed hides the controls.
     */
    @Override
    public boolean isPlayPauseVisible() {
        if (!super.isPlayPauseVisible()) {
            return false;
        }
        final Stream stream = getPlayerAdapter().getStream();
        return stream == null ? false : stream.isSeekAllowed();
    }
}
