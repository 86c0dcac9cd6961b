package app.detail

import app.model.ContentRating
import app.model.Event
import app.tvui.EventRepositoryHolder
import app.tvui.RatingRepositoryHolder
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// The lookups the hover cards collect, on the repositories their holders keep.

/** The event airing on the channel at [date] (null when none is known). */
fun EventRepositoryHolder.getCurrentEvent(channelId: Long, date: Date): Flow<Event?> =
    flow { emit(eventRepository.findWithChannelIdAtDate(channelId, date)) }

/** The image of the content rating for [age]. */
fun RatingRepositoryHolder.getRating(age: Int): Flow<ContentRating?> =
    flow { emit(ratingRepository.findWithAge(age)) }
