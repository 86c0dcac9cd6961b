/*
 * Shortens a stack trace longer than 1024 elements by trying each given trimmer in order. If none
 * gets it to 1024 or fewer, the last result is cut to its head and tail by HeadTailTrimmer.
 */
package stacktrace;

public class CompositeStackTrimmer implements StackTraceTrimmer {
    public final StackTraceTrimmer[] trimmers;
    public final HeadTailTrimmer fallback;

    public CompositeStackTrimmer(int maxLength, StackTraceTrimmer... trimmers) {
        this.trimmers = trimmers;
        this.fallback = new HeadTailTrimmer(maxLength);
    }

    @Override
    public StackTraceElement[] trim(StackTraceElement[] originalTrace) {
        final int maxLength = 1024;
        if (originalTrace.length <= maxLength) {
            return originalTrace;
        }
        // Each trimmer works on the original trace until one result is short enough.
        StackTraceElement[] result = originalTrace;
        for (StackTraceTrimmer trimmer : this.trimmers) {
            if (result.length <= maxLength) break;
            result = trimmer.trim(originalTrace);
        }
        // Example: with a maxLength of 100, the fallback keeps the first 50 and last 50 elements.
        if (result.length > maxLength)
            result = fallback.trim(result);
        return result;
    }
}
