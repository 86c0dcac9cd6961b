/*
 * Contract for settings actions, each identified solely by an integer id.
 */
package app.home;

public interface SettingsActionModel {
    int getId();
}
