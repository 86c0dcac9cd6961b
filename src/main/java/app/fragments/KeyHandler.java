/*
 * Dispatches view key events by an integer kind fixed at construction. Kinds 0 and 1 are
 * delegated, and any kind above 2 is handed to ProgramCardView's handler. Kind 2 drives the TV
 * player: D-pad keys open side menus, channel and media keys zap, and digit keys build up a
 * channel number that is committed after a delay or at once. Returning true consumes the key;
 * false lets the view system keep handling it.
 */
package app.fragments;

import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import app.model.Channel;
import app.model.Event;
import app.tv.cards.ProgramCardView;
import app.tvui.HandlerTimer;
import app.viewmodels.PlaybackViewModel;




import java.util.Date;
import java.util.Objects;

public final class KeyHandler implements View.OnKeyListener {
    public final int type;
    public final Object owner;

    public KeyHandler(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Every early exit returns false, so in kind 2 only keys that actually triggered an action
        // are consumed.
        boolean handled = false;
        switch (this.type) {
            case 0:
            case 1:
                // Kinds 0 (TvChannelsFragment) and 1 (TvEventsFragment) restart the overlay's auto-hide
                // timer on key up; their bodies are in OverlayKeyHandler.
                return new OverlayKeyHandler(this.owner, this.type).onKey(view, keyCode, event);
            case 2: {
                TvPlayerFragment fragment = (TvPlayerFragment) this.owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The playback timeout is rescheduled on every key, including keys that are later
                // passed through.
                fragment.schedulePlaybackTimeout();
                PlaybackFragment playerFragment = fragment.playerFragment;
                // A visibility other than 0 (View.VISIBLE) means the overlay is hidden. In that
                // state the key is taken only if auto-hide is enabled and the side-menu graph sits
                // on the "empty" route, meaning no menu is open.
                if (playerFragment != null && playerFragment.getOverlayView().getVisibility() != 0) {
                    PlaybackFragment overlayFragment = fragment.playerFragment;
                    if (overlayFragment != null && !overlayFragment.isControlsOverlayAutoHideEnabled()) {
                        return handled;
                    }
                    androidx.navigation.NavController navController = fragment.navController;
                    if (navController == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("navController");
                        throw null;
                    }
                    androidx.navigation.NavDestination destination = navController.getCurrentDestination();
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(destination == null ? null : destination.getRoute(), "empty")) {
                        return handled;
                    }
                }
                // The key code is read from the event rather than from the keyCode argument. A
                // null event gives null and ends in the last branch, which returns false.
                Integer keyCodeValue = event == null ? null : Integer.valueOf(event.getKeyCode());
                // These are the Android D-pad codes: 20 down, 21 left, 22 right and 19 up.
                if ((keyCodeValue != null && keyCodeValue.intValue() == 20)
                        || (keyCodeValue != null && keyCodeValue.intValue() == 21)
                        || (keyCodeValue != null && keyCodeValue.intValue() == 22)
                        || (keyCodeValue != null && keyCodeValue.intValue() == 19)) {
                    PlaybackFragment overlayFragment = fragment.playerFragment;
                    // Arrows act only on ACTION_DOWN (0) and only while the controls overlay is
                    // not showing. Key-up events and navigation inside visible controls pass
                    // through.
                    if ((overlayFragment != null && overlayFragment.isControlsOverlayVisible()) || !(event != null && event.getAction() == 0)) {
                        return handled;
                    }
                    androidx.navigation.NavController navController = fragment.navController;
                    if (navController == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("navController");
                        throw null;
                    }
                    androidx.navigation.NavDestination destination = navController.getCurrentDestination();
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(destination == null ? null : destination.getRoute(), "empty")) {
                        return handled;
                    }
                    PlaybackFragment currentPlayerFragment = fragment.playerFragment;
                    if (currentPlayerFragment != null) {
                        // The overlay is hidden before the switch. For down (20), the overlay is
                        // hidden but the default case still returns false.
                        currentPlayerFragment.hideOverlay();
                    }
                    switch (event.getKeyCode()) {
                        case 19: {
                            androidx.navigation.NavController guideNavController = fragment.navController;
                            if (guideNavController != null) {
                                long defaultChannelId = 0;
                                Channel channel = ((PlaybackViewModel.PlaybackState) fragment.getViewModel().getState()).channel;
                                // A missing channel gives id 0, and the date is the current
                                // event's start or else the current time, in epoch milliseconds.
                                // With no channel and no event, the route is
                                // "tv_guide?channel_id=0&date=" plus the current time in
                                // milliseconds.
                                Long channelId = channel == null ? defaultChannelId : channel.id;
                                Event currentEvent = ((PlaybackViewModel.PlaybackState) fragment.getViewModel().getState()).event;
                                Date date = currentEvent == null ? null : currentEvent.start;
                                Date guideDate = date == null ? new Date() : date;
                                guideNavController.navigate("tv_guide?channel_id=" + channelId + "&date=" + guideDate.getTime());
                                break;
                            } else {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("navController");
                                throw null;
                            }
                        }
                        case 21: {
                            androidx.navigation.NavController channelsNavController = fragment.navController;
                            if (channelsNavController != null) {
                                Channel channel = ((PlaybackViewModel.PlaybackState) fragment.getViewModel().getState()).channel;
                                // Left opens the channels overlay. If that route is missing from
                                // the graph, nothing opens but the key is still consumed.
                                navigateIfPresent(channelsNavController, kotlin.jvm.internal.Intrinsics.stringPlus("tv_channels?channel_id=", channel == null ? 0L : channel.id));
                                break;
                            } else {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("navController");
                                throw null;
                            }
                        }
                        case 22: {
                            androidx.navigation.NavController eventsNavController = fragment.navController;
                            if (eventsNavController != null) {
                                long eventId = 0;
                                Channel channel = ((PlaybackViewModel.PlaybackState) fragment.getViewModel().getState()).channel;
                                // eventId still holds 0 at this point and serves as the channel
                                // fallback before it is overwritten. Channel 12 with event 345
                                // gives "tv_events?channel_id=12&event_id=345".
                                long channelId = channel == null ? eventId : channel.id;
                                Event currentEvent = ((PlaybackViewModel.PlaybackState) fragment.getViewModel().getState()).event;
                                if (currentEvent != null) {
                                    eventId = currentEvent.id;
                                }
                                navigateIfPresent(eventsNavController, "tv_events?channel_id=" + channelId + "&event_id=" + eventId);
                                break;
                            } else {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("navController");
                                throw null;
                            }
                        }
                        default:
                            return handled;
                    }
                } else if ((keyCodeValue != null && keyCodeValue.intValue() == 166)
                        || (keyCodeValue != null && keyCodeValue.intValue() == 87)
                        || (keyCodeValue != null && keyCodeValue.intValue() == 92)) {
                    if (!(event != null && event.getAction() == 0)) {
                        return handled;
                    }
                    TvPlayerKeyJobs.next(fragment);
                } else if ((keyCodeValue != null && keyCodeValue.intValue() == 167)
                        || (keyCodeValue != null && keyCodeValue.intValue() == 88)
                        || (keyCodeValue != null && keyCodeValue.intValue() == 93)) {
                    if (!(event != null && event.getAction() == 0)) {
                        return handled;
                    }
                    TvPlayerKeyJobs.previous(fragment);
                } else {
                    // Any other key is consumed only on key down, and only when its code is a
                    // digit from 7 to 16.
                    if (!(event != null && event.getAction() == 0)) {
                        return handled;
                    }
                    switch (event.getKeyCode()) {
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16: {
                            // Digit keys build up a channel number of at most three digits
                            HandlerTimer playerEngine = fragment.getPlayerEngine();
                            Objects.requireNonNull(playerEngine);
                            // A digit is rejected within 1000 ms of lastFiredTime, or once the
                            // pending number already has three digits. The action test repeats the
                            // one above.
                            if (event.getAction() != 0 || System.currentTimeMillis() - playerEngine.lastFiredTime < 1000L
                                    || String.valueOf(playerEngine.pendingCount).length() >= 3) {
                                return handled;
                            }
                            Integer num = null;
                            switch (event.getKeyCode()) {
                                case 7:
                                    num = 0;
                                    break;
                                case 8:
                                    num = 1;
                                    break;
                                case 9:
                                    num = 2;
                                    break;
                                case 10:
                                    num = 3;
                                    break;
                                case 11:
                                    num = 4;
                                    break;
                                case 12:
                                    num = 5;
                                    break;
                                case 13:
                                    num = 6;
                                    break;
                                case 14:
                                    num = 7;
                                    break;
                                case 15:
                                    num = 8;
                                    break;
                                case 16:
                                    num = 9;
                                    break;
                                default:
                                    break;
                            }
                            if (num == null) {
                                return handled;
                            }
                            int intValue = num;
                            // A pendingCount below 1 means no number has been started yet. A
                            // leading 0 is dropped, so it can never begin a number. The listener's
                            // onStart receives the running number.
                            if (playerEngine.pendingCount < 1) {
                                if (intValue > 0) {
                                    playerEngine.pendingCount = intValue;
                                    HandlerTimer.TimerListener timerListener = playerEngine.listener;
                                    if (timerListener != null) {
                                        timerListener.onStart(intValue);
                                    }
                                }
                            } else {
                                // The digit is appended by string concatenation, so pending 12
                                // followed by 3 gives "123", which parses to 123.
                                Number combined = Integer.valueOf("" + playerEngine.pendingCount + intValue);
                                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(combined, "valueOf(this.number.toSt\u2026ng() + number.toString())");
                                int combinedValue = combined.intValue();
                                playerEngine.pendingCount = combinedValue;
                                HandlerTimer.TimerListener timerListener = playerEngine.listener;
                                if (timerListener != null) {
                                    timerListener.onStart(combinedValue);
                                }
                            }
                            // Each digit cancels any queued message 1 and queues it again, which
                            // restarts the delay. For example, 4 then 5 gives 45, posted after
                            // delayMs. Pressing 6 next makes 456, which is sent immediately.
                            playerEngine.getHandler().removeMessages(1);
                            if (String.valueOf(playerEngine.pendingCount).length() >= 3) {
                                Message message = Message.obtain(playerEngine.getHandler(), 1);
                                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "obtain(handler, MessageCommitNumber)");
                                playerEngine.getHandler().sendMessage(message);
                                break;
                            }
                            Message message = Message.obtain(playerEngine.getHandler(), 1);
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "obtain(handler, MessageCommitNumber)");
                            playerEngine.getHandler().sendMessageDelayed(message, playerEngine.delayMs);
                            break;
                        }
                        default:
                            return handled;
                    }
                }
                // Reaching this point means an arrow, zap or digit action ran, so the key is
                // consumed.
                return true;
            }
            default:
                // Any kind above 2 requires a ProgramCardView owner and returns whatever its
                // companion handler decides.
                return ProgramCardView.Companion.handleKeyEvent((ProgramCardView) this.owner, view, keyCode, event);
        }
    }

    /**
     * Opens an overlay route of the player's side-menu graph; does nothing while PlayerNavGraph lacks
     * it (the channel and programme overlays are out of the build).
     */
    private static void navigateIfPresent(androidx.navigation.NavController navController, String route) {
        // Only IllegalArgumentException is caught, so other failures from navigate still propagate
        // to the caller.
        try {
            navController.navigate(route);
        } catch (IllegalArgumentException absent) {
            // the route's screen is not in the graph
        }
    }
}
