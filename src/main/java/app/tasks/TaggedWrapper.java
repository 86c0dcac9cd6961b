/*
 * Routes many unrelated callback interfaces through one class that holds a target object and an
 * integer tag. Each callback casts target to the type it expects. apply, execute, accept and
 * onFragmentResult also pick a branch by tag, while the other callbacks ignore the tag. A tag
 * paired with a target of the wrong type fails with a ClassCastException only when the callback
 * fires, so tag and target must be matched at construction. Instances share no state beyond the
 * target each holds.
 */
package app.tasks;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentResultListener;
import androidx.leanback.widget.BrowseFrameLayout;

import eu.obvano.data.model.RecommendationType;
import eu.obvano.tv.fragments.AccountFragment;
import eu.obvano.tv.fragments.RecordingDetailFragment;

import app.auth.AnalyticsEvent;
import callbacks.CallbackList;
import collections.CollectionJoiner;
import app.common.Intrinsics;
import concurrency.TaskUtils;
import deferred.Deferred;
import deferred.DeferredHandler;
import deferred.PlaceholderDeferred;
import encoding.Encoding;
import errors.ErrorListener;
import app.fragments.BaseFragment;
import app.fragments.BasePlayerFragment;
import app.fragments.MainFragment;
import app.fragments.PlayerEventCoroutine;
import app.fragments.RecordingDetailBindUi2;
import app.fragments.RecordingDetailBindUi3;
import app.fragments.RecordingDetailUiCollector2;
import app.fragments.RecordingPlayerBindJob;
import app.fragments.RecordingPlayerBindUiCollector2;
import fragments.RecordingPlayerFragment;
import app.fragments.RecordingPlayerRefreshCoroutine;
import fragments.TvPlayerFragment;
import app.home.ListItem2;
import model.Recording;
import navhost.ViewFinder;
import navigation.NavController;
import persistence.CleanupTask;
import persistence.EventStore;
import persistence.StoreOperation;
import player.ListenerRegistry;
import player.PlaybackParameters;
import player.Player;
import proxy.DeferredProxy;
import app.match.KProperty;
import runtime.EventContext;
import scheduling.Rescheduler;
import scheduling.WorkScheduler;
import sync.Guard;
import tasks.CompletionListener;
import tasks.Continuation;
import tasks.Task;
import timing.TimeConverter;
import timing.TimeMapper;
import app.tvui.IntCallback;
import util.FragmentExtensionsKt;
import util.ParamFormatter;
import app.viewmodels.PlayerViewModel;
import app.viewmodels.ProgramDetailViewModel;

import mg.izytv.izytv.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledFuture;

public final class TaggedWrapper implements Guard.CriticalSection, EventStore.Function, ListenerRegistry.Listener, TimeConverter.Mapping, CallbackList.Action, Deferred, CompletionListener, Continuation, FragmentResultListener, BrowseFrameLayout.OnFocusSearchListener, IntCallback {
    /**
     * Selects which branch of apply, execute, accept or onFragmentResult runs; any value not
     * matched by a case falls to that method's default branch.
     */
    public final int tag;
    /**
     * Cast by every callback to the type it needs, so its runtime type must match what the tag's
     * branch expects.
     */
    public final Object target;

    public TaggedWrapper(final Object target, final int tag) {
        this.tag = tag;
        this.target = target;

    }

    /**
     * With tag 5, target is an EventStore and the argument a database: the method empties the
     * dropped-event table and stores the clock's current time as the last metrics upload. Any
     * other tag treats target as a map from event id to a set of metadata and the argument as a
     * cursor. Both branches return null.
     */
    @Override
    public Object apply(Object SQLiteDatabase) {
        switch (tag) {
            case 5: {
                EventStore uploader = (EventStore) target;
                SQLiteDatabase database = (SQLiteDatabase) SQLiteDatabase;
                Encoding encoding = EventStore.DEFAULT_ENCODING;
                Objects.requireNonNull(uploader);
                database.compileStatement("DELETE FROM log_event_dropped").execute();
                // The clock reading is concatenated into the SQL text, so a getTime of 1000 gives
                // last_metrics_upload_ms=1000.
                database.compileStatement(
                                "UPDATE global_log_event_state SET last_metrics_upload_ms="
                                        + uploader.clock.getTime())
                        .execute();
                return null;
            }
            default: {
                Map metadataByEvent = (Map) target;
                Cursor cursor = (Cursor) SQLiteDatabase;
                Encoding encoding = EventStore.DEFAULT_ENCODING;
                // Reads every remaining row from the cursor's current position. Column 0 is the
                // event id and columns 1 and 2 are passed to Metadata. Rows sharing an id land in
                // one set: two rows with id 7 give one map entry for 7, and both Metadata objects
                // are added to its set.
                while(cursor.moveToNext()) {
                    long eventId = cursor.getLong(0);
                    Set found = (Set) metadataByEvent.get(eventId);
                    Set entries = found;
                    // The first row for an id creates and registers the set, so later rows for
                    // that id reuse it.
                    if (found == null) {
                        entries = new HashSet();
                        metadataByEvent.put(eventId, entries);
                    }

                    entries.add(new EventStore.Metadata(cursor.getString(1), cursor.getString(2), null));
                }

                return null;
            }
        }
    }

