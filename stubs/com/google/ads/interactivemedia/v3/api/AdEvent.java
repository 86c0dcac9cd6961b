// Stand-in for the ads SDK's AdEvent (com.google.ads.interactivemedia.v3.api.AdEvent); the SDK and
// the player's ads extension are not served for this player version. Only the members the app uses.
package com.google.ads.interactivemedia.v3.api;

public interface AdEvent {
    /**
     * Only one of the SDK's many event types is declared.
     */
    enum AdEventType { SKIPPABLE_STATE_CHANGED }

    AdEventType getType();

    interface AdEventListener {
        void onAdEvent(AdEvent event);
    }
}
