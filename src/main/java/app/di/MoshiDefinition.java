/*
 * DI definition that assembles the Moshi instance used for JSON. invoke registers, in order, enum
 * adapters with fallbacks for unknown values, a Date adapter and several value adapters. It then
 * adds a polymorphic adapter for StartupAction keyed on its type field, and finally the reflective
 * Kotlin adapter factory. Moshi consults adapters in registration order, so earlier entries win
 * for a type. The reflective factory only handles types none of the others claim.
 */
package app.di;

import eu.obvano.data.model.RecommendationType;
import eu.obvano.data.network.utils.ColorHexAdapter;
import eu.obvano.data.network.utils.DeviceTypeAdapter;
import eu.obvano.data.network.utils.ForceBooleanAdapter;
import eu.obvano.data.network.utils.ForceOptionalBooleanAdapter;
import eu.obvano.data.network.utils.RecommendationRowTypeAdapter;
import eu.obvano.tv.viewmodels.StartupAction;

import app.model.LinkType;
import app.model.MulticastPlayer;
import app.model.ProgramType;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.Moshi.Builder;

import jsonadapters.DateAdapter;
import com.squareup.moshi.adapters.EnumJsonAdapter;
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory;

import serialization.CustomAdapters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.koin.core.parameter.ParametersHolder;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function2;

import org.koin.core.scope.Scope;

import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;
import kotlin.jvm.internal.Intrinsics;

public final class MoshiDefinition extends Lambda implements Function2 {
    public static final MoshiDefinition INSTANCE = new MoshiDefinition();

    public MoshiDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object values) {
        Scope $this$single = (Scope) receiver;
        ParametersHolder it = (ParametersHolder) values;
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");

        // One builder receives every registration below; the casts to Builder do not change
        // behaviour.
        Builder $this$register$iv = new Builder();
        ((Builder) $this$register$iv)
                .add(LinkType.class, EnumJsonAdapter.create(LinkType.class).withUnknownFallback(LinkType.Unknown));
        ((Builder) $this$register$iv).add(Date.class, new DateAdapter());
        ((Builder) $this$register$iv).add(new ColorHexAdapter());
        ((Builder) $this$register$iv).add(new CustomAdapters.Factory());
        ((Builder) $this$register$iv).add(new ForceBooleanAdapter());
        ((Builder) $this$register$iv).add(new ForceOptionalBooleanAdapter());
        ((Builder) $this$register$iv).add(new DeviceTypeAdapter());
        ((Builder) $this$register$iv).add(MulticastPlayer.class, EnumJsonAdapter.create(MulticastPlayer.class).withUnknownFallback(MulticastPlayer.ExoPlayer));
        ((Builder) $this$register$iv).add(ProgramType.class, EnumJsonAdapter.create(ProgramType.class).withUnknownFallback(ProgramType.Normal));
        ((Builder) $this$register$iv).add(new RecommendationRowTypeAdapter());
        ((Builder) $this$register$iv).add(RecommendationType.class, EnumJsonAdapter.create(RecommendationType.class).withUnknownFallback(RecommendationType.Unknown));
        // Label and subtype lists for the polymorphic StartupAction adapter, kept in parallel so
        // label i pairs with subtype i; each label is checked for duplicates before it is added.
        List labels$iv$iv = Collections.emptyList();
        List subtypes$iv$iv = Collections.emptyList();
        if (labels$iv$iv.contains("deep_link")) {
            throw new IllegalArgumentException("Labels must be unique.");
        } else {
            // Copies into an ArrayList because the list from Collections.emptyList cannot be added
            // to.
            labels$iv$iv = (List) (new ArrayList(labels$iv$iv));
            labels$iv$iv.add("deep_link");
            subtypes$iv$iv = (List) (new ArrayList(subtypes$iv$iv));
            subtypes$iv$iv.add(StartupAction.DeepLink.class);
            Objects.requireNonNull(StartupAction.OpenWebView.class, "subtype == null");
            Objects.requireNonNull("open_web_view", "label == null");
            if (labels$iv$iv.contains("open_web_view")) {
                throw new IllegalArgumentException("Labels must be unique.");
            } else {
                labels$iv$iv.add("open_web_view");
                // After this, labels is [deep_link, open_web_view] and subtypes is [DeepLink,
                // OpenWebView]. The next statement reads them back at index 0 and 1 and adds
                // play_channel as a third subtype, all keyed on the JSON field type.
                subtypes$iv$iv.add(StartupAction.OpenWebView.class);
                ((Builder) $this$register$iv).add(((PolymorphicJsonAdapterFactory) (PolymorphicJsonAdapterFactory.of(StartupAction.class, "type").withSubtype((Class) subtypes$iv$iv.get(0), (String) labels$iv$iv.get(0)).withSubtype((Class) subtypes$iv$iv.get(1), (String) labels$iv$iv.get(1)))).withSubtype(StartupAction.PlayChannel.class, "play_channel"));
                // Data classes without generated adapters are read by reflection; it goes last.
                ((Builder) $this$register$iv).addLast(new KotlinJsonAdapterFactory());
                // A built Moshi is immutable, so any adapter added later needs a new builder.
                return $this$register$iv.build();
            }
        }
    }

}