    /**
     * Tag 1 runs a store operation and tag 3 a cleanup task, returning their results. Tag 2 resets
     * the scheduler's store and returns null. Any other tag schedules each active context loaded
     * from the event store, passing 1 as the second argument, and returns null.
     */
    @Override
    public Object execute() {
        switch (tag) {
            case 1:
                return ((StoreOperation) target).perform();
            case 2:
                ((WorkScheduler) target).store.reset();
                return null;
            case 3:
                return ((CleanupTask) target).call();
            default:
                Rescheduler rescheduler = (Rescheduler) target;
                for (EventContext event : rescheduler.eventStore.loadActiveContexts()) {
                    rescheduler.scheduler.schedule(event, 1);
                }
                return null;
        }
    }


    /**
     * Handles a menu action id for a recording. Tag 15 targets the recording detail screen and any
     * other tag the recording player; ids not listed in the matching switch do nothing.
     */
    @Override
    public void accept(int id) {
        switch (tag) {
            case 15: {
                RecordingDetailFragment fragment = (RecordingDetailFragment) target;
                KProperty<Object>[] fragmentProperties = RecordingDetailFragment.themeSpec;
                Intrinsics.checkParameterNotNull(fragment, "this$0");
                // My-list and remove actions run as coroutines launched on the fragment's
                // lifecycle scope. Play actions call playRecording directly, where true means play
                // from the beginning.
                switch (id) {
                    case R.id.action_add_to_my_list:
                        FragmentExtensionsKt.getLifecycleScope(fragment).launch(new RecordingDetailBindUi2(fragment, null));
                        break;
                    case R.id.action_open_category: {
                        // The category comes from the first card row in the current screen state;
                        // rows that are not cards are filtered out first.
                        Iterable rows = ((ProgramDetailViewModel.ProgramDetailState) fragment.getViewModel().getValue()).rows;
                        ArrayList cards = new ArrayList<>();
                        for (Object row : rows) {
                            if (row instanceof ListItem2.CardListItem) {
                                cards.add(row);
                            }
                        }
                        Number categoryId = ((ListItem2.CardListItem) CollectionJoiner.first(cards)).item.recording.categoryId;
                        // Without a category id nothing happens. Otherwise the selection is
                        // recorded, then the app navigates to a route built from
                        // "category_detail/", the id, "?is_transparent=" and the fragment's
                        // transparency flag.
                        if (categoryId != null) {
                            long categoryIdValue = categoryId.longValue();
                            BaseFragment.selectContent$default(fragment, RecommendationType.Category, categoryIdValue, AnalyticsEvent.CategoryDetailEvent.instance, null, null, 24, null);
                            NavController.navigate$default(ViewFinder.findNavController(fragment), ParamFormatter.format("category_detail/", categoryIdValue, "?is_transparent=", fragment.isTransparent()), null, null, 6, null);
                            break;
                        }
                        break;
                    }
                    case R.id.action_play_from_beginning:
                        fragment.playRecording(true);
                        break;
                    case R.id.action_remove_from_my_list:
                        FragmentExtensionsKt.getLifecycleScope(fragment).launch(new RecordingDetailUiCollector2(fragment, null));
                        break;
                    case R.id.action_play:
                        fragment.playRecording(false);
                        break;
                    case R.id.action_remove_from_recordings:
                        FragmentExtensionsKt.getLifecycleScope(fragment).launch(new RecordingDetailBindUi3(fragment, null));
                        break;
                }
                return;
            }
            default: {
                RecordingPlayerFragment fragment = (RecordingPlayerFragment) target;
                KProperty<Object>[] fragmentProperties = RecordingPlayerFragment.properties;
                Intrinsics.checkParameterNotNull(fragment, "this$0");

                // Uses the same action ids as the detail branch, but here play-from-beginning runs
                // as a coroutine, and there is no plain play or remove-from-recordings case.
                switch (id) {
                    case R.id.action_play_from_beginning:
                        FragmentExtensionsKt.getLifecycleScope(fragment).launch(new RecordingPlayerBindJob(fragment, null));
                        break;
                    case R.id.action_open_category: {
                        Recording recording = ((PlayerViewModel.State) fragment.getPlayerViewModel().getValue()).recording;
                        // A missing recording or category id ends the action without doing
                        // anything.
                        if (recording == null) {
                            break;
                        }
                        Number categoryId = recording.categoryId;
                        if (categoryId == null) {
                            break;
                        }

                        long categoryIdValue = categoryId.longValue();
                        BasePlayerFragment playbackFragment = fragment.playbackFragment;
                        // playbackFragment and navController must both be set before this action
                        // runs. If either is null, throwUninitialized is called and followed by
                        // throw null, so execution never continues with a null reference.
                        if (playbackFragment == null) {
                            Intrinsics.throwUninitialized("playbackFragment");
                            throw null;
                        }

                        // Playback is moved to the background before navigating away. Unlike the
                        // detail branch, the category screen is always opened as transparent here.
                        playbackFragment.setInBackground(true);
                        BaseFragment.selectContent$default(fragment, RecommendationType.Category, categoryIdValue, AnalyticsEvent.CategoryDetailEvent.instance, null, null, 24, null);
                        NavController navController = fragment.navController;
                        if (navController == null) {
                            Intrinsics.throwUninitialized("navController");
                            throw null;
                        }

                        NavController.navigate$default(navController, ParamFormatter.format("category_detail/", categoryIdValue, "?is_transparent=", true), null, null, 6, null);
                        break;
                    }
                    case R.id.action_add_to_my_list:
                        FragmentExtensionsKt.getLifecycleScope(fragment).launch(new RecordingPlayerRefreshCoroutine(fragment, null));
                        break;
                    case R.id.action_remove_from_my_list:
                        FragmentExtensionsKt.getLifecycleScope(fragment).launch(new RecordingPlayerBindUiCollector2(fragment, null));
                        break;
                }
                return;
            }
        }
    }

