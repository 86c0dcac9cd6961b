/*
 * Converts between a Portal and a JSON object with motv_portals_* keys, reading each key into a
 * local variable and writing every property back under the same key. The constructor asks Moshi
 * for one adapter per value type. fromJson and toJson route each key through the matching adapter:
 * nested sections go through the adapter Moshi returns for PortalSections, and the two flags go
 * through the Boolean adapter registered for ForceBooleanQualifier. Only the two flags, sections
 * and social sites are required. The ten URL strings may be absent or null.
 */
package eu.obvano.data.model;

import eu.obvano.data.network.utils.ForceBooleanQualifier;

import kotlin.collections.SetsKt;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import com.squareup.moshi.internal.Util;

import kotlin.collections.EmptySet;

import kotlin.jvm.internal.Intrinsics;

/**
 * [JsonAdapter] for class [Portal].
 */
public final class PortalJsonAdapter extends JsonAdapter {

    /**
     * [Options] for reading member names.
     */
    public final JsonReader.Options options;

    /**
     * [JsonAdapter] for property 'channelsSectionUrl'.
     */
    public final JsonAdapter<String> stringAdapter;

    /**
     * [JsonAdapter] for property 'isForgotPasswordEnabled'.
     */
    public final JsonAdapter<Boolean> booleanAdapter;

    /**
     * [JsonAdapter] for property 'socialSites'.
     */
    public final JsonAdapter<List<String>> stringListAdapter;

    /**
     * [JsonAdapter] for property 'sections'.
     */
    public final JsonAdapter<PortalSections> portalSectionsAdapter;

    public PortalJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");

        // The position of each name in this list is the case number that selectName returns in
        // fromJson, so reordering or inserting a name means renumbering the switch to match. For
        // example, "motv_portals_sections" sits at index 11 and is handled by case 11.
        this.options = JsonReader.Options.of("motv_portals_section_live_url", "motv_portals_custom_lost_password_close", "motv_portals_custom_lost_password_open", "motv_portals_section_homepage_url", "motv_portals_lost_password_enabled", "motv_portals_registration_enabled", "motv_portals_custom_purchase_close", "motv_portals_custom_purchase_open", "motv_portals_section_recordings_url", "motv_portals_custom_registration_close", "motv_portals_custom_registration_open", "motv_portals_sections", "motv_portals_social_sites", "motv_portals_section_vod_url");

