/*
 * Builds the main navigation graph from a controller. buildRoutes creates a graph builder on the
 * controller's navigator provider, then for each screen makes a destination from a route pattern
 * and a fragment class, declares its arguments and adds it to the builder's list. Every
 * placeholder in braces inside a route is matched by a same-named key put into that destination's
 * argument map d, and some destinations also declare keys that their pattern does not mention. The
 * graph is produced only after all twelve destinations are added. The c() override returns a value
 * read through i9_2, cast to int.
 */
package app.navigation;

import androidx.fragment.app.Fragment;

import eu.obvano.tv.fragments.CategoryDetailFragment;
import eu.obvano.tv.fragments.EventDetailFragment;
import eu.obvano.tv.fragments.NextPlaybackItemsFragment;
import eu.obvano.tv.fragments.RecordingDetailFragment;
import eu.obvano.tv.fragments.TvChannelsFragment;
import eu.obvano.tv.fragments.TvEventsFragment;
import eu.obvano.tv.fragments.VodDetailFragment;

import app.fragments.PinFragment;
import app.fragments.PlaybackTimeoutFragment;
import app.fragments.TrackSelectionStep;
import app.fragments.TvGuideFragment;

import fd.s_2;

import java.util.Map;

import k1.c0_2;
import k1.g0_2;
import k1.v;
import k1.w_2;

import kc.DateNavTypes;
import kc.NavTypes;

import app.core.i9_2;

import t6.k1_2;
import t6.l1_2;
import t6.m1_2;

public final class NavGraphBuilder implements k1_2 {
	/**
	 * Stateless singleton; buildRoutes is static and needs no instance.
	 */
	public static final NavGraphBuilder INSTANCE = new NavGraphBuilder();

