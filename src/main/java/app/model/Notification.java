package app.model;

import android.graphics.drawable.Icon;
import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

@Entity(tableName = "Notification")
public final class Notification {
    /**
     * The mask constructor defaults this to 0, which Room's autoGenerate treats as not yet
     * assigned, so the database picks the id when the row is inserted.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public final long notificationId;
    public final Long channelId;
    /**
     * Checked non-null in the main constructor; the mask constructor defaults it to the current
     * time at the moment of construction.
     */
    @NonNull
    public final Date date;
    public final Long duration;
    public final String key;
    public final String image;
    public final Icon imageIcon;
    /**
     * Defaults to true in the mask constructor, while isRead and isSystem default to false.
     */
    public final boolean isDismissable;
    public final boolean isRead;
    public final boolean isSystem;
    public final String link;
    public final String message;
    /**
     * Never null after construction; the mask constructor defaults each of the three argument
     * lists to Kotlin's EmptyList, and the list reference is stored as passed.
     */
    @NonNull
    public final List<String> messageArgs;
    public final String messageKey;
    public final String subtitle;
    @NonNull
    public final List<String> subtitleArgs;
    public final String subtitleKey;
    public final String title;
    @NonNull
    public final List<String> titleArgs;
    public final String titleKey;
    /**
     * Code from 1 to 11 as listed by NotificationType.typeValues and named by
     * NotificationType.typeName.
     */
    public final int type;

    public Notification(long notificationId, Long channelId, Date date, Long duration, String key, String image, Icon imageIcon, boolean isDismissable, boolean isRead, boolean isSystem, String link, String message, List messageArgs, String messageKey, String subtitle, List subtitleArgs, String subtitleKey, String title, List titleArgs, String titleKey, int type) {
        // A null date or list fails here through Intrinsics.checkNotNullParameter, which names the
        // parameter in the exception.
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(messageArgs, "messageArgs");
        Intrinsics.checkNotNullParameter(subtitleArgs, "subtitleArgs");
        Intrinsics.checkNotNullParameter(titleArgs, "titleArgs");
        // An int can't hold null, so 0 stands for a missing type and throws; any other value, even
        // one outside 1 to 11, is accepted and stored.
        if (type == 0) throw new NullPointerException("type");
        this.notificationId = notificationId;
        this.channelId = channelId;
        this.date = date;
        this.duration = duration;
        this.key = key;
        this.image = image;
        this.imageIcon = imageIcon;
        this.isDismissable = isDismissable;
        this.isRead = isRead;
        this.isSystem = isSystem;
        this.link = link;
        this.message = message;
        this.messageArgs = messageArgs;
        this.messageKey = messageKey;
        this.subtitle = subtitle;
        this.subtitleArgs = subtitleArgs;
        this.subtitleKey = subtitleKey;
        this.title = title;
        this.titleArgs = titleArgs;
        this.titleKey = titleKey;
        this.type = type;
    }

