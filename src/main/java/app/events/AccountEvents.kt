/*
 * Event names declared as typealiases of the account item classes, so each name is the same type
 * and needs no conversion.
 */
package app.events

/** The account rows builder's names for the account action cards of app.account. */
typealias AppPreferencesEvent = app.account.AppPreferencesItem
typealias ProfileSelectionEvent = app.account.ProfileSelectionItem
typealias DvbRegionEvent = app.account.DvbRegionItem
typealias LoginEvent = app.account.LoginItem
typealias LogoutEvent = app.account.LogoutItem
typealias SystemSettingsEvent = app.account.SystemSettingsItem