	/**
	 * Each call creates new destination and argument objects from scratch, reading only the
	 * navigator provider v_2 from the controller.
	 */
	public static final v buildRoutes(k1.j_2 navController) {
		g0_2 navigatorProvider = navController.v_2;
		// The second argument, "empty", matches the route string of the plain Fragment destination
		// added further down.
		w_2 graphBuilder = new w_2(navigatorProvider, "empty", null);

		// category_id is a path segment and is_transparent a query parameter; each name in braces
		// gets an entry in the map d below.
		m1.d_2 categoryDetail = new m1.d_2(graphBuilder.g.c(m1.c_2.class), "category_detail/{category_id}?is_transparent={is_transparent}",
				s_2.a(CategoryDetailFragment.class));
		Map<String, k1.e_2> categoryDetailArgs = categoryDetail.d;
		k1.f_2 categoryIdArg = new k1.f_2();
		categoryIdArg.b(c0_2.f);
		categoryDetailArgs.put("category_id", categoryIdArg.a.a());
		Map<String, k1.e_2> categoryDetailArgs2 = categoryDetail.d;
		k1.f_2 categoryTransparentArg = new k1.f_2();
		// is_transparent gets Boolean.FALSE together with c0_2.j; the same pairing recurs for
		// every is_transparent key in this method, while the id keys get a type only.
		categoryTransparentArg.a(Boolean.FALSE);
		categoryTransparentArg.b(c0_2.j);
		categoryDetailArgs2.put("is_transparent", categoryTransparentArg.a.a());
		// The destination is finished with b() only after all its arguments are in d, then
		// appended to the builder's list.
		graphBuilder.i.add(categoryDetail.b());

		m1.d_2 eventDetail = new m1.d_2(graphBuilder.g.c(m1.c_2.class), "event_detail/{event_id}?is_transparent={is_transparent}",
				s_2.a(EventDetailFragment.class));
		Map<String, k1.e_2> eventDetailArgs = eventDetail.d;
		k1.f_2 eventIdArg = new k1.f_2();
		eventIdArg.b(c0_2.f);
		eventDetailArgs.put("event_id", eventIdArg.a.a());
		Map<String, k1.e_2> eventDetailArgs2 = eventDetail.d;
		k1.f_2 eventTransparentArg = new k1.f_2();
		eventTransparentArg.a(Boolean.FALSE);
		eventTransparentArg.b(c0_2.j);
		eventDetailArgs2.put("is_transparent", eventTransparentArg.a.a());
		graphBuilder.i.add(eventDetail.b());

		// No arguments: this is the destination for the "empty" route passed to the builder above.
		m1.d_2 empty = new m1.d_2(graphBuilder.g.c(m1.c_2.class), "empty", s_2.a(Fragment.class));
		graphBuilder.i.add(empty.b());

		// Both item_id and item_type are query parameters declared without values.
		m1.d_2 nextPlaybackItems = new m1.d_2(graphBuilder.g.c(m1.c_2.class), "next_playback_items?item_id={item_id}&item_type={item_type}",
				s_2.a(NextPlaybackItemsFragment.class));
		Map<String, k1.e_2> nextPlaybackItemsArgs = nextPlaybackItems.d;
		k1.f_2 itemIdArg = new k1.f_2();
		itemIdArg.b(c0_2.f);
		nextPlaybackItemsArgs.put("item_id", itemIdArg.a.a());
		Map<String, k1.e_2> nextPlaybackItemsArgs2 = nextPlaybackItems.d;
		k1.f_2 itemTypeArg = new k1.f_2();
		itemTypeArg.b(c0_2.l);
		nextPlaybackItemsArgs2.put("item_type", itemTypeArg.a.a());
		graphBuilder.i.add(nextPlaybackItems.b());

		// Only profile appears as a placeholder; is_dismissable and is_in_player are declared with
		// Boolean.TRUE although the pattern does not mention them.
		m1.d_2 pin = new m1.d_2(graphBuilder.g.c(m1.c_2.class), "pin?profile={profile}", s_2.a(PinFragment.class));
		Map<String, k1.e_2> pinArgs = pin.d;
		k1.f_2 dismissableArg = new k1.f_2();
		dismissableArg.a(Boolean.TRUE);
		dismissableArg.b(c0_2.j);
		pinArgs.put("is_dismissable", dismissableArg.a.a());
		Map<String, k1.e_2> pinArgs2 = pin.d;
		k1.f_2 pinInPlayerArg = new k1.f_2();
		pinInPlayerArg.a(Boolean.TRUE);
		pinInPlayerArg.b(c0_2.j);
		pinArgs2.put("is_in_player", pinInPlayerArg.a.a());
		Map<String, k1.e_2> pinArgs3 = pin.d;
		k1.f_2 profileArg = new k1.f_2();
		// profile takes NavTypes.PROFILE instead of one of the c0_2 constants.
		profileArg.b(NavTypes.PROFILE);
		pinArgs3.put("profile", profileArg.a.a());
		graphBuilder.i.add(pin.b());

		m1.d_2 playbackTimeout = new m1.d_2(graphBuilder.g.c(m1.c_2.class), "playback_timeout", s_2.a(PlaybackTimeoutFragment.class));
		graphBuilder.i.add(playbackTimeout.b());

		m1.d_2 recordingDetail = new m1.d_2(graphBuilder.g.c(m1.c_2.class), "recording_detail/{event_id}?is_transparent={is_transparent}",
				s_2.a(RecordingDetailFragment.class));
		Map<String, k1.e_2> recordingDetailArgs = recordingDetail.d;
		k1.f_2 recordingEventIdArg = new k1.f_2();
		recordingEventIdArg.b(c0_2.f);
		recordingDetailArgs.put("event_id", recordingEventIdArg.a.a());
		Map<String, k1.e_2> recordingDetailArgs2 = recordingDetail.d;
		k1.f_2 recordingTransparentArg = new k1.f_2();
		recordingTransparentArg.a(Boolean.FALSE);
		recordingTransparentArg.b(c0_2.j);
		recordingDetailArgs2.put("is_transparent", recordingTransparentArg.a.a());
		graphBuilder.i.add(recordingDetail.b());

		// channel_id and vod_id are given 0 with c0_2.f; track_type gets no value, only c0_2.l.
		m1.d_2 trackSelection = new m1.d_2(graphBuilder.g.c(m1.c_2.class),
				"track_selection?track_type={track_type}&channel_id={channel_id}&vod_id={vod_id}", s_2.a(TrackSelectionStep.class));
		Map<String, k1.e_2> trackSelectionArgs = trackSelection.d;
		k1.f_2 channelIdArg = new k1.f_2();
		channelIdArg.a(0);
		channelIdArg.b(c0_2.f);
		trackSelectionArgs.put("channel_id", channelIdArg.a.a());
		Map<String, k1.e_2> trackSelectionArgs2 = trackSelection.d;
		k1.f_2 trackTypeArg = new k1.f_2();
		trackTypeArg.b(c0_2.l);
		trackSelectionArgs2.put("track_type", trackTypeArg.a.a());
		Map<String, k1.e_2> trackSelectionArgs3 = trackSelection.d;
		k1.f_2 vodIdArg = new k1.f_2();
		vodIdArg.a(0);
		vodIdArg.b(c0_2.f);
		trackSelectionArgs3.put("vod_id", vodIdArg.a.a());
		graphBuilder.i.add(trackSelection.b());

		m1.d_2 tvChannels = new m1.d_2(graphBuilder.g.c(m1.c_2.class), "tv_channels?channel_id={channel_id}",
				s_2.a(TvChannelsFragment.class));
		Map<String, k1.e_2> tvChannelsArgs = tvChannels.d;
		k1.f_2 tvChannelsChannelIdArg = new k1.f_2();
		tvChannelsChannelIdArg.b(c0_2.f);
		tvChannelsArgs.put("channel_id", tvChannelsChannelIdArg.a.a());
		graphBuilder.i.add(tvChannels.b());

		m1.d_2 tvEvents = new m1.d_2(graphBuilder.g.c(m1.c_2.class), "tv_events?channel_id={channel_id}&event_id={event_id}",
				s_2.a(TvEventsFragment.class));
		Map<String, k1.e_2> tvEventsArgs = tvEvents.d;
		k1.f_2 tvEventsChannelIdArg = new k1.f_2();
		tvEventsChannelIdArg.b(c0_2.f);
		tvEventsArgs.put("channel_id", tvEventsChannelIdArg.a.a());
		Map<String, k1.e_2> tvEventsArgs2 = tvEvents.d;
		k1.f_2 tvEventsEventIdArg = new k1.f_2();
		tvEventsEventIdArg.b(c0_2.f);
		tvEventsArgs2.put("event_id", tvEventsEventIdArg.a.a());
		graphBuilder.i.add(tvEvents.b());

		// Three keys are declared; is_in_player is absent from the pattern and set to
		// Boolean.TRUE, as in pin.
		m1.d_2 tvGuide = new m1.d_2(graphBuilder.g.c(m1.c_2.class), "tv_guide?channel_id={channel_id}&date={date}",
				s_2.a(TvGuideFragment.class));
		Map<String, k1.e_2> tvGuideArgs = tvGuide.d;
		k1.f_2 tvGuideChannelIdArg = new k1.f_2();
		tvGuideChannelIdArg.b(c0_2.f);
		tvGuideArgs.put("channel_id", tvGuideChannelIdArg.a.a());
		Map<String, k1.e_2> tvGuideArgs2 = tvGuide.d;
		k1.f_2 dateArg = new k1.f_2();
		// date starts from null with the a.b flag set before DateNavTypes.DATE is applied;
		// error_description in PlayStateFactory.errorRoute follows the same order.
		dateArg.a(null);
		dateArg.a.b = true;
		dateArg.b(DateNavTypes.DATE);
		tvGuideArgs2.put("date", dateArg.a.a());
		Map<String, k1.e_2> tvGuideArgs3 = tvGuide.d;
		k1.f_2 tvGuideInPlayerArg = new k1.f_2();
		tvGuideInPlayerArg.a(Boolean.TRUE);
		tvGuideInPlayerArg.b(c0_2.j);
		tvGuideArgs3.put("is_in_player", tvGuideInPlayerArg.a.a());
		graphBuilder.i.add(tvGuide.b());

		// Last destination added; vod_id is a path segment and is_transparent again gets
		// Boolean.FALSE.
		m1.d_2 vodDetail = new m1.d_2(graphBuilder.g.c(m1.c_2.class), "vod_detail/{vod_id}?is_transparent={is_transparent}",
				s_2.a(VodDetailFragment.class));
		Map<String, k1.e_2> vodDetailArgs = vodDetail.d;
		k1.f_2 vodDetailIdArg = new k1.f_2();
		vodDetailIdArg.b(c0_2.f);
		vodDetailArgs.put("vod_id", vodDetailIdArg.a.a());
		Map<String, k1.e_2> vodDetailArgs2 = vodDetail.d;
		k1.f_2 vodTransparentArg = new k1.f_2();
		vodTransparentArg.a(Boolean.FALSE);
		vodTransparentArg.b(c0_2.j);
		vodDetailArgs2.put("is_transparent", vodTransparentArg.a.a());
		graphBuilder.i.add(vodDetail.b());

		// Only now is the graph produced from everything added to the builder.
		return graphBuilder.b();
	}

	/**
	 * Returns the value of i9_2.b.c().x() cast to int and boxed as an Integer.
	 */
	@Override
	public Object c() {
		l1_2 supplier = m1_2.b;
		return (int) i9_2.b.c().x();
	}
}
