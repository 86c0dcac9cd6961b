/*
 * Marks a Moshi JSON qualifier, kept at runtime, for fields, methods and parameters read through
 * the ForceBoolean adapter's lenient boolean parsing.
 */
package eu.obvano.data.network.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import com.squareup.moshi.JsonQualifier;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
@JsonQualifier
public @interface ForceBoolean {
}