        // One String adapter serves all ten URL keys; the last argument only names the property
        // for Moshi's error messages.
        this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "channelsSectionUrl");

        // Asking for primitive boolean with ForceBooleanQualifier selects whatever adapter is
        // registered for that qualifier, and both flags share it.
        this.booleanAdapter = moshi.adapter(Boolean.TYPE, SetsKt.setOf(new ForceBooleanQualifier()), "isForgotPasswordEnabled");

        this.portalSectionsAdapter = moshi.adapter(PortalSections.class, EmptySet.INSTANCE, "sections");

        // The list type is built as a parameterized type so Moshi resolves an adapter for a list
        // of strings rather than a raw List.
        this.stringListAdapter = moshi.adapter(Types.newParameterizedType(List.class, String.class), EmptySet.INSTANCE, "socialSites");
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");

        // Every property starts null, so after the loop null means the key never appeared or, for
        // the URLs, appeared as JSON null; the required ones are checked once the object is
        // closed.
        String channelsSectionUrl = null;
        String forgotPasswordCloseUrl = null;
        String forgotPasswordUrl = null;
        String homepageSectionUrl = null;
        Boolean isForgotPasswordEnabled = null;
        Boolean isRegistrationEnabled = null;
        String purchaseCloseUrl = null;
        String purchaseUrl = null;
        String recordingsSectionUrl = null;
        String registrationCloseUrl = null;
        String registrationUrl = null;
        PortalSections sections = null;
        List<String> socialSites = null;
        String vodSectionUrl = null;

        reader.beginObject();
        while (reader.hasNext()) {
            // selectName matches the next name against options and returns its index, or -1 for a
            // name not in the list. A key repeated in one object simply overwrites the earlier
            // value.
            switch (reader.selectName(this.options)) {
                case -1:
                    // Unknown name, skip it.
                    reader.skipName();
                    // The name and its value must both be skipped so the reader is positioned at
                    // the next name.
                    reader.skipValue();
                    break;
                case 0:
                    // URL values are stored as read, including an explicit JSON null, since no
                    // null check follows.
                    channelsSectionUrl = this.stringAdapter.fromJson(reader);
                    break;
                case 1:
                    forgotPasswordCloseUrl = this.stringAdapter.fromJson(reader);
                    break;
                case 2:
                    forgotPasswordUrl = this.stringAdapter.fromJson(reader);
                    break;
                case 3:
                    homepageSectionUrl = this.stringAdapter.fromJson(reader);
                    break;
                case 4:
                    isForgotPasswordEnabled = this.booleanAdapter.fromJson(reader);
                    // A flag that is present but null fails at once with an unexpected-null error,
                    // which is distinct from the missing-property error raised after the loop.
                    if (isForgotPasswordEnabled == null) {
                        throw Util.unexpectedNull("isForgotPasswordEnabled",
                                "motv_portals_lost_password_enabled", reader);
                    }
                    break;
                case 5:
                    isRegistrationEnabled = this.booleanAdapter.fromJson(reader);
                    if (isRegistrationEnabled == null) {
                        throw Util.unexpectedNull("isRegistrationEnabled",
                                "motv_portals_registration_enabled", reader);
                    }
                    break;
                case 6:
                    purchaseCloseUrl = this.stringAdapter.fromJson(reader);
                    break;
                case 7:
                    purchaseUrl = this.stringAdapter.fromJson(reader);
                    break;
                case 8:
                    recordingsSectionUrl = this.stringAdapter.fromJson(reader);
                    break;
                case 9:
                    registrationCloseUrl = this.stringAdapter.fromJson(reader);
                    break;
                case 10:
                    registrationUrl = this.stringAdapter.fromJson(reader);
                    break;
                case 11:
                    sections = this.portalSectionsAdapter.fromJson(reader);
                    if (sections == null) {
                        throw Util.unexpectedNull("sections",
                                "motv_portals_sections", reader);
                    }
                    break;
                case 12:
                    // An empty array is accepted; only null is rejected.
                    socialSites = this.stringListAdapter.fromJson(reader);
                    if (socialSites == null) {
                        throw Util.unexpectedNull("socialSites", "motv_portals_social_sites",
                                reader);
                    }
                    break;
                case 13:
                    vodSectionUrl = this.stringAdapter.fromJson(reader);
                    break;
            }
        }
        reader.endObject();
        // Required properties are checked in a fixed order, so when several are absent the error
        // names the first of isForgotPasswordEnabled, isRegistrationEnabled, sections and
        // socialSites.
        if (isForgotPasswordEnabled == null) {
            throw Util.missingProperty("isForgotPasswordEnabled", "motv_portals_lost_password_enabled", reader);
        } else {
            // Unboxing happens only after the null check, so a missing flag reports
            // missingProperty instead of a NullPointerException.
            boolean isForgotPasswordEnabledValue = isForgotPasswordEnabled;
            if (isRegistrationEnabled == null) {
                throw Util.missingProperty("isRegistrationEnabled", "motv_portals_registration_enabled", reader);
            } else {
                boolean isRegistrationEnabledValue = isRegistrationEnabled;
                if (sections == null) {
                    throw Util.missingProperty("sections", "motv_portals_sections", reader);
                } else {
                    PortalSections sectionsValue = sections;
                    if (socialSites == null) {
                        throw Util.missingProperty("socialSites",
                                "motv_portals_social_sites", reader);
                    }
                    List<String> socialSitesValue = socialSites;
                    // Ten of these arguments are Strings, so the compiler cannot catch two URLs
                    // passed in swapped positions; this order must stay aligned with Portal's
                    // constructor.
                    return new Portal(channelsSectionUrl, forgotPasswordCloseUrl,
                            forgotPasswordUrl, homepageSectionUrl, isForgotPasswordEnabledValue,
                            isRegistrationEnabledValue, purchaseCloseUrl, purchaseUrl,
                            recordingsSectionUrl, registrationCloseUrl, registrationUrl,
                            sectionsValue, socialSitesValue, vodSectionUrl);
                }
            }
        }
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        Portal portal = (Portal) value;

        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null value reaches requireNonNull, which throws NullPointerException with this
        // message, so nothing is written; callers that need null output wrap the adapter with
        // nullSafe().
        if (portal == null) {
            Objects.requireNonNull(portal, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        } else {

            // Properties are written in the same order as options, using exactly the key names
            // fromJson recognises, so the output reads back into an equal set of values.
            writer.beginObject();
            writer.name("motv_portals_section_live_url");
            this.stringAdapter.toJson(writer, portal.getChannelsSectionUrl());

            writer.name("motv_portals_custom_lost_password_close");
            this.stringAdapter.toJson(writer, portal.getForgotPasswordCloseUrl());

            writer.name("motv_portals_custom_lost_password_open");
            this.stringAdapter.toJson(writer, portal.getForgotPasswordUrl());

            writer.name("motv_portals_section_homepage_url");
            this.stringAdapter.toJson(writer, portal.getHomepageSectionUrl());

            writer.name("motv_portals_lost_password_enabled");
            this.booleanAdapter.toJson(writer, portal.isForgotPasswordEnabled());

            writer.name("motv_portals_registration_enabled");
            this.booleanAdapter.toJson(writer, portal.isRegistrationEnabled());

            writer.name("motv_portals_custom_purchase_close");
            this.stringAdapter.toJson(writer, portal.getPurchaseCloseUrl());

            writer.name("motv_portals_custom_purchase_open");
            this.stringAdapter.toJson(writer, portal.getPurchaseUrl());

            writer.name("motv_portals_section_recordings_url");
            this.stringAdapter.toJson(writer, portal.getRecordingsSectionUrl());

            writer.name("motv_portals_custom_registration_close");
            this.stringAdapter.toJson(writer, portal.getRegistrationCloseUrl());

            writer.name("motv_portals_custom_registration_open");
            this.stringAdapter.toJson(writer, portal.getRegistrationUrl());

            writer.name("motv_portals_sections");
            // Nested sections are delegated to the PortalSections adapter, which writes them as
            // their own JSON object.
            this.portalSectionsAdapter.toJson(writer, portal.getSections());

            writer.name("motv_portals_social_sites");
            this.stringListAdapter.toJson(writer, portal.getSocialSites());

            writer.name("motv_portals_section_vod_url");
            this.stringAdapter.toJson(writer, portal.getVodSectionUrl());

            writer.endObject();
        }
    }

    @Override
    public String toString() {
        // The returned text names the model type this adapter handles, for example when adapters
        // are printed.
        return "GeneratedJsonAdapter(Portal)";
    }
}
