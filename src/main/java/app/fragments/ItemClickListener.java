/*
 * Routes leanback item clicks from seven kinds of browse screen to the matching action: launching
 * an installed app, opening the TV player route for a channel, collapsing the main menu, updating
 * a menu grid's selection, choosing a profile, starting channel playback in place, or opening an
 * event's details. A single class serves all screens; the integer kind picks the switch branch,
 * and the stored fragment is cast to the type that branch expects. Each branch first checks the
 * clicked item's class, so clicks on other item types do nothing, except in the menu-grid branch,
 * which still forwards the click. The app, channel and event branches record the selection for
 * analytics before acting.
 */
package app.fragments;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.BaseOnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.auth.AnalyticsEvent;
import app.home.ChannelCardModel;
import app.home.EventCardModel;
import app.model.IconItem;
import app.tvui.PlayerInteractor;
import app.viewmodels.MenuItem;
import eu.obvano.data.model.Profile;
import eu.obvano.data.model.RecommendationType;
import eu.obvano.tv.fragments.AppsFragment;
import eu.obvano.tv.fragments.ChannelsFragment;
import eu.obvano.tv.fragments.MainMenuFragment;
import eu.obvano.tv.fragments.ProfileSelectionFragment;
import eu.obvano.tv.fragments.TvChannelsFragment;
import eu.obvano.tv.fragments.TvEventsFragment;
import androidx.navigation.ActivityKt;
import androidx.fragment.app.FragmentKt;
import androidx.core.os.BundleKt;
import com.squareup.moshi.Moshi;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

import java.util.Iterator;
import java.util.List;

import mg.izytv.izytv.R;

public final class ItemClickListener implements OnItemViewClickedListener {
    /**
     * Selects the branch in onItemClicked: 0 apps, 1 channels, 2 main menu, 3 menu grid, 4 profile
     * selection, 5 TV channels; any other value falls to the events branch.
     */
    public final int kind;
    /**
     * Held as Object and cast per branch, so a kind paired with a fragment of another class throws
     * ClassCastException on the first click.
     */
    public final Object fragment;

