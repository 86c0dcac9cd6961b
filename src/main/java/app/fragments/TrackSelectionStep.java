/*
 * Shows a leanback guided step listing a player's audio, subtitle or video tracks and applies the
 * user's choice. The track type comes from the fragment argument "track_type"; it picks the
 * optional Off or Auto entry, the track list, the guidance title and the analytics screen. A click
 * selects a track on the player, stores a preferred video bitrate in PlayerDefaults, or schedules
 * a background job reporting the audio or subtitle language, and then pops the step off the
 * navigation stack. On resume, focus moves to the first checked entry.
 */
package app.fragments;

import android.content.Intent;
import android.os.Bundle;

import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;
import androidx.leanback.widget.GuidedActionsStylist;
import androidx.navigation.fragment.NavHostFragment;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import app.auth.Screen;
import app.player.BasePlayer;
import app.player.PlayerDefaults;
import app.player.SubtitleTrack;
import app.player.AmlogicSubtitleManagerEnableTrack;
import eu.obvano.tv.player.TrackType;
import eu.obvano.tv.utils.AudioTextTrackChangedWorker;
import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import timber.log.Timber;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import mg.izytv.izytv.R;

public final class TrackSelectionStep extends BaseGuidedStepFragment {
    /**
     * Player whose tracks are listed and changed; every action applies to it directly.
     */
    public final BasePlayer<?> source;
    /**
     * Parsed on first use, so the arguments must be set before any method reads it; a missing or
     * unknown name throws.
     */
    public final Lazy trackType;
    /**
     * Computed once as true when the player has no overridden video track; later changes on the
     * player are not seen by this step.
     */
    public final Lazy autoEnabled;
    /**
     * Resolved lazily because requireContext() throws until the fragment is attached.
     */
    public final Lazy workManager;

    public TrackSelectionStep(BasePlayer<?> player) {
        this.source = player;
        final class TrackTypeInitializer extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                String string = TrackSelectionStep.this.requireArguments().getString("track_type");
                Intrinsics.checkNotNull(string);
                return TrackType.valueOf(string);
            }

