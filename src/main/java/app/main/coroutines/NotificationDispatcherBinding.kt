/*
 * Turns each incoming notification into a UI, navigation, system or background-work action, and
 * ignores every notification that arrives while the login state is not LoggedIn. Messages go to
 * the notification view and global reloads go to the view model. Reboots go through PowerManager
 * when the permission is held. Channel-live notifications open the TV player. Recording, my-list
 * and VOD changes enqueue one-time cache-clearing workers that all carry the same tag.
 */
package app.main.coroutines

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.PowerManager
import androidx.core.content.ContextCompat
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.viewmodels.LoginState
import eu.obvano.data.utils.ClearCacheWorker
import eu.obvano.data.utils.ClearMyListCacheWorker
import eu.obvano.data.utils.ClearRecordingsCacheWorker
import eu.obvano.tv.activities.MainActivity
import kotlinx.coroutines.flow.collect

internal suspend fun MainActivity.bindNotificationDispatcher() {
	// The call suspends for as long as the flow keeps emitting, so the notifications are handled
	// only while the caller's coroutine is alive.
	notificationDispatcher.notifications.collect { notification ->
		logger.info("onMessage(notification: $notification)")

		// Skip displaying if not authorized yet
		if (viewModel.loginState.value !is LoginState.LoggedIn) return@collect
		// The controller is looked up for each notification, after the login check, so that each
		// lookup sees the current host view.
		val navController = binding.navHostFragmentContainerView.findNavController()
		when (notification.type) {
			// General message
			Notification.MESSAGE -> {
				binding.notificationView.show(notification)
			}

			// Global reload
			Notification.GLOBAL_RELOAD -> viewModel.reload()

			// Reboot
			Notification.REBOOT -> run reboot@{
				// Without the permission the reboot call is skipped, and a warning is logged
				// instead.
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.REBOOT) != PackageManager.PERMISSION_GRANTED) {
					logger.warn("Reboot requested but android.permission.REBOOT not granted.")
					return@reboot
				}

				(getSystemService(Context.POWER_SERVICE) as PowerManager).reboot(null)
			}

			// Channel live
			Notification.CHANNEL_LIVE -> run channelLive@{
				val channelId = notification.channelId ?: return@channelLive
				// String templates render null and false as text, so channel 5 gives
				// "tv_player/5?date=null&ignore_follow=false".
				val uri = "tv_player/$channelId?date=${null}&ignore_follow=${false}"
				// The current route is compared against route patterns, not filled-in values, so
				// any live channel counts as already playing.
				when (val route = navController.currentDestination?.route) {
					// Already watching live TV
					"tv_player/{channel_id}?date={date}&ignore_follow={ignore_follow}" -> {}

					// Replace the current player
					"vod_player/{vod_id}?ignore_follow={ignore_follow}",
					"recording_player/{event_id}?ignore_follow={ignore_follow}" -> {
						val opts = NavOptions.Builder().apply {
							// Inclusive pop-up removes the current VOD or recording player, so
							// going back does not return to it.
							setPopUpTo(route, true)
						}.build()

						navController.navigate(uri, opts)
					}

					else -> {
						// Other screens keep their back stack, and the player is pushed on top.
						navController.navigate(uri)
					}
				}
			}

			// Recording changed
			Notification.RECORDING_CHANGED -> {
				WorkManager.getInstance(this).enqueue(OneTimeWorkRequestBuilder<ClearRecordingsCacheWorker>().run {
					// The shared tag lets all three cache-clearing kinds be found or cancelled
					// together through WorkManager.
					addTag(ClearCacheWorker::class.java.name)
				}.build())
			}

			// Mylist changed
			Notification.MYLIST_CHANGED -> {
				WorkManager.getInstance(this).enqueue(OneTimeWorkRequestBuilder<ClearMyListCacheWorker>().run {
					addTag(ClearCacheWorker::class.java.name)
				}.build())
			}

			// Vod changed
			Notification.VOD_CHANGED -> {
				WorkManager.getInstance(this).enqueue(OneTimeWorkRequestBuilder<ClearCacheWorker>().run {
					addTag(ClearCacheWorker::class.java.name)
				}.build())
			}

			else -> {}
		}
	}
}