    public ItemClickListener(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        switch (this.kind) {
            case 0: {
                AppsFragment appsFragment = (AppsFragment) this.fragment;
                // Skips the launch when the fragment is no longer attached, since startActivity on
                // a detached fragment throws.
                if (item instanceof IconItem && appsFragment.isAdded()) {
                    RecommendationType type = RecommendationType.App;
                    IconItem iconItem = (IconItem) item;
                    String packageName = iconItem.activityInfo.packageName;
                    appsFragment.trackContentSelection(type, packageName, AnalyticsEvent.AppLaunchEvent.INSTANCE, null, null);
                    ActivityInfo activityInfo = iconItem.activityInfo;
                    String applicationPackage = activityInfo.applicationInfo.packageName;
                    // Builds a main intent for the exact activity component, taking the package
                    // from the activity's application info rather than from the activity's own
                    // package field used for analytics.
                    Intent intent = Intent.makeMainActivity(new ComponentName(applicationPackage, activityInfo.name));
                    intent.addFlags(268435456);
                    appsFragment.startActivity(intent);
                }
                return;
            }
            case 1: {
                ChannelsFragment channelsFragment = (ChannelsFragment) this.fragment;
                if (item instanceof ChannelCardModel) {
                    RecommendationType type = RecommendationType.Channel;
                    ChannelCardModel channel = (ChannelCardModel) item;
                    BaseFragment.selectContent$default(channelsFragment, type, channel.channelId, AnalyticsEvent.ChannelPlaybackEvent.INSTANCE, null, null, 24, null);
                    FragmentActivity activity = channelsFragment.getActivity();
                    // Without an activity there is no nav host to look up, so the click is still
                    // recorded but no navigation happens.
                    if (activity != null) {
                        ActivityKt.findNavController(activity, R.id.nav_host_fragment_container_view)
                                .navigate("tv_player/" + channel.channelId + "?date=" + null + "&ignore_follow=false");
                    }
                }
                return;
            }
            case 2: {
                MainFragment mainFragment = (MainFragment) this.fragment;
                if (item instanceof MenuItem) {
                    // Collapsing the menu and requesting focus on the content view moves D-pad
                    // focus out of the menu.
                    mainFragment.setMenuExpanded(false, true);
                    mainFragment.getBinding().contentView.requestFocus();
                }
                return;
            }
            case 3: {
                MainMenuFragment.GridFragment gridFragment = (MainMenuFragment.GridFragment) this.fragment;
                Row clickedRow = (Row) row;
                if (item instanceof MenuItem) {
                    // The old selection is read before select() replaces it, so both the old and
                    // the new cell can be redrawn.
                    MenuItem previous = gridFragment.getSelectionHolder().getSelectedItem();
                    gridFragment.getSelectionHolder().select((MenuItem) item);
                    if (previous != null) {
                        List list = gridFragment.getPresenterSelector().unmodifiableList();
                        Iterator iterator = list.iterator();
                        int index = 0;
                        // Refresh the previously selected entry (-1 when it is no longer listed)
                        while (true) {
                            if (iterator.hasNext()) {
                                // Matches by id rather than by identity, so a rebuilt MenuItem
                                // with the same id still counts as the previous entry.
                                if (!Intrinsics.areEqual(((MenuItem) iterator.next()).id, previous.id)) {
                                    index++;
                                    continue;
                                }
                            } else {
                                index = -1;
                            }
                            gridFragment.getPresenterSelector().notifyItemRangeChanged(index, 1);
                            break;
                        }
                    }
                    // Redraws the newly selected cell; indexOf looks up the clicked item itself,
                    // unlike the id search above.
                    int indexOf = gridFragment.getPresenterSelector().indexOf(item);
                    gridFragment.getPresenterSelector().notifyItemRangeChanged(indexOf, 1);
                }

                // The click is forwarded even when the item is not a MenuItem, so the grid's own
                // listener sees every click.
                OnItemViewClickedListener gridPresenter = gridFragment.gridPresenter;
                if (gridPresenter != null) {
                    gridPresenter.onItemClicked(itemViewHolder, item, rowViewHolder, clickedRow);
                }
                return;
            }
            case 4: {
                ProfileSelectionFragment profileSelectionFragment = (ProfileSelectionFragment) this.fragment;
                if (item instanceof Profile) {
                    Profile profile = (Profile) item;
                    // The PIN screen is shown only when the profile both has a PIN and requires
                    // one; otherwise the profile is returned straight away.
                    if (profile.getPin() != null && profile.isPinRequired()) {
                        NavController navController = NavHostFragment.findNavController(profileSelectionFragment);
                        Koin koin = GlobalContext.INSTANCE.get();
                        // Moshi comes from the global Koin container; the profile travels to the
                        // pin route as URI-encoded JSON because route arguments are strings.
                        Moshi registry = (Moshi) koin.get(Reflection.getOrCreateKotlinClass(Moshi.class), null, null);
                        navController.navigate("pin?profile=" + Uri.encode(registry.adapter(Profile.class).toJson(profile)));
                    } else {
                        // Delivers the Profile under the key "profile" to whatever listener is
                        // registered for this result key.
                        FragmentKt.setFragmentResult(profileSelectionFragment, "ProfileSelectionFragment.onProfileSelected",
                                BundleKt.bundleOf(new Pair<>("profile", item)));
                    }
                }
                return;
            }
            case 5: {
                TvChannelsFragment tvChannelsFragment = (TvChannelsFragment) this.fragment;
                if (item instanceof ChannelCardModel) {
                    RecommendationType type = RecommendationType.Channel;
                    ChannelCardModel channel = (ChannelCardModel) item;
                    BaseFragment.selectContent$default(tvChannelsFragment, type, channel.channelId, AnalyticsEvent.ChannelPlaybackEvent.INSTANCE, null, null, 24, null);
                    // Unlike the channels branch, playback starts in place through the fragment's
                    // player interactor instead of by navigation.
                    tvChannelsFragment.playerInteractor.playTv(channel.channelId, null, false);
                }
                return;
            }
            default: {
                TvEventsFragment tvEventsFragment = (TvEventsFragment) this.fragment;
                if (item instanceof EventCardModel) {
                    RecommendationType type = RecommendationType.TV;
                    EventCardModel event = (EventCardModel) item;
                    BaseFragment.selectContent$default(tvEventsFragment, type, event.eventId, AnalyticsEvent.EventDetailEvent.INSTANCE, null, null, 24, null);
                    NavHostFragment.findNavController(tvEventsFragment).navigate("event_detail/" + event.eventId + "?is_transparent=true");
                }
                return;
            }
        }
    }
}
