/*
 * Maps the int type codes stored in Notification.type to display names, with typeValues listing
 * the 11 valid codes in ascending order.
 */
package app.model;

public final class NotificationType {

    /**
     * Builds a new array on each call, so a caller may change its copy without affecting later
     * calls.
     */
    public static int[] typeValues() {
        return new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
    }

    public static String typeName(int type) {
        if (type == 1) {
            return "Message";
        }
        if (type == 2) {
            return "OsdMessage";
        }
        if (type == 3) {
            return "Restart";
        }
        if (type == 4) {
            return "LogOut";
        }
        if (type == 5) {
            return "ChannelSwitch";
        }
        if (type == 6) {
            return "FirmwareUpdate";
        }
        if (type == 7) {
            return "ClearCache";
        }
        if (type == 8) {
            return "Fingerprint";
        }
        if (type == 9) {
            return "MyListChanged";
        }
        if (type == 10) {
            return "RecordingsChanged";
        }
        if (type == 11) {
            return "Unknown";
        }
        // Any code outside 1 to 11, including 0, gives the four-letter string "null", not a null
        // reference.
        return "null";
    }
}
