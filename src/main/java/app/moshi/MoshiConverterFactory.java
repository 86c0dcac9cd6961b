/*
 * Retrofit converter factory that turns JSON bodies into Java values and back using the Moshi
 * registry it holds. Each converter method asks Moshi for an adapter matching the target type and
 * any JSON qualifier annotations. It then wraps that adapter in a request or response converter.
 */
package app.moshi;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

import retrofit2.Converter;
import retrofit2.Retrofit;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.JsonQualifier;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public final class MoshiConverterFactory extends Converter.Factory {
    public final Moshi moshi;

    public MoshiConverterFactory(Moshi jsonAdapterRegistry, boolean ignoredFirst, boolean ignoredSecond, boolean ignoredThird) {
        moshi = jsonAdapterRegistry;
    }

    /**
     * Rejects a null registry up front with a NullPointerException whose message is "moshi ==
     * null".
     */
    public static MoshiConverterFactory create(Moshi jsonAdapterRegistry) {
        Objects.requireNonNull(jsonAdapterRegistry, "moshi == null");
        return new MoshiConverterFactory(jsonAdapterRegistry, false, false, false);
    }

    public static Set<? extends Annotation> jsonQualifiers(Annotation[] annotations) {
        Set<Annotation> set = null;
        for (Annotation annotation : annotations) {
            if (annotation.annotationType().isAnnotationPresent(JsonQualifier.class)) {
                if (set == null) {
                    set = new LinkedHashSet<>();
                }
                set.add(annotation);
            }
        }
        return set != null ? Collections.unmodifiableSet(set) : Collections.emptySet();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotations, Annotation[] otherAnnotations, Retrofit retrofit) {
        // Only the first annotation array is scanned for qualifiers.
        return new MoshiRequestBodyConverter(moshi.adapter(type, jsonQualifiers(annotations), null));
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new MoshiResponseBodyConverter(moshi.adapter(type, jsonQualifiers(annotations), null));
    }
}
