/*
 * Feeds a TvGuideRecyclerView from the GuideViewport held in guide: channels become rows, and each
 * channel's events are looked up by channelId. getItemViewType maps each grid position to one of
 * six view types, onCreateViewHolder picks the matching presenter, and bindCell hands each holder
 * its data. Rows 0 to 2 are header rows served by the time, time background and now presenters.
 * Channel rows start at row 3, where item 0 is the channel card and later items are events, which
 * explains the offsets of 3 and 1 in bindCell. While guide is null, every count and time getter
 * reports zero.
 */
package app.tvguide;

import android.text.format.DateUtils;
import android.util.Pair;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.home.ChannelCardModel;
import app.home.EventCardModel;
import app.home.GuideViewport;
import app.tasks.wrapper;

import eu.obvano.tv.views.TvGuideRecyclerView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class GuideAdapter extends TvGuideRecyclerView.TvGuideAdapter {

    public final ViewTypePresenter<ChannelCardModel> channelPresenter;
    public final ViewTypePresenter<Date> currentTimePresenter;
    public final ViewTypePresenter<EventCardModel> eventPresenter;
    public final ViewTypePresenter<?> nowPresenter;
    public final ViewTypePresenter<Date> timePresenter;
    public final ViewTypePresenter<?> timeBackgroundPresenter;
    public final wrapper clickListener;

    public GuideAdapter(ViewTypePresenter<ChannelCardModel> channelPresenter,
                        ViewTypePresenter<Date> currentTimePresenter,
                        ViewTypePresenter<EventCardModel> eventPresenter,
                        ViewTypePresenter<?> nowPresenter,
                        ViewTypePresenter<?> timeBackgroundPresenter,
                        ViewTypePresenter<Date> timePresenter) {
        this.channelPresenter = channelPresenter;
        this.currentTimePresenter = currentTimePresenter;
        this.eventPresenter = eventPresenter;
        this.nowPresenter = nowPresenter;
        this.timeBackgroundPresenter = timeBackgroundPresenter;
        this.timePresenter = timePresenter;
        // One listener is built here and given to every event holder in onCreateViewHolder.
        this.clickListener = new wrapper(this,16);
    }

    public Fragment host;

    /**
     * Null until set; every getter treats null as no data.
     */
    public GuideViewport guide;

    public final Date getMidpointTime() {
        GuideViewport guide = this.guide;
        // Midpoint of the visible range, so from 10:00 to 12:00 gives 11:00; null when guide is
        // unset.
        return guide == null ? null : new Date(guide.from.getTime() + (guide.to.getTime() - guide.from.getTime()) / 2);
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 gives 2 for item 0 and 6 for its other items, row 1 gives 5, row 2 gives 4, and
        // rows from 3 onwards give 1 for the channel card and 3 for events.
        TvGuideRecyclerView.IndexPath indexPath = getIndexPath(position);
        switch (indexPath.row) {
            case 0:
                return indexPath.item == 0 ? 2 : 6;
            case 1:
                return 5;
            case 2:
                return 4;
            default:
                return indexPath.item == 0 ? 1 : 3;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TvGuideViewHolder holder;
        switch (viewType) {
            case 1:
                holder = channelPresenter.createViewHolder(parent);
                break;
            case 2:
                holder = currentTimePresenter.createViewHolder(parent);
                break;
            case 3:
                holder = eventPresenter.createViewHolder(parent);
                // Only event holders get the click listener, so getGuideAdapter returns null on
                // every other holder.
                holder.clickListener = clickListener;
                break;
            case 4:
                holder = nowPresenter.createViewHolder(parent);
                break;
            case 5:
                holder = timeBackgroundPresenter.createViewHolder(parent);
                break;
            case 6:
                holder = timePresenter.createViewHolder(parent);
                break;
            default:
                // getItemViewType never produces a type outside 1 to 6; any such type throws here.
                throw new IllegalArgumentException("Unsupported view type: " + viewType);
        }
        return holder;
    }

    /**
     * channelIndex indexes guide.channels directly, without the header offset, and an out-of-range
     * index throws from List.get. Null is returned when guide, channels, events or that channel's
     * list is missing.
     */
    public final EventCardModel getEvent(int channelIndex, int eventIndex) {
        GuideViewport guide = this.guide;
        if (guide != null) {
            List<ChannelCardModel> channels = guide.channels;
            if (channels != null) {
                Map<Long, List<EventCardModel>> events = guide.events;
                if (events != null) {
                    List<EventCardModel> event = events.get(channels.get(channelIndex).channelId);
                    if (event != null) {
                        return event.get(eventIndex);
                    }
                }
            }
        }
        return null;
    }

    @Override
    public int getChannelCount() {
        GuideViewport guide = this.guide;
        int num_channels = 0;
        if (guide != null) {
            List<ChannelCardModel> channels = guide.channels;
            if (channels != null) {
                num_channels = channels.size();
            }
        }

        return num_channels;
    }

    @Override
    public Pair<Long, Long> getTimeRange(int channelIndex, int eventIndex) {
        EventCardModel event = getEvent(channelIndex, eventIndex);
        // Start and end are in epoch milliseconds, or null when the event is not found.
        return event == null ? null : new Pair<>(event.eventStart.getTime(), event.eventEnd.getTime());
    }

    @Override
    public int getProgramCount(int channelIndex) {
        GuideViewport guide = this.guide;
        if (guide != null) {
            List<ChannelCardModel> channels = guide.channels;
            if (channels != null) {
                Integer evCount;
                Map<Long, List<EventCardModel>> events = guide.events;
                if (events != null) {
                    List<EventCardModel> event = events.get(channels.get(channelIndex).channelId);
                    evCount = event != null ? event.size() : null;
                }
                else {
                    evCount = null;
                }

                // A channel with no event list counts as zero programs.
                if (evCount != null) {
                    return evCount;
                }
            }
        }

        return 0;
    }

    @Override
    public int getColumnCount(int row) {
        // Row 2 gets one column only while the viewport midpoint falls on today, so the now marker
        // shows only for today; an unset guide checks time 0 instead.
        if (row == 2) {
            Date time = getMidpointTime();
            boolean isToday = DateUtils.isToday(time == null ? 0 : time.getTime());
            return isToday ? 1 : 0;
        } else {
            return super.getColumnCount(row);
        }
    }

    @Override
    public long getEndTime() {
        GuideViewport guide = this.guide;
        // Zero when guide or its end date is missing; getStartTime below follows the same rule.
        long to = 0;
        if (guide != null) {
            Date time = guide.to;
            if (time != null) {
                to = time.getTime();
            }
        }

        return to;
    }

    @Override
    public long getStartTime() {
        GuideViewport guide = this.guide;
        long from = 0;
        if (guide != null) {
            Date time = guide.from;
            if (time != null) {
                from = time.getTime();
            }
        }

        return from;
    }

    @Override
    public void bindCell(RecyclerView.ViewHolder holder, int channelIndex, int eventIndex) {
        // Holders are matched by each presenter's holder class, not by view type; now and time
        // background holders match no branch and stay unbound.
        if (currentTimePresenter.getViewHolderClass().isInstance(holder)) {
            Date time = getMidpointTime();
            // Throws when guide is unset, because the midpoint is then null.
            Objects.requireNonNull(time);
            currentTimePresenter.bindViewHolder((TvGuideViewHolder) holder, time);
        } else if (channelPresenter.getViewHolderClass().isInstance(holder)) {
            GuideViewport guide = this.guide;
            Objects.requireNonNull(guide);
            // Three header rows come before the channels, so channelIndex 3 is channel 0.
            channelPresenter.bindViewHolder((TvGuideViewHolder) holder, guide.channels.get(channelIndex - 3));
        } else if (eventPresenter.getViewHolderClass().isInstance(holder)) {
            // Item 0 in a channel row is the channel card, so eventIndex 1 is that channel's first
            // event; a missing event throws.
            EventCardModel eventInfo = getEvent(channelIndex - 3, eventIndex - 0x01);
            Objects.requireNonNull(eventInfo);

            eventPresenter.bindViewHolder((TvGuideViewHolder) holder, eventInfo);
        } else if (timePresenter.getViewHolderClass().isInstance(holder)) {
            Calendar time = Calendar.getInstance();
            time.setTimeInMillis(getStartTime());
            // Each label column is 30 minutes after the one before: eventIndex 1 shows the start
            // time and eventIndex 3 the start plus 60 minutes.
            time.add(Calendar.MINUTE, 0x1E * (eventIndex - 0x01));

			timePresenter.bindViewHolder((TvGuideViewHolder) holder, time.getTime());
        }
    }
}
