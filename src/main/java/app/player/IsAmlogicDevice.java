/*
 * Device check run through a lazy delegate. It returns true only when both Build.MANUFACTURER and
 * Build.PRODUCT equal the exact strings compared below.
 */
package app.player;

import android.os.Build;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

public final class IsAmlogicDevice extends Lambda implements Function0 {
    public static final IsAmlogicDevice INSTANCE = new IsAmlogicDevice();

    Boolean invoke2() {
        return Intrinsics.areEqual(Build.MANUFACTURER, "Amlogic") && Intrinsics.areEqual(Build.PRODUCT, "p212_1113");
    }

    @Override
    public Object invoke() {
        // Boxes the Boolean as the Object that Function0 requires.
        return invoke2();
    }

    public IsAmlogicDevice() {
        super(0);
    }
}