    // Takes each field whose bit is set in mask from the given notification instead of the argument.
    public static Notification copy(Notification notification, long notificationId, Long channelId, Date date, Long duration, String key, String image, Icon imageIcon, boolean isDismissable, boolean isRead, boolean isSystem, String link, String message, List messageArgs, String messageKey, String subtitle, List subtitleArgs, String subtitleKey, String title, List titleArgs, String titleKey, int type, int mask) {
        // Bits follow parameter order, from bit 0 (1) for notificationId up to bit 20 (1048576)
        // for type. Example: to change only isRead, pass mask 2097151 - 256 = 2096895, so the
        // other 20 fields come from notification and isRead comes from the argument.
        if ((mask & 1) != 0) {
            notificationId = notification.notificationId;
        }
        if ((mask & 2) != 0) {
            channelId = notification.channelId;
        }
        if ((mask & 4) != 0) {
            date = notification.date;
        }
        if ((mask & 8) != 0) {
            duration = notification.duration;
        }
        if ((mask & 16) != 0) {
            key = notification.key;
        }
        if ((mask & 32) != 0) {
            image = notification.image;
        }
        if ((mask & 64) != 0) {
            imageIcon = notification.imageIcon;
        }
        if ((mask & 128) != 0) {
            isDismissable = notification.isDismissable;
        }
        if ((mask & 256) != 0) {
            isRead = notification.isRead;
        }
        if ((mask & 512) != 0) {
            isSystem = notification.isSystem;
        }
        if ((mask & 1024) != 0) {
            link = notification.link;
        }
        if ((mask & 2048) != 0) {
            message = notification.message;
        }
        if ((mask & 4096) != 0) {
            messageArgs = notification.messageArgs;
        }
        if ((mask & 8192) != 0) {
            messageKey = notification.messageKey;
        }
        if ((mask & 16384) != 0) {
            subtitle = notification.subtitle;
        }
        if ((mask & 32768) != 0) {
            subtitleArgs = notification.subtitleArgs;
        }
        if ((mask & 65536) != 0) {
            subtitleKey = notification.subtitleKey;
        }
        if ((mask & 131072) != 0) {
            title = notification.title;
        }
        if ((mask & 262144) != 0) {
            titleArgs = notification.titleArgs;
        }
        if ((mask & 524288) != 0) {
            titleKey = notification.titleKey;
        }
        if ((mask & 1048576) != 0) {
            type = notification.type;
        }
        // These checks see the merged values, so passing null for a date or list whose bit is set
        // is fine, while null with its bit clear fails here, as does a type of 0.
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(messageArgs, "messageArgs");
        Intrinsics.checkNotNullParameter(subtitleArgs, "subtitleArgs");
        Intrinsics.checkNotNullParameter(titleArgs, "titleArgs");
        if (type == 0) throw new NullPointerException("type");
        // The result is a new object built through the main constructor; lists, date and icon are
        // shared by reference with the source rather than duplicated.
        Notification copied = new Notification(notificationId, channelId, date, duration, key, image, imageIcon, isDismissable, isRead, isSystem, link, message, messageArgs, messageKey, subtitle, subtitleArgs, subtitleKey, title, titleArgs, titleKey, type);
        return copied;
    }

    // Uses the default value for each argument whose bit is set in mask; the type is always taken as given.
    public Notification(long notificationId, Long channelId, Date date, Long duration, String key, String image, Icon imageIcon, boolean isDismissable, boolean isRead, boolean isSystem, String link, String message, List messageArgs, String messageKey, String subtitle, List subtitleArgs, String subtitleKey, String title, List titleArgs, String titleKey, int type, int mask) {
        // Example: mask 4 | 4096 = 4100 stamps date with new Date() and sets messageArgs to
        // EmptyList while keeping every other argument. Callers may therefore pass null for those
        // two without failing the checks in the main constructor.
        this((mask & 1) != 0 ? 0L : notificationId, (mask & 2) != 0 ? null : channelId, (mask & 4) != 0 ? new Date() : date,
                (mask & 8) != 0 ? null : duration, (mask & 16) != 0 ? null : key, (mask & 32) != 0 ? null : image,
                (mask & 64) != 0 ? null : imageIcon, (mask & 128) != 0 ? true : isDismissable, (mask & 256) != 0 ? false : isRead,
                (mask & 512) != 0 ? false : isSystem, (mask & 1024) != 0 ? null : link, (mask & 2048) != 0 ? null : message,
                (mask & 4096) != 0 ? EmptyList.INSTANCE : messageArgs, (mask & 8192) != 0 ? null : messageKey, (mask & 16384) != 0 ? null : subtitle,
                (mask & 32768) != 0 ? EmptyList.INSTANCE : subtitleArgs, (mask & 65536) != 0 ? null : subtitleKey, (mask & 131072) != 0 ? null : title,
                (mask & 262144) != 0 ? EmptyList.INSTANCE : titleArgs, (mask & 524288) != 0 ? null : titleKey, type);
    }

