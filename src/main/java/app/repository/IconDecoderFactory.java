/*
 * Each invoke builds a new IconConverter. SystemNotificationRepository passes the singleton to
 * lazy, so a converter is created only on first use.
 */
package app.repository;

import converters.IconConverter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class IconDecoderFactory extends Lambda<IconConverter> implements Function0<IconConverter> {
    public static final IconDecoderFactory INSTANCE = new IconDecoderFactory();

    public IconDecoderFactory() {
        super(0);
    }

    @Override
    public final IconConverter invoke() {
        return new IconConverter();
    }
}
