/*
 * Holds one EventRepository in a final field, set once by a constructor that rejects a null
 * repository.
 */
package app.tvui;

import app.repository.EventRepository;

/**
 * Holds the [EventRepository].
 */
public final class EventRepositoryHolder {

    public final EventRepository eventRepository;

    public EventRepositoryHolder(EventRepository eventRepository) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eventRepository, "eventRepository");
        this.eventRepository = eventRepository;
    }
}