    @Override
    public String toString() {
        // Prints notificationId under the label id, and prints the type as a name. For example,
        // type 5 gives type=ChannelSwitch, while a code outside 1 to 11 prints type=null.
        return "Notification(id=" + this.notificationId + ", channelId=" + this.channelId + ", date=" + this.date + ", duration=" + this.duration + ", key=" + this.key + ", image=" + this.image + ", imageIcon=" + this.imageIcon + ", isDismissable=" + this.isDismissable + ", isRead=" + this.isRead + ", isSystem=" + this.isSystem + ", link=" + this.link + ", message=" + this.message + ", messageArgs=" + this.messageArgs + ", messageKey=" + this.messageKey + ", subtitle=" + this.subtitle + ", subtitleArgs=" + this.subtitleArgs + ", subtitleKey=" + this.subtitleKey + ", title=" + this.title + ", titleArgs=" + this.titleArgs + ", titleKey=" + this.titleKey + ", type=" + NotificationType.typeName(this.type) + ')';
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order as h = h * 31 + fieldHash, using 0 for a null
        // field and 1 or 0 for a boolean. The int arithmetic wraps on overflow. Lists hash by
        // content under the List contract, so equal lists give equal hashes.
        int iHashCode = (((Long.hashCode(this.notificationId) * 31) + (this.channelId == null ? 0 : this.channelId.hashCode())) * 31) + this.date.hashCode();
        Long l = this.duration;
        int iHashCode2 = (iHashCode * 31) + (l == null ? 0 : l.hashCode());
        String str = this.key;
        int iHashCode3 = (iHashCode2 * 31) + (str == null ? 0 : str.hashCode());
        String str2 = this.image;
        int iHashCode4 = (iHashCode3 * 31) + (str2 == null ? 0 : str2.hashCode());
        Icon icon = this.imageIcon;
        int iHashCode5 = (iHashCode4 * 31) + (icon == null ? 0 : icon.hashCode());
        int i = ((iHashCode5 * 31) + (this.isDismissable ? 1 : 0)) * 31;
        int i2 = (i + (this.isRead ? 1 : 0)) * 31;
        int i3 = (i2 + (this.isSystem ? 1 : 0)) * 31;
        String str3 = this.link;
        int iHashCode6 = (i3 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.message;
        int iHashCode7 = (((iHashCode6 + (str4 == null ? 0 : str4.hashCode())) * 31) + this.messageArgs.hashCode()) * 31;
        String str5 = this.messageKey;
        int iHashCode8 = (iHashCode7 + (str5 == null ? 0 : str5.hashCode())) * 31;
        String str6 = this.subtitle;
        int iHashCode9 = ((((iHashCode8 + (str6 == null ? 0 : str6.hashCode())) * 31) + this.subtitleArgs.hashCode()) * 31) + (this.subtitleKey == null ? 0 : this.subtitleKey.hashCode());
        String str7 = this.title;
        int iHashCode10 = (iHashCode9 * 31) + (str7 == null ? 0 : str7.hashCode());
        String str8 = this.titleKey;
        // The last term is the ordinal (type - 1) and not type itself; equals compares type
        // directly, so two equal objects still hash alike.
        return (((((iHashCode10 * 31) + this.titleArgs.hashCode()) * 31) + (str8 == null ? 0 : str8.hashCode())) * 31) + (this.type - 1);
    }

    @Override
    public boolean equals(Object other) {
        // Compares the 21 fields in declaration order and returns false at the first difference.
        // Intrinsics.areEqual is null-safe: two nulls match, one null does not, and otherwise
        // equals decides, so Date compares by time and lists by their elements.
        if (this == other) {
            return true;
        }
        if (!(other instanceof Notification)) {
            return false;
        }
        Notification notification = (Notification) other;
        if (this.notificationId != notification.notificationId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.channelId, notification.channelId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.date, notification.date)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.duration, notification.duration)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.key, notification.key)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.image, notification.image)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imageIcon, notification.imageIcon)) {
            return false;
        }
        if (this.isDismissable != notification.isDismissable) {
            return false;
        }
        if (this.isRead != notification.isRead) {
            return false;
        }
        if (this.isSystem != notification.isSystem) {
            return false;
        }
        if (!Intrinsics.areEqual(this.link, notification.link)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, notification.message)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.messageArgs, notification.messageArgs)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.messageKey, notification.messageKey)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.subtitle, notification.subtitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.subtitleArgs, notification.subtitleArgs)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.subtitleKey, notification.subtitleKey)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, notification.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.titleArgs, notification.titleArgs)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.titleKey, notification.titleKey)) {
            return false;
        }
        return this.type == notification.type;
    }
}
