/*
 * Single-method contract that maps a stack trace to a possibly shorter one.
 */
package stacktrace;

public interface StackTraceTrimmer {
    StackTraceElement[] trim(StackTraceElement[] originalTrace);
}
