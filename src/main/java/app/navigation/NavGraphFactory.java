/*
 * Builds the app's navigation graph from code rather than XML. It registers every fragment and
 * activity destination with its route pattern, typed arguments and defaults. The eight content
 * destinations (category, event, recording detail and player, TV player, VOD detail and player,
 * VOD genre list) also get deep link patterns under both the app's URI scheme and the portal's
 * https host. When a Vendor is supplied, its portal URL and scheme add two more patterns per
 * destination. The caller's initial portal and startup action become default arguments of the
 * "main" destination.
 */
package app.navigation;

import eu.obvano.data.model.Portal;
import eu.obvano.data.model.Vendor;
import eu.obvano.tv.activities.AppPreferencesActivity;
import eu.obvano.tv.activities.SystemSettingsActivity;
import eu.obvano.tv.fragments.CategoryDetailFragment;
import eu.obvano.tv.fragments.EventDetailFragment;
import eu.obvano.tv.fragments.ProfileSelectionFragment;
import eu.obvano.tv.fragments.RecordingDetailFragment;
import eu.obvano.tv.fragments.VodDetailFragment;
import eu.obvano.tv.fragments.VodsFragment;
import eu.obvano.tv.fragments.YouTubePlayerFragment;
import eu.obvano.tv.viewmodels.StartupAction;

import app.fragments.PinSettingsFragment;
import app.fragments.DvbRegionSelectionFragment;
import app.fragments.MainFragment;
import app.fragments.ImageDetailFragment;
import app.fragments.ProviderFragment;
import app.fragments.RecordingPlayerFragment;
import app.fragments.TvPlayerFragment;
import app.fragments.LoginQrFragment;
import app.fragments.LoginFragment;
import app.fragments.VodPlayerFragment;
import app.fragments.ExitConfirmationFragment;
import app.fragments.LogoutConfirmationFragment;
import app.fragments.LoginFacebookFragment;
import app.fragments.PinFragment;
import app.fragments.WebViewFragment;
import app.fragments.WebViewFragment2;
import app.fragments.XVideosFragment;
import app.fragments.LoginGoogleFragment;
import app.fragments.LoginMacFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import navgraph.ActivityDestinationBuilder;
import androidx.navigation.ActivityNavigator;
import navgraph.ArgumentBuilder;
import navgraph.GraphBuilder;
import androidx.navigation.NavController;
import navgraph.NavDeepLinkBuilder;
import androidx.navigation.NavGraph;
import navgraph.NavTypes;

import fragmentnav.FragmentDestinationBuilder;
import androidx.navigation.fragment.FragmentNavigator;

import mg.izytv.izytv.R;

import navtypes.DateNavType;
import navtypes.PortalNavType;
import navtypes.ProfileNavType;
import navtypes.StartupActionNavType;

public final class NavGraphFactory {
  /**
   * Shared instance of the factory; buildNavGraph is static and reads no instance state, so calls
   * through INSTANCE and through the class behave the same.
   */
  public static final NavGraphFactory INSTANCE = new NavGraphFactory();