    /**
     * Only the arrival of a result matters: the key and bundle are checked for null but never
     * read. Tag 13 opens system settings from the account screen when a NavController is
     * available. Any other tag launches a player coroutine on the TV player fragment's lifecycle
     * scope.
     */
    @Override
    public void onFragmentResult(final String resultKey, final Bundle result) {
        switch (tag) {
            case 13: {
                AccountFragment fragment = (AccountFragment) target;
                int rowIndex = AccountFragment.initialRowIndex;
                Intrinsics.checkParameterNotNull(fragment, "this$0");
                Intrinsics.checkParameterNotNull(resultKey, "$noName_0");
                Intrinsics.checkParameterNotNull(result, "$noName_1");
                NavController navController = fragment.getNavController();
                if (navController != null) {
                    NavController.navigate$default(navController, "system_settings", null, null, 6, null);
                }
                return;
            }
            default: {
                TvPlayerFragment fragment = (TvPlayerFragment) target;
                KProperty<Object>[] fragmentProperties = TvPlayerFragment.delegatedProperties;
                Intrinsics.checkParameterNotNull(fragment, "this$0");
                Intrinsics.checkParameterNotNull(resultKey, "$noName_0");
                Intrinsics.checkParameterNotNull(result, "$noName_1");
                FragmentExtensionsKt.getLifecycleScope(fragment).launch(new PlayerEventCoroutine(fragment, null));
                return;
            }
        }
    }
    /**
     * Redirects focus between the two panes. When expanded, moving right goes to the right pane;
     * when collapsed, moving left goes to the left pane. Returning null in every other case lets
     * BrowseFrameLayout fall back to its normal focus search.
     */
    @Override
    public View onFocusSearch(final View focused, final int direction) {
        MainFragment fragment = (MainFragment) target;
        KProperty<Object>[] fragmentProperties = MainFragment.delegatedProperties;
        Intrinsics.checkParameterNotNull(fragment, "this$0");
        boolean expanded = fragment.expanded;
        if (expanded && direction == View.FOCUS_RIGHT) {

            return fragment.getBinding().rightPane;
        } else if (!expanded && direction == View.FOCUS_LEFT) {

            return fragment.getBinding().leftPane;
        }

        return null;
    }

    /**
     * Cancels the stored future once the task completes; false means a run already in progress is
     * not interrupted.
     */
    @Override
    public void onComplete(final Task event) {
        ((ScheduledFuture) target).cancel(false);
    }

    /**
     * Counts the latch down once per completed task, releasing threads that wait on it when the
     * count reaches zero; the task's result is ignored.
     */
    @Override
    public Object then(final Task event) {
        CountDownLatch latch = (CountDownLatch) target;
        ExecutorService executor = TaskUtils.EXECUTOR;
        latch.countDown();
        return null;
    }

    /**
     * Hands the stored playback parameters to each listener this is invoked with.
     */
    @Override
    public void invoke(final Player.Listener resourceProvider) {
        resourceProvider.onParametersChanged((PlaybackParameters) target);
    }

    /**
     * Delegates the time conversion to the stored mapper and returns its value unchanged.
     */
    @Override
    public long map(long paramLong) {
        return ((TimeMapper) target).convert(paramLong);
    }

    /**
     * The dispatched object is the listener, and the stored exception is the payload passed to it.
     */
    @Override
    public void dispatch(Object event) {
        Exception exception = (Exception) target;
        ((ErrorListener) event).onError(exception);

    }

    /**
     * Registers the handler while holding the proxy's monitor, so the delegate check and the
     * registration happen in one synchronized block. While the delegate is still a placeholder,
     * the handler is also kept in pendingHandlers. In every case it is passed to the current
     * delegate.
     */
    @Override
    public void whenAvailable(DeferredHandler stateChangeListener) {
        DeferredProxy proxy = (DeferredProxy) target;
        synchronized (proxy) {
            if (proxy.delegate instanceof PlaceholderDeferred) {
                proxy.pendingHandlers.add(stateChangeListener);
            }

            proxy.delegate.whenAvailable(stateChangeListener);
        }
    }
}
