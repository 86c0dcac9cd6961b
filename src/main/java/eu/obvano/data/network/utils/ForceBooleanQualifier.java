/*
 * Lets code hand the ForceBoolean qualifier to Moshi without a real annotation instance.
 */
package eu.obvano.data.network.utils;

import java.lang.annotation.Annotation;

/** The @ForceBoolean qualifier as an object, for adapters that look up Moshi adapters with it. */
public final class ForceBooleanQualifier implements ForceBoolean {
  @Override
  public Class<? extends Annotation> annotationType() {
    return ForceBoolean.class;
  }

  /**
   * Equal to any ForceBoolean, and hash 0, as the annotation contract gives a member-less
   * annotation, so Moshi's qualifier sets match it.
   */
  @Override
  public boolean equals(Object other) {
    return other instanceof ForceBoolean;
  }

  @Override
  public int hashCode() {
    return 0;
  }
}
