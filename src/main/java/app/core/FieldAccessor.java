/*
 * Abstract strategy for clearing or copying an object's field located by a raw offset, with two
 * shared implementations exposed as constants.
 */
package app.core;

public abstract class FieldAccessor {
    public abstract void clearField(Object instance, long fieldOffset);

    public abstract void copyField(Object targetInstance, Object sourceInstance, long fieldOffset);

    public static final FieldAccessor UNSAFE_ACCESSOR = new UnsafeFieldAccessor();
    public static final FieldAccessor SAFE_ACCESSOR = new SafeFieldAccessor();
}