            public TrackTypeInitializer(){
                super(0);
            }
        }
        trackType = kotlin.LazyKt.lazy(new TrackTypeInitializer());

        final class AutoEnabledInitializer extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return !TrackSelectionStep.this.source.hasOverriddenVideoTrack();
            }

            public AutoEnabledInitializer() {
                super(0);
            }
        }
        autoEnabled = kotlin.LazyKt.lazy(new AutoEnabledInitializer());

        final class WorkManagerInitializer extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return WorkManagerImpl.getInstance(TrackSelectionStep.this.requireContext());
            }

            public WorkManagerInitializer() {
                super(0);
            }
        }
        workManager = kotlin.LazyKt.lazy(new WorkManagerInitializer());
    }

    // Action ids: 1 = track, 2 = auto, 3 = off, 4 = cancel, 5 = divider
    @Override
    public void onCreateActions(List<GuidedAction> list, Bundle bundle) {
        // Only Text gets an Off entry and only Video an Auto entry; Audio starts directly with its
        // tracks.
        switch (getTrackType()) {
            case Text:
                list.add(new GuidedAction.Builder(this.requireContext())
                        .checked(!this.source.hasSelectedTrack())
                        .id(3L)
                        .title(this.getResources().getString(R.string.label_off))
                        .checkSetId(GuidedAction.DEFAULT_CHECK_SET_ID)
                        .build());
                break;
            case Video:
                list.add(new GuidedAction.Builder(this.requireContext())
                        .checked(((Boolean) this.autoEnabled.getValue()).booleanValue())
                        .id(2L)
                        .title(this.getResources().getString(R.string.label_auto))
                        .checkSetId(GuidedAction.DEFAULT_CHECK_SET_ID)
                        .build());
                break;
            default:
                break;
        }

        Iterable<? extends SubtitleTrack> trackList;
        switch (this.getTrackType()) {
            case Audio:
                trackList = this.source.getAudioTracks();
                break;
            case Text:
                trackList = this.source.getTextTracks();
                break;
            case Video:
                trackList = this.source.getVideoTracks();
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        List<GuidedAction> trackActions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(trackList, 10));
        for (SubtitleTrack track : trackList) {
            // Tracks of this class are replaced by a copy that has "Enable" as its third
            // constructor argument and keeps the other fields.
            if (track instanceof AmlogicSubtitleManagerEnableTrack) {
                AmlogicSubtitleManagerEnableTrack info = (AmlogicSubtitleManagerEnableTrack) track;
                track = new AmlogicSubtitleManagerEnableTrack(info.bitrate, info.selected, "Enable", info.language, info.order, info.trackType);
            }

            GuidedAction.Builder builder = new GuidedAction.Builder(this.requireContext());
            // While auto quality is on, no single video track is shown as checked
            boolean isSelected = !(((Boolean) this.autoEnabled.getValue()).booleanValue()
                    && this.getTrackType() == TrackType.Video
                    || !track.isSelected());
            // Every track action shares id 1, so the track itself rides in the intent extra for
            // onGuidedActionClicked to read back.
            Intent data = new Intent();
            data.putExtra("track", track);
            String label = track.getLabel();
            // For example, with Auto on, each Video track gets isSelected false, while an Audio
            // track is checked exactly when track.isSelected() is true. All entries share one
            // check set, so leanback treats them as a radio group.
            trackActions.add(builder
                    .checked(isSelected)
                    .id(1L)
                    .title(label)
                    .intent(data)
                    .checkSetId(GuidedAction.DEFAULT_CHECK_SET_ID)
                    .build());
        }
        list.addAll(trackActions);

        // Divider drawn by TrackSelectionPresenter; it is not focusable, so D-pad navigation skips
        // it.
        list.add(new GuidedAction.Builder(this.requireContext())
                .id(5L)
                .focusable(false)
                .build());

        // Cancel has no handler branch of its own; its click only pops the step.
        list.add(new GuidedAction.Builder(this.requireContext())
                .id(4L)
                .title(this.getResources().getString(R.string.label_cancel))
                .build());
    }

    @Override
    public void onGuidedActionClicked(GuidedAction data) {
        // Dispatch by id: 2 resets to automatic, 3 turns tracks off, 1 applies the track carried
        // in the intent; any other id goes straight to the pop at the end.
        Long actionId = data == null ? null : data.getId();
        if (actionId == null || actionId != 2L) {
            if (actionId == null || actionId != 3L) {
                if (actionId != null && actionId == 1L) {
                    Intent intent = data.getIntent();
                    if (intent != null) {
                        Serializable extra = intent.getSerializableExtra("track");
                        if (extra != null) {
                            SubtitleTrack track = null;
                            if (extra instanceof SubtitleTrack) {
                                track = (SubtitleTrack) extra;
                            }
                            if (track != null) {
                                this.source.selectTrack(this.getTrackType(), track);
                                switch (this.getTrackType()) {
                                    case Audio:
                                    case Text:
                                        // Audio and subtitle choices are reported with the chosen
                                        // track's language.
                                        this.enqueueTrackChangedWork(track.getLanguage());
                                        break;
                                    case Video: {
                                        Integer bitrate = track.getBitrate();
                                        // A track without a bitrate stores 0, the same value the
                                        // Auto branch stores; a track with bitrate 3000000 stores
                                        // 3000000.
                                        int preferredBitrate = bitrate == null ? 0 : bitrate;
                                        PlayerDefaults.value = preferredBitrate;
                                        Timber.d("preferredBitrate: %d", preferredBitrate);
                                        break;
                                    }
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                }
            } else {
                // Off is offered only for Text, so this clears the subtitle and reports a change
                // with a null language.
                this.source.selectTrack(this.getTrackType(), null);
                this.enqueueTrackChangedWork(null);
            }
        } else {
            // Auto also clears the selection by passing null, and for Video resets the stored
            // preferred bitrate to 0; no change is reported.
            this.source.selectTrack(this.getTrackType(), null);
            if (this.getTrackType() == TrackType.Video) {
                PlayerDefaults.value = 0;
                Timber.d("preferredBitrate: %d", 0);
            }
        }

        // Every branch ends here, including Cancel, so the step closes after any single click.
        NavHostFragment.findNavController(this).popBackStack();
    }

    @Override
    public Screen currentScreen() {
        // Maps the track type to the analytics screen reported for this step.
        Screen screen;
        switch (this.getTrackType()) {
            case Audio:
                screen = Screen.AudioSelectionScreen.INSTANCE;
                break;
            case Text:
                screen = Screen.ClosedCaptionsSelectionScreen.INSTANCE;
                break;
            case Video:
                screen = Screen.BitrateSelectionScreen.INSTANCE;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        return screen;
    }

    @Override
    public GuidedActionsStylist onCreateActionsStylist() {
        // Supplies the stylist that renders id 5 as a divider.
        return new TrackSelectionPresenter(getContext());
    }

    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle data) {
        String title;
        switch (this.getTrackType()) {
            case Audio:
                title = this.getResources().getString(R.string.label_audio);
                break;
            case Text:
                title = this.getResources().getString(R.string.label_closed_captions);
                break;
            case Video:
                title = this.getResources().getString(R.string.label_video_quality);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        // Only a title is set; description, breadcrumb and icon stay null.
        return new GuidanceStylist.Guidance(title, null, null, null);
    }

    public final TrackType getTrackType() {
        return (TrackType) this.trackType.getValue();
    }

    /**
     * Schedules one AudioTextTrackChangedWorker run carrying the channel id, VOD id, language and
     * track type name; Video returns without scheduling anything.
     */
    public final void enqueueTrackChangedWork(String language) {
        Bundle arguments = this.requireArguments();
        // Bundle.getLong yields 0 for a missing key, so either id is sent as 0 when its argument
        // is absent.
        long channelId = arguments.getLong("channel_id");
        long vodId = arguments.getLong("vod_id");
        String trackTypeName;
        switch (this.getTrackType()) {
            case Audio:
                trackTypeName = "audio";
                break;
            case Text:
                trackTypeName = "subtitles";
                break;
            default:
                return;
        }

        OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(AudioTextTrackChangedWorker.class);
        // The work waits until a network connection exists, so a change made offline is reported
        // later.
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        requestBuilder.setConstraints(constraints);

        // Input keys are channel_id, vodId, language and track_type; language is null when Off was
        // chosen.
        HashMap<String, Object> map = new HashMap<>();
        map.put("channel_id", channelId);
        map.put("vodId", vodId);
        map.put("language", language);
        map.put("track_type", trackTypeName);
        Data inputData = new Data(map);
        Data.toByteArrayInternal(inputData);
        requestBuilder.setInputData(inputData);

        // Tagged with the worker's class name, so WorkManager can look up or cancel these requests
        // by that tag.
        requestBuilder.addTag("eu.obvano.tv.utils.AudioTextTrackChangedWorker");
        OneTimeWorkRequest request = requestBuilder.build();
        ((WorkManager) this.workManager.getValue()).enqueue(request);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: for Text with Off unchecked and the second of two tracks checked, the list is
        // Off, track, track, divider, Cancel, and position becomes 2; with nothing checked it is
        // -1.
        List<GuidedAction> actions = this.getActions();
        Iterator<GuidedAction> iterator = actions.iterator();
        int position = 0;

        // Focus the first checked action, or -1 when none is checked
        while (true) {
            if (!iterator.hasNext()) {
                position = -1;
                break;
            }
            if (iterator.next().isChecked()) {
                break;
            }
            position++;
        }

        this.setSelectedActionPosition(position);
    }

    @Override
    public int onProvideTheme() {
        return R.style.BaseGuidedStep2Transparent;
    }
}
