/*
 * Converts between a Provider and a JSON object keyed color, image, loginImageCenterCrop, name,
 * mw, portal, api and vendor. The keys mw, portal, api and vendor are required and rejected when
 * null; the other four may be absent, and a bit mask records which of them appeared. When all four
 * appeared, the public constructor is called directly. Otherwise a constructor found by reflection
 * receives the mask so Provider's defaults fill the absent values, and that constructor is cached
 * in constructorRef across calls.
 */
package eu.obvano.data.model;

import eu.obvano.data.network.utils.ColorHexQualifier;

import eu.obvano.data.network.utils.ForceBooleanQualifier;

import kotlin.collections.SetsKt;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Objects;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

import kotlin.collections.EmptySet;

import kotlin.jvm.internal.Intrinsics;

/**
 * [JsonAdapter] for [Provider].
 */
public final class ProviderJsonAdapter extends JsonAdapter {

    /**
     * [Options] for reading member names.
     */
    public final JsonReader.Options options;

    /**
     * [JsonAdapter] for property 'color'.
     */
    public final JsonAdapter<Integer> integerAdapter;

    /**
     * [JsonAdapter] for property 'image'.
     */
    public final JsonAdapter<String> stringAdapter;

    /**
     * [JsonAdapter] for property 'isLoginImageCenterCropped'.
     */
    public final JsonAdapter<Boolean> booleanAdapter;

    /**
     * [JsonAdapter] for property 'mwUrl'.
     */
    public final JsonAdapter<String> urlAdapter;

    /**
     * [JsonAdapter] for property 'portalId'.
     */
    public final JsonAdapter<Long> longAdapter;

    /**
     * Cached constructor reference to handle Kotlin default arguments.
     */
    public volatile Constructor<Provider> constructorRef;

    public ProviderJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");

        // Index order here is the case numbering in fromJson. Keys mw and api map to mwUrl and
        // smsUrl, and portal and vendor map to portalId and vendorId.
        this.options = JsonReader.Options.of("color", "image", "loginImageCenterCrop", "name", "mw", "portal", "api", "vendor");

        // Color is read through the Integer adapter registered for ColorHexQualifier. No null
        // check follows for color, image or name, so these may be passed on as null.
        this.integerAdapter = moshi.adapter(Integer.class, SetsKt.setOf(new ColorHexQualifier()), "color");

