/*
 * Lets code hand the ColorHex qualifier to Moshi without a real annotation instance.
 */
package eu.obvano.data.network.utils;

import java.lang.annotation.Annotation;

/** The @ColorHex qualifier as an object, for adapters that look up Moshi adapters with it. */
public final class ColorHexQualifier implements ColorHex {
  @Override
  public Class<? extends Annotation> annotationType() {
    return ColorHex.class;
  }

  /**
   * Equal to any ColorHex, and hash 0, as the annotation contract gives a member-less annotation,
   * so Moshi's qualifier sets match it.
   */
  @Override
  public boolean equals(Object other) {
    return other instanceof ColorHex;
  }

  @Override
  public int hashCode() {
    return 0;
  }
}
