/*
 * Lets code hand the ForceOptionalBoolean qualifier to Moshi without needing a real annotation
 * instance.
 */
package eu.obvano.data.network.utils;

import java.lang.annotation.Annotation;

/** The @ForceOptionalBoolean qualifier as an object, for adapters that look up Moshi adapters with it. */
public final class ForceOptionalBooleanQualifier implements ForceOptionalBoolean {
  @Override
  public Class<? extends Annotation> annotationType() {
    return ForceOptionalBoolean.class;
  }

  /**
   * Equal to any ForceOptionalBoolean, and hash 0, as the annotation contract gives a member-less
   * annotation, so Moshi's qualifier sets match it.
   */
  @Override
  public boolean equals(Object other) {
    return other instanceof ForceOptionalBoolean;
  }

  @Override
  public int hashCode() {
    return 0;
  }
}
