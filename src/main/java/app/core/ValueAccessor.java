/*
 * Abstract hooks to create a reader for a value, write a value and validate a descriptor.
 */
package app.core;

public abstract class ValueAccessor {
    public abstract ValueReader newReader(Object value);

    public abstract void write(Object value);

    public abstract boolean isValid(MessageDescriptor descriptor);
}