  /**
   * Works through a single builder, g, in a fixed sequence: for each destination it creates a
   * builder, attaches its arguments and deep links, calls build(), and adds the result to g. The
   * finished NavGraph is produced by g.build() at the end. vendor may be null, and then only the
   * default deep link patterns are added. initialContentPortal and startupAction are stored as
   * argument defaults, so the graph must be rebuilt to change them.
   */
  public static NavGraph buildNavGraph(NavController navController, Portal initialContentPortal,
      StartupAction startupAction, Vendor vendor) {
    String portalUrl = "https://" + navController.getContext().getString(R.string.portal_uri) + "/";
    String appItemUrlSchema =
        navController.getContext().getString(R.string.vendor_name) + "://";
    // Vendor specific deep links are only added when they differ from the default ones.
    String vendorPortalUrl = vendor != null && vendor.portalUrl != null ?
        (vendor.portalUrl.endsWith("/") ? vendor.portalUrl : vendor.portalUrl + "/") :
        null;
    // Unlike the portal URL above, which is only normalised to end in "/", the vendor scheme just
    // gets "://" appended; a null vendor or null deepLinkScheme leaves it null, which skips every
    // vendor scheme pattern below.
    String vendorDeepLinkUrlSchema = vendor != null && vendor.deepLinkScheme != null ?
        vendor.deepLinkScheme + "://" :
        null;
    // The "main" string passed here matches the route of the MainFragment destination registered
    // further down; both builder calls use the navigator provider taken from navController.
    GraphBuilder g = new GraphBuilder(navController.getNavigatorProvider(), "main", null);
    // Activity destinations are built with the ActivityNavigator from the same provider, so
    // navigating to "app_preferences" starts AppPreferencesActivity instead of swapping a
    // fragment.
    ActivityDestinationBuilder appPreferences =
        new ActivityDestinationBuilder(g.getProvider().getNavigator(ActivityNavigator.class),
            "app_preferences");
    appPreferences.setActivityClass(Reflection.getOrCreateKotlinClass(AppPreferencesActivity.class));
    g.getDestinations().add(appPreferences.build());
    // category_id is a path placeholder, while is_transparent sits in the query part of the route;
    // each braced name must match an argument key declared below, or its value cannot reach the
    // fragment.
    FragmentDestinationBuilder categoryDetail =
        new FragmentDestinationBuilder(g.getProvider().getNavigator(FragmentNavigator.class),
            "category_detail/{category_id}?is_transparent={is_transparent}",
            Reflection.getOrCreateKotlinClass(CategoryDetailFragment.class));
    // Declared LONG with no default, so the value captured from the route or a deep link must
    // parse as a long.
    categoryDetail.getArguments().put("category_id", new ArgumentBuilder().setType(NavTypes.LONG).build());
    // Defaults to false, so callers and deep links that omit the query parameter still get a
    // value.
    categoryDetail.getArguments().put("is_transparent",
        new ArgumentBuilder().setDefaultValue(false).setType(NavTypes.BOOLEAN).build());
    categoryDetail.getDeepLinks()
        .add(new NavDeepLinkBuilder().setUriPattern(appItemUrlSchema + "category/detail/{category_id}")
            .build());
    categoryDetail.getDeepLinks()
        .add(new NavDeepLinkBuilder().setUriPattern(portalUrl + "category/detail/{category_id}")
            .build());
    if (vendorPortalUrl != null && !Intrinsics.areEqual(vendorPortalUrl, portalUrl)) {
      categoryDetail.getDeepLinks()
          .add(new NavDeepLinkBuilder().setUriPattern(
              vendorPortalUrl + "category/detail/{category_id}").build());
    }
    // The comparison is exact string equality, so a vendor scheme that differs from vendor_name
    // only in letter case still produces an extra pattern.
    if (vendorDeepLinkUrlSchema != null
        && !Intrinsics.areEqual(vendorDeepLinkUrlSchema, appItemUrlSchema)) {
      categoryDetail.getDeepLinks()
          .add(new NavDeepLinkBuilder().setUriPattern(
              vendorDeepLinkUrlSchema + "category/detail/{category_id}").build());
    }
    // build() is called only after every argument and deep link for this destination has been
    // attached; the same ordering is repeated for each destination below.
    g.getDestinations().add(categoryDetail.build());
    // dvb_network, remaining_dvb_networks and uiStyle are braced placeholders in this route;
    // uiStyle defaults to 1 when absent.
    FragmentDestinationBuilder dvbRegionSelection =
        new FragmentDestinationBuilder(g.getProvider().getNavigator(FragmentNavigator.class),
            "dvb_region_selection/{dvb_network}?remaining_dvb_networks"
                + "={remaining_dvb_networks}&uiStyle={uiStyle}",
            Reflection.getOrCreateKotlinClass(DvbRegionSelectionFragment.class));
    // Required path segment typed as STRING.
    dvbRegionSelection.getArguments().put("dvb_network", new ArgumentBuilder().setType(NavTypes.STRING).build());
    // Declared STRING_ARRAY with no default and bound to the remaining_dvb_networks query
    // placeholder in the route.
    dvbRegionSelection.getArguments()
        .put("remaining_dvb_networks", new ArgumentBuilder().setType(NavTypes.STRING_ARRAY).build());
    dvbRegionSelection.getArguments()
        .put("uiStyle", new ArgumentBuilder().setDefaultValue(1).setType(NavTypes.INT).build());
    g.getDestinations().add(dvbRegionSelection.build());
    // Same layout as category_detail: a required LONG path id, an optional is_transparent flag,
    // and up to four deep link patterns under "event/detail/".
    FragmentDestinationBuilder eventDetail =
        new FragmentDestinationBuilder(g.getProvider().getNavigator(FragmentNavigator.class),
            "event_detail/{event_id}?is_transparent={is_transparent}",
            Reflection.getOrCreateKotlinClass(EventDetailFragment.class));
    eventDetail.getArguments().put("event_id", new ArgumentBuilder().setType(NavTypes.LONG).build());
    eventDetail.getArguments().put("is_transparent",
        new ArgumentBuilder().setDefaultValue(false).setType(NavTypes.BOOLEAN).build());
    eventDetail.getDeepLinks()
        .add(new NavDeepLinkBuilder().setUriPattern(appItemUrlSchema + "event/detail/{event_id}")
            .build());
    eventDetail.getDeepLinks()
        .add(new NavDeepLinkBuilder().setUriPattern(portalUrl + "event/detail/{event_id}")
            .build());
    if (vendorPortalUrl != null && !Intrinsics.areEqual(vendorPortalUrl, portalUrl)) {
      eventDetail.getDeepLinks()
          .add(new NavDeepLinkBuilder().setUriPattern(
              vendorPortalUrl + "event/detail/{event_id}").build());
    }
    if (vendorDeepLinkUrlSchema != null
        && !Intrinsics.areEqual(vendorDeepLinkUrlSchema, appItemUrlSchema)) {
      eventDetail.getDeepLinks()
          .add(new NavDeepLinkBuilder().setUriPattern(
              vendorDeepLinkUrlSchema + "event/detail/{event_id}").build());
    }
    g.getDestinations().add(eventDetail.build());
    // The route has no placeholders, so navigating by the plain string "exit_confirmation" cannot
    // carry arguments.
    FragmentDestinationBuilder exitConfirmation =
        new FragmentDestinationBuilder(g.getProvider().getNavigator(FragmentNavigator.class),
            "exit_confirmation", Reflection.getOrCreateKotlinClass(ExitConfirmationFragment.class));
    // uiStyle is declared here without a matching {uiStyle} in the route, unlike
    // dvb_region_selection, so a route string never sets it and the default 1 applies unless
    // arguments are supplied another way.
    exitConfirmation.getArguments()
        .put("uiStyle", new ArgumentBuilder().setDefaultValue(1).setType(NavTypes.INT).build());
    g.getDestinations().add(exitConfirmation.build());
    // Plain fragment destinations with no arguments or deep links, reachable only by their fixed
    // route strings.
    FragmentDestinationBuilder facebookLogin =
        new FragmentDestinationBuilder(g.getProvider().getNavigator(FragmentNavigator.class),
            "facebook_login", Reflection.getOrCreateKotlinClass(LoginFacebookFragment.class));
    g.getDestinations().add(facebookLogin.build());
    FragmentDestinationBuilder googleLogin =
        new FragmentDestinationBuilder(g.getProvider().getNavigator(FragmentNavigator.class),
            "google_login", Reflection.getOrCreateKotlinClass(LoginGoogleFragment.class));
    g.getDestinations().add(googleLogin.build());
    // image_url is a required STRING path placeholder and has no deep link; the destination is
    // reachable only by building the route in app code.
    FragmentDestinationBuilder imageDetail =
        new FragmentDestinationBuilder(g.getProvider().getNavigator(FragmentNavigator.class),
            "image_detail/{image_url}", Reflection.getOrCreateKotlinClass(ImageDetailFragment.class));
    imageDetail.getArguments().put("image_url", new ArgumentBuilder().setType(NavTypes.STRING).build());
    g.getDestinations().add(imageDetail.build());
    // is_dismissable defaults to true and has no placeholder in the plain "login" route, so
    // navigating by that string yields true.
    FragmentDestinationBuilder login =
        new FragmentDestinationBuilder(g.getProvider().getNavigator(FragmentNavigator.class),
            "login", Reflection.getOrCreateKotlinClass(LoginFragment.class));
    login.getArguments().put("is_dismissable",
        new ArgumentBuilder().setDefaultValue(true).setType(NavTypes.BOOLEAN).build());
    g.getDestinations().add(login.build());
    FragmentDestinationBuilder logoutConfirmation =
        new FragmentDestinationBuilder(g.getProvider().getNavigator(FragmentNavigator.class),
            "logout_confirmation", Reflection.getOrCreateKotlinClass(LogoutConfirmationFragment.class));
    g.getDestinations().add(logoutConfirmation.build());
    FragmentDestinationBuilder macLogin =
        new FragmentDestinationBuilder(g.getProvider().getNavigator(FragmentNavigator.class),
            "mac_login", Reflection.getOrCreateKotlinClass(LoginMacFragment.class));
    g.getDestinations().add(macLogin.build());
    // Route "main" matches the name handed to the graph builder above; no deep links point here.
    FragmentDestinationBuilder main =
        new FragmentDestinationBuilder(g.getProvider().getNavigator(FragmentNavigator.class), "main",
            Reflection.getOrCreateKotlinClass(MainFragment.class));
    // The default is the initialContentPortal passed to buildNavGraph, read through PortalNavType.
    // It is marked nullable, so a null portal argument is accepted.
    main.getArguments()
        .put("portal",
            new ArgumentBuilder().setDefaultValue(initialContentPortal).setIsNullable(true).setType(
                PortalNavType.TYPE).build());
    // startupAction is likewise baked in as a nullable default through StartupActionNavType.
    main.getArguments().put("startup_action",
        new ArgumentBuilder().setDefaultValue(startupAction).setIsNullable(true).setType(
            StartupActionNavType.INSTANCE).build());
    g.getDestinations().add(main.build());
    // Only profile appears as a query placeholder; is_dismissable and is_in_player have no
    // placeholder and keep their defaults, true and false, when navigated to by route string.
    FragmentDestinationBuilder pin =
        new FragmentDestinationBuilder(g.getProvider().getNavigator(FragmentNavigator.class),
            "pin?profile={profile}", Reflection.getOrCreateKotlinClass(PinFragment.class));
    pin.getArguments().put("is_dismissable",
        new ArgumentBuilder().setDefaultValue(true).setType(NavTypes.BOOLEAN).build());
    pin.getArguments().put("is_in_player",
        new ArgumentBuilder().setDefaultValue(false).setType(NavTypes.BOOLEAN).build());
    // Uses the custom ProfileNavType and, unlike the portal and startup_action arguments, sets
    // neither a default nor nullability.
    pin.getArguments().put("profile",
        new ArgumentBuilder().setType(ProfileNavType.INSTANCE).build());
    g.getDestinations().add(pin.build());
    // The route name and argument key differ from the fragment class, WebViewFragment2; pornhub_id
    // is a required STRING path segment.
    FragmentDestinationBuilder pornhub =
        new FragmentDestinationBuilder(g.getProvider().getNavigator(FragmentNavigator.class),
            "pornhub/{pornhub_id}", Reflection.getOrCreateKotlinClass(WebViewFragment2.class));
    pornhub.getArguments().put("pornhub_id", new ArgumentBuilder().setType(NavTypes.STRING).build());
    g.getDestinations().add(pornhub.build());
    // Same is_dismissable pattern as login, defaulting to true with no route placeholder.
    FragmentDestinationBuilder profileSelection =
        new FragmentDestinationBuilder(g.getProvider().getNavigator(FragmentNavigator.class),
            "profile_selection", Reflection.getOrCreateKotlinClass(ProfileSelectionFragment.class));
    profileSelection.getArguments().put("is_dismissable",
        new ArgumentBuilder().setDefaultValue(true).setType(NavTypes.BOOLEAN).build());
    g.getDestinations().add(profileSelection.build());
    FragmentDestinationBuilder provider =
        new FragmentDestinationBuilder(g.getProvider().getNavigator(FragmentNavigator.class),
            "provider", Reflection.getOrCreateKotlinClass(ProviderFragment.class));
    g.getDestinations().add(provider.build());
    FragmentDestinationBuilder qrLogin =
        new FragmentDestinationBuilder(g.getProvider().getNavigator(FragmentNavigator.class),
            "qr_login", Reflection.getOrCreateKotlinClass(LoginQrFragment.class));
    g.getDestinations().add(qrLogin.build());
    // Path argument is event_id, shared with the event and recording player routes; its deep links
    // use "recording/detail/{event_id}".
    FragmentDestinationBuilder recordingDetail =
        new FragmentDestinationBuilder(g.getProvider().getNavigator(FragmentNavigator.class),
            "recording_detail/{event_id}?is_transparent={is_transparent}",
            Reflection.getOrCreateKotlinClass(RecordingDetailFragment.class));
    recordingDetail.getArguments().put("event_id", new ArgumentBuilder().setType(NavTypes.LONG).build());
    recordingDetail.getArguments().put("is_transparent",
        new ArgumentBuilder().setDefaultValue(false).setType(NavTypes.BOOLEAN).build());
    recordingDetail.getDeepLinks()
        .add(new NavDeepLinkBuilder().setUriPattern(appItemUrlSchema + "recording/detail/{event_id}")
            .build());
    recordingDetail.getDeepLinks()
        .add(new NavDeepLinkBuilder().setUriPattern(portalUrl + "recording/detail/{event_id}")
            .build());
    if (vendorPortalUrl != null && !Intrinsics.areEqual(vendorPortalUrl, portalUrl)) {
      recordingDetail.getDeepLinks()
          .add(new NavDeepLinkBuilder().setUriPattern(
              vendorPortalUrl + "recording/detail/{event_id}").build());
    }
    if (vendorDeepLinkUrlSchema != null
        && !Intrinsics.areEqual(vendorDeepLinkUrlSchema, appItemUrlSchema)) {
      recordingDetail.getDeepLinks()
          .add(new NavDeepLinkBuilder().setUriPattern(
              vendorDeepLinkUrlSchema + "recording/detail/{event_id}").build());
    }
    g.getDestinations().add(recordingDetail.build());
    // ignore_follow defaults to false; the deep links below carry only event_id, so a link-opened
    // player always gets that default.
    FragmentDestinationBuilder recordingPlayer =
        new FragmentDestinationBuilder(g.getProvider().getNavigator(FragmentNavigator.class),
            "recording_player/{event_id}?ignore_follow={ignore_follow}",
            Reflection.getOrCreateKotlinClass(RecordingPlayerFragment.class));
    recordingPlayer.getArguments().put("event_id", new ArgumentBuilder().setType(NavTypes.LONG).build());
    recordingPlayer.getArguments().put("ignore_follow",
        new ArgumentBuilder().setDefaultValue(false).setType(NavTypes.BOOLEAN).build());
    recordingPlayer.getDeepLinks()
        .add(new NavDeepLinkBuilder().setUriPattern(appItemUrlSchema + "recording/player/{event_id}")
            .build());
    recordingPlayer.getDeepLinks()
        .add(new NavDeepLinkBuilder().setUriPattern(portalUrl + "recording/player/{event_id}")
            .build());
    if (vendorPortalUrl != null && !Intrinsics.areEqual(vendorPortalUrl, portalUrl)) {
      recordingPlayer.getDeepLinks()
          .add(new NavDeepLinkBuilder().setUriPattern(
              vendorPortalUrl + "recording/player/{event_id}").build());
    }
    if (vendorDeepLinkUrlSchema != null
        && !Intrinsics.areEqual(vendorDeepLinkUrlSchema, appItemUrlSchema)) {
      recordingPlayer.getDeepLinks()
          .add(new NavDeepLinkBuilder().setUriPattern(
              vendorDeepLinkUrlSchema + "recording/player/{event_id}").build());
    }
    g.getDestinations().add(recordingPlayer.build());
    // The required pin STRING is a path segment of the route.
    FragmentDestinationBuilder systemSettingsPin =
        new FragmentDestinationBuilder(g.getProvider().getNavigator(FragmentNavigator.class),
            "system_settings_pin/{pin}", Reflection.getOrCreateKotlinClass(PinSettingsFragment.class));
    systemSettingsPin.getArguments().put("pin", new ArgumentBuilder().setType(NavTypes.STRING).build());
    g.getDestinations().add(systemSettingsPin.build());
    // Second activity destination; "system_settings" launches SystemSettingsActivity through the
    // ActivityNavigator.
    ActivityDestinationBuilder systemSettings =
        new ActivityDestinationBuilder(g.getProvider().getNavigator(ActivityNavigator.class),
            "system_settings");
    systemSettings.setActivityClass(Reflection.getOrCreateKotlinClass(SystemSettingsActivity.class));
    g.getDestinations().add(systemSettings.build());
    // channel_id is required in the path; date and ignore_follow are optional query parameters.
    FragmentDestinationBuilder tvPlayer =
        new FragmentDestinationBuilder(g.getProvider().getNavigator(FragmentNavigator.class),
            "tv_player/{channel_id}?date={date}&ignore_follow={ignore_follow}",
            Reflection.getOrCreateKotlinClass(TvPlayerFragment.class));
    tvPlayer.getArguments().put("channel_id", new ArgumentBuilder().setType(NavTypes.LONG).build());
    // DateNavType parses the date query parameter. Null is both allowed and the default, so a
    // missing date reaches the fragment as null.
    tvPlayer.getArguments().put("date",
        new ArgumentBuilder().setDefaultValue(null).setIsNullable(true).setType(
            DateNavType.TYPE).build());
    tvPlayer.getArguments().put("ignore_follow",
        new ArgumentBuilder().setDefaultValue(false).setType(NavTypes.BOOLEAN).build());
    tvPlayer.getDeepLinks()
        .add(new NavDeepLinkBuilder().setUriPattern(appItemUrlSchema + "tv/player/{channel_id}")
            .build());
    tvPlayer.getDeepLinks()
        .add(new NavDeepLinkBuilder().setUriPattern(portalUrl + "tv/player/{channel_id}").build());
    if (vendorPortalUrl != null && !Intrinsics.areEqual(vendorPortalUrl, portalUrl)) {
      tvPlayer.getDeepLinks()
          .add(new NavDeepLinkBuilder().setUriPattern(vendorPortalUrl + "tv/player/{channel_id}")
              .build());
    }
    if (vendorDeepLinkUrlSchema != null
        && !Intrinsics.areEqual(vendorDeepLinkUrlSchema, appItemUrlSchema)) {
      tvPlayer.getDeepLinks()
          .add(new NavDeepLinkBuilder().setUriPattern(
              vendorDeepLinkUrlSchema + "tv/player/{channel_id}").build());
    }
    g.getDestinations().add(tvPlayer.build());
    // Mirrors category_detail with vod_id as the LONG path id and deep links under "vod/detail/".
    FragmentDestinationBuilder vodDetail =
        new FragmentDestinationBuilder(g.getProvider().getNavigator(FragmentNavigator.class),
            "vod_detail/{vod_id}?is_transparent={is_transparent}",
            Reflection.getOrCreateKotlinClass(VodDetailFragment.class));
    vodDetail.getArguments().put("vod_id", new ArgumentBuilder().setType(NavTypes.LONG).build());
    vodDetail.getArguments().put("is_transparent",
        new ArgumentBuilder().setDefaultValue(false).setType(NavTypes.BOOLEAN).build());
    vodDetail.getDeepLinks()
        .add(new NavDeepLinkBuilder().setUriPattern(appItemUrlSchema + "vod/detail/{vod_id}")
            .build());
    vodDetail.getDeepLinks()
        .add(new NavDeepLinkBuilder().setUriPattern(portalUrl + "vod/detail/{vod_id}").build());
    if (vendorPortalUrl != null && !Intrinsics.areEqual(vendorPortalUrl, portalUrl)) {
      vodDetail.getDeepLinks()
          .add(new NavDeepLinkBuilder().setUriPattern(vendorPortalUrl + "vod/detail/{vod_id}")
              .build());
    }
    if (vendorDeepLinkUrlSchema != null
        && !Intrinsics.areEqual(vendorDeepLinkUrlSchema, appItemUrlSchema)) {
      vodDetail.getDeepLinks()
          .add(new NavDeepLinkBuilder().setUriPattern(
              vendorDeepLinkUrlSchema + "vod/detail/{vod_id}").build());
    }
    g.getDestinations().add(vodDetail.build());
    // Same shape as recording_player: a required vod_id path id, ignore_follow defaulting to
    // false, and patterns under "vod/player/".
    FragmentDestinationBuilder vodPlayer =
        new FragmentDestinationBuilder(g.getProvider().getNavigator(FragmentNavigator.class),
            "vod_player/{vod_id}?ignore_follow={ignore_follow}",
            Reflection.getOrCreateKotlinClass(VodPlayerFragment.class));
    vodPlayer.getArguments().put("vod_id", new ArgumentBuilder().setType(NavTypes.LONG).build());
    vodPlayer.getArguments().put("ignore_follow",
        new ArgumentBuilder().setDefaultValue(false).setType(NavTypes.BOOLEAN).build());
    vodPlayer.getDeepLinks()
        .add(new NavDeepLinkBuilder().setUriPattern(appItemUrlSchema + "vod/player/{vod_id}")
            .build());
    vodPlayer.getDeepLinks()
        .add(new NavDeepLinkBuilder().setUriPattern(portalUrl + "vod/player/{vod_id}").build());
    if (vendorPortalUrl != null && !Intrinsics.areEqual(vendorPortalUrl, portalUrl)) {
      vodPlayer.getDeepLinks()
          .add(new NavDeepLinkBuilder().setUriPattern(vendorPortalUrl + "vod/player/{vod_id}")
              .build());
    }
    if (vendorDeepLinkUrlSchema != null
        && !Intrinsics.areEqual(vendorDeepLinkUrlSchema, appItemUrlSchema)) {
      vodPlayer.getDeepLinks()
          .add(new NavDeepLinkBuilder().setUriPattern(
              vendorDeepLinkUrlSchema + "vod/player/{vod_id}").build());
    }
    g.getDestinations().add(vodPlayer.build());
    FragmentDestinationBuilder vods =
        new FragmentDestinationBuilder(g.getProvider().getNavigator(FragmentNavigator.class),
            "vod/{genre_id}", Reflection.getOrCreateKotlinClass(VodsFragment.class));
    vods.getArguments()
        .put("genre_id", new ArgumentBuilder().setDefaultValue(0L).setType(NavTypes.LONG).build());
    vods.getDeepLinks()
        .add(new NavDeepLinkBuilder().setUriPattern(appItemUrlSchema + "genre/vod/{genre_id}")
            .build());
    vods.getDeepLinks()
        .add(new NavDeepLinkBuilder().setUriPattern(portalUrl + "genre/vod/{genre_id}").build());
    if (vendorPortalUrl != null && !Intrinsics.areEqual(vendorPortalUrl, portalUrl)) {
      vods.getDeepLinks()
          .add(new NavDeepLinkBuilder().setUriPattern(vendorPortalUrl + "genre/vod/{genre_id}")
              .build());
    }
    if (vendorDeepLinkUrlSchema != null
        && !Intrinsics.areEqual(vendorDeepLinkUrlSchema, appItemUrlSchema)) {
      vods.getDeepLinks()
          .add(new NavDeepLinkBuilder().setUriPattern(
              vendorDeepLinkUrlSchema + "genre/vod/{genre_id}").build());
    }
    g.getDestinations().add(vods.build());
    // url is a required STRING in the path; close_url is an optional, nullable query parameter
    // that defaults to null.
    FragmentDestinationBuilder webView =
        new FragmentDestinationBuilder(g.getProvider().getNavigator(FragmentNavigator.class),
            "web_view/{url}?close_url={close_url}", Reflection.getOrCreateKotlinClass(WebViewFragment.class));
    webView.getArguments().put("url", new ArgumentBuilder().setType(NavTypes.STRING).build());
    webView.getArguments().put("close_url",
        new ArgumentBuilder().setDefaultValue(null).setIsNullable(true).setType(
            NavTypes.STRING).build());
    g.getDestinations().add(webView.build());
    // xvideos_id is a required STRING path segment, and the destination has no deep links.
    FragmentDestinationBuilder xvideos =
        new FragmentDestinationBuilder(g.getProvider().getNavigator(FragmentNavigator.class),
            "xvideos/{xvideos_id}", Reflection.getOrCreateKotlinClass(XVideosFragment.class));
    xvideos.getArguments().put("xvideos_id", new ArgumentBuilder().setType(NavTypes.STRING).build());
    g.getDestinations().add(xvideos.build());
    // youtube_id fills the path; item_id, title and youtube_channel_name come from the query part
    // of the route.
    FragmentDestinationBuilder youtube =
        new FragmentDestinationBuilder(g.getProvider().getNavigator(FragmentNavigator.class),
            "youtube/{youtube_id}?item_id={item_id}&title={title}"
                + "&youtube_channel_name={youtube_channel_name}",
            Reflection.getOrCreateKotlinClass(YouTubePlayerFragment.class));
    // item_id is typed LONG with no default, whereas title and youtube_channel_name below are
    // nullable and default to null.
    youtube.getArguments().put("item_id", new ArgumentBuilder().setType(NavTypes.LONG).build());
    youtube.getArguments().put("title",
        new ArgumentBuilder().setDefaultValue(null).setIsNullable(true).setType(
            NavTypes.STRING).build());
    youtube.getArguments().put("youtube_id", new ArgumentBuilder().setType(NavTypes.STRING).build());
    youtube.getArguments().put("youtube_channel_name",
        new ArgumentBuilder().setDefaultValue(null).setIsNullable(true).setType(
            NavTypes.STRING).build());
    g.getDestinations().add(youtube.build());
    // Builds the graph from every destination added above. The destination list order follows
    // registration and does not affect routing, which matches on route strings and deep link
    // patterns.
    return g.build();
  }
}
