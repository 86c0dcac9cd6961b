/*
 * The Room database class. Its annotation lists the cached entity tables and the converters Room
 * applies to their Date, string-list, Icon and notification-type columns in every entity and DAO.
 * exportSchema false means no schema file is written at build time. Room's generated subclass
 * supplies the two abstract DAOs. The other six are created on first request and kept in fields
 * for the life of this database object.
 */
package eu.obvano.data.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import app.epg.ChannelCategoryDao;
import app.epg.ChannelDao;
import app.epg.EpgUpdateDao;
import app.epg.EpgUpdateDaoImpl;
import app.epg.EventDao;
import app.epg.NotificationDao;
import app.epg.NotificationDaoImpl;
import app.epg.RatingDao;
import app.epg.RatingDaoImpl;
import app.epg.RecordingDao;
import app.epg.RecordingDaoImpl;
import app.epg.VodDao;
import app.epg.VodDaoImpl;
import app.model.Channel;
import app.model.ChannelCategory;
import app.model.ContentRating;
import app.model.EpgUpdate;
import app.model.Event;
import app.model.Notification;
import app.model.Recording;
import app.model.VodItem;
import converters.DateConverter;
import converters.IconConverter;
import converters.NotificationTypeConverter;
import json.StringListConverter;

/**
 * The app's local cache, the Room database "database" at schema version 11 (app.epg.DatabaseMigrations
 * holds the steps from version 1). Room generates the open helper and the channel DAOs; the other
 * DAOs are the hand-kept implementations in app.epg, one instance each.
 */
@Database(entities = {Channel.class, ChannelCategory.class, Event.class, EpgUpdate.class, Recording.class,
        Notification.class, ContentRating.class, VodItem.class}, version = 11, exportSchema = false)
@TypeConverters({DateConverter.class, StringListConverter.class, IconConverter.class, NotificationTypeConverter.class})
public abstract class AppDatabase extends RoomDatabase {
    // Each field is null until its accessor first runs, and only these accessors write the fields.
    private EventDao eventDao;
    private EpgUpdateDao epgUpdateDao;
    private NotificationDao notificationDao;
    private RatingDao ratingDao;
    private RecordingDao recordingDao;
    private VodDao vodDao;

    public abstract ChannelDao channelDao();

    public abstract ChannelCategoryDao channelCategoryDao();

    // synchronized locks on the database object, so the null check and the creation happen as one
    // step. Two threads asking at once get the same DAO instead of each building one.
    public synchronized EventDao eventDao() {
        // EventDao is built from its own class. The other five are built from their Impl classes.
        if (eventDao == null) eventDao = new EventDao(this);
        return eventDao;
    }

    // Same lazy, locked creation as eventDao. Each DAO gets this database to run its queries
    // against.
    public synchronized EpgUpdateDao epgUpdateDao() {
        if (epgUpdateDao == null) epgUpdateDao = new EpgUpdateDaoImpl(this);
        return epgUpdateDao;
    }

    public synchronized NotificationDao notificationDao() {
        if (notificationDao == null) notificationDao = new NotificationDaoImpl(this);
        return notificationDao;
    }

    public synchronized RatingDao ratingDao() {
        if (ratingDao == null) ratingDao = new RatingDaoImpl(this);
        return ratingDao;
    }

    public synchronized RecordingDao recordingDao() {
        if (recordingDao == null) recordingDao = new RecordingDaoImpl(this);
        return recordingDao;
    }

    public synchronized VodDao vodDao() {
        if (vodDao == null) vodDao = new VodDaoImpl(this);
        return vodDao;
    }
}
