package app.tvui;

import app.repository.EventRepository;

/**
 * Holds the [EventRepository].
 */
public final class EventRepositoryHolder {

    public final EventRepository eventRepository;

    /**
     * Rejects a null repository before storing it.
     */
    public EventRepositoryHolder(EventRepository eventRepository) {
        u7.f_2.s(eventRepository, "eventRepository");
        this.eventRepository = eventRepository;
    }
}