        this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "image");

        this.booleanAdapter = moshi.adapter(Boolean.TYPE, SetsKt.setOf(new ForceBooleanQualifier()), "isLoginImageCenterCropped");

        // A second String adapter, used for the required URLs; it is requested the same way as
        // stringAdapter and differs only in the name used for errors.
        this.urlAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "mwUrl");

        // Adapter for primitive long; the Long values it returns are unboxed only after their null
        // checks.
        this.longAdapter = moshi.adapter(Long.TYPE, EmptySet.INSTANCE, "portalId");

    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");

        // Starts false so a value of the right type exists for the reflective call even when the
        // key is absent; whether mask bit 4 is still set decides if Provider uses this value or
        // its default.
        Boolean isLoginImageCenterCropped = false;
        reader.beginObject();
        // All bits start set. Bits 1, 2, 4 and 8 stand for color, image, loginImageCenterCrop and
        // name still being missing, and each matching case clears its bit. For example, with image
        // and name absent the mask ends as -1 & ~1 & ~4 = -6; with all four present it ends as
        // -16.
        int mask = -1;

        Integer color = null;
        String image = null;
        String name = null;
        String mwUrl = null;
        Long portalId = null;
        String smsUrl = null;
        Long vendorId = null;

        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    color = this.integerAdapter.fromJson(reader);
                    mask &= ~1;
                    break;
                case 1:
                    image = this.stringAdapter.fromJson(reader);
                    mask &= ~2;
                    break;
                case 2:
                    // The bit is cleared only after the null check, so a null for this key fails
                    // instead of falling back to a default.
                    isLoginImageCenterCropped = this.booleanAdapter.fromJson(reader);
                    if (isLoginImageCenterCropped == null) {
                        throw Util.unexpectedNull("isLoginImageCenterCropped",
                                "loginImageCenterCrop", reader);
                    }

                    mask &= ~4;
                    break;
                case 3:
                    name = this.stringAdapter.fromJson(reader);
                    mask &= ~8;
                    break;
                case 4:
                    // Required keys set no mask bit; their presence is checked through null after
                    // the loop.
                    mwUrl = this.urlAdapter.fromJson(reader);
                    if (mwUrl == null) {
                        throw Util.unexpectedNull("mwUrl", "mw", reader);
                    }
                    break;
                case 5:
                    portalId = this.longAdapter.fromJson(reader);
                    if (portalId == null) {
                        throw Util.unexpectedNull("portalId", "portal", reader);
                    }
                    break;
                case 6:
                    smsUrl = this.urlAdapter.fromJson(reader);
                    if (smsUrl == null) {
                        throw Util.unexpectedNull("smsUrl", "api", reader);
                    }
                    break;
                case 7:
                    vendorId = this.longAdapter.fromJson(reader);
                    if (vendorId == null) {
                        throw Util.unexpectedNull("vendorId", "vendor", reader);
                    }
            }
        }

        reader.endObject();
        Provider localInstance;
        // -16 means bits 1, 2, 4 and 8 are all cleared, so all four optional keys were read and
        // every constructor argument is known without defaults.
        if (mask == -16) {
            boolean isLoginImageCenterCroppedValue = isLoginImageCenterCropped;
            if (mwUrl == null) {
                throw Util.missingProperty("mwUrl", "mw", reader);
            } else {
                String mwUrlValue = mwUrl;
                if (portalId == null) {
                    throw Util.missingProperty("portalId", "portal", reader);
                } else {
                    long portalIdValue = portalId;
                    if (smsUrl == null) {
                        throw Util.missingProperty("smsUrl", "api", reader);
                    } else {
                        String smsUrlValue = smsUrl;
                        if (vendorId == null) {
                            throw Util.missingProperty("vendorId", "vendor", reader);
                        } else {
                            long vendorIdValue = vendorId;
                            localInstance = new Provider(color, image, isLoginImageCenterCroppedValue,
                                    name, mwUrlValue, portalIdValue, smsUrlValue, vendorIdValue);
                        }
                    }
                }
            }
        } else {
            try {
                // The reflected constructor takes the eight properties plus the int mask and
                // Moshi's marker type. It is looked up the first time it is needed and stored in
                // the volatile field so later calls reuse it.
                Constructor localConstructor = this.constructorRef;
                if (localConstructor == null) {
                    localConstructor = Provider.class.getDeclaredConstructor(
                            Integer.class,
                            String.class, Boolean.TYPE, String.class, String.class, Long.TYPE,
                            String.class, Long.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                    this.constructorRef = localConstructor;
                    Intrinsics.checkNotNullExpressionValue(localConstructor,
                            "Provider::class.java.get…his.constructorRef = it }");
                }
                // Required keys are still checked on this path, because the defaults cover only
                // the four masked properties.
                if (mwUrl == null) {
                    throw Util.missingProperty("mwUrl", "mw", reader);
                }
                if (portalId == null) {
                    throw Util.missingProperty("portalId", "portal", reader);
                }
                if (smsUrl == null) {
                    throw Util.missingProperty("smsUrl", "api", reader);
                }
                if (vendorId == null) {
                    throw Util.missingProperty("vendorId", "vendor", reader);
                }
                // The mask tells the constructor which parameters to replace with defaults, and
                // the trailing null fills the marker parameter.
                Object instance = localConstructor.newInstance(
                        color,
                        image,
                        isLoginImageCenterCropped,
                        name,
                        mwUrl,
                        portalId.longValue(),
                        smsUrl,
                        vendorId.longValue(),
                        mask,
                        null
                );

                Intrinsics.checkNotNullExpressionValue(instance,
                        "localConstructor.newInst…torMarker */ null\n      )");
                localInstance = (Provider) instance;
            } catch (Throwable thrown) {
                // Everything thrown in the try is rethrown unchanged rather than wrapped,
                // including the missingProperty errors above and any reflection failure.
                throw sneakyThrow(thrown);
            }
        }
        return localInstance;
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        Provider provider = (Provider) value;
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null value makes requireNonNull throw NullPointerException with this message before
        // anything is written.
        if (provider == null) {
            Objects.requireNonNull(provider, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        } else {

            // All eight properties are written under the same keys fromJson reads. Optional ones
            // that were absent on input carry whatever value Provider's defaults gave them.
            writer.beginObject();
            writer.name("color");
            this.integerAdapter.toJson(writer, provider.getColor());

            writer.name("image");
            this.stringAdapter.toJson(writer, provider.getImage());

            writer.name("loginImageCenterCrop");
            this.booleanAdapter.toJson(writer, provider.isLoginImageCenterCropped());

            writer.name("name");
            this.stringAdapter.toJson(writer, provider.getName());

            writer.name("mw");
            this.urlAdapter.toJson(writer, provider.getMwUrl());

            writer.name("portal");
            this.longAdapter.toJson(writer, provider.getPortalId());

            writer.name("api");
            this.urlAdapter.toJson(writer, provider.getSmsUrl());

            writer.name("vendor");
            this.longAdapter.toJson(writer, provider.getVendorId());
            writer.endObject();
        }
    }

    @Override
    public String toString() {
        // The returned text names the model type this adapter handles.
        return "GeneratedJsonAdapter(Provider)";
    }

    /**
     * Rethrows any throwable, including checked reflection exceptions, without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type variable is unchecked, so the original throwable, checked or not,
        // propagates as is. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...) so the compiler accepts that the call never returns normally.
        throw (T) thrown;
    }
}
