/*
 * Uses one int field for two jobs. trim keeps the start and end of an over-long stack trace, and
 * append with appendArray builds a three-way comparison of two values, arrays included. The field
 * holds the maximum length when built with one, and starts at 0 from the no-argument constructor.
 * append does nothing while the field is nonzero. Once a comparison finds a difference, every
 * later append call returns at once, so chained calls report the first difference.
 */
package stacktrace;

import java.util.Comparator;

public class HeadTailTrimmer implements StackTraceTrimmer {
    // Holds the maximum length when trimming and the running result when comparing.
    public int result = 0;

    /**
     * The limit is kept in result, and trim reads it back on each call.
     */
    public HeadTailTrimmer(int maxLength) {
        this.result = maxLength;
    }

    @Override
    public StackTraceElement[] trim(StackTraceElement[] originalTrace) {
        final int maxLength = this.result;
        if (originalTrace.length <= maxLength) {
            return originalTrace;
        }
        // Keeps the head and the tail of the trace, dropping the middle.
        final int tailLength = maxLength / 2;
        final int headLength = maxLength - tailLength;
        // The new array holds exactly maxLength elements, with no marker where the middle was
        // dropped.
        StackTraceElement[] result = new StackTraceElement[maxLength];
        System.arraycopy(originalTrace, 0, result, 0, headLength);
        // The tail starts at length minus tailLength, so it always ends with the last element.
        System.arraycopy(originalTrace, originalTrace.length - tailLength, result, headLength, tailLength);
        return result;
    }

    /**
     * Compares obj1 with obj2, stores the outcome in result and returns this so calls can be
     * chained.
     */
    public HeadTailTrimmer append(Object obj1, Object obj2, Comparator comparator) {
        if (this.result != 0) {
            return this;
        }
        // The same reference, including both being null, counts as equal and leaves result at 0.
        if (obj1 == obj2) {
            return this;
        }
        // Null sorts before any non-null value: null against x gives -1, and x against null gives
        // 1.
        if (obj1 == null) {
            this.result = -1;
            return this;
        } else if (obj2 == null) {
            this.result = 1;
            return this;
        }

        // Arrays are compared element by element; obj2 is cast to obj1's array type, so a
        // non-array or a different array type throws ClassCastException.
        if (obj1.getClass().isArray()) {
            this.appendArray(obj1, obj2, comparator);
        } else if (comparator == null) {
            this.result = ((Comparable) obj1).compareTo(obj2);
        } else {
            this.result = comparator.compare(obj1, obj2);
        }
        return this;
    }

    /**
     * Chooses a branch by obj1's runtime array type; each branch orders first by length, then by
     * the first element that differs.
     */
    public void appendArray(Object obj1, Object obj2, Comparator comparator) {
        if (obj1 instanceof long[]) {
            long[] array1 = (long[]) obj1;
            long[] array2 = (long[]) obj2;
            if (this.result != 0) {
                return;
            }
            if (array1 == array2) {
                return;
            }
            int len1 = array1.length;
            int len2 = array2.length;
            // Length decides before contents: {9, 9} against {1, 2, 3} gives -1.
            if (len1 != len2) {
                this.result = len1 < len2 ? -1 : 1;
                return;
            }

            // Equal elements keep result at 0 and the loop stops once one differs; for example,
            // {1, 5} against {1, 7} gives 0 and then -1.
            for (int i = 0; i < array1.length; ++i) {
                if (this.result != 0) {
                    return;
                }
                long val1 = array1[i];
                long val2 = array2[i];
                if (this.result != 0) continue;
                // Comparing instead of subtracting cannot overflow: Long.MAX_VALUE against -1
                // still gives 1.
                this.result = val1 < val2 ? -1 : (val1 > val2 ? 1 : 0);
            }
        } else if (obj1 instanceof int[]) {
            // The int, short, char and byte branches repeat the long branch's steps for their
            // element types.
            int[] array1 = (int[]) obj1;
            int[] array2 = (int[]) obj2;
            if (this.result != 0) {
                return;
            }
            if (array1 == array2) {
                return;
            }
            int len1 = array1.length;
            int len2 = array2.length;
            if (len1 != len2) {
                this.result = len1 < len2 ? -1 : 1;
                return;
            }

            for (int i = 0; i < array1.length; ++i) {
                if (this.result != 0) {
                    return;
                }
                int val1 = array1[i];
                int val2 = array2[i];
                if (this.result != 0) continue;
                this.result = val1 < val2 ? -1 : (val1 > val2 ? 1 : 0);
            }
        } else if (obj1 instanceof short[]) {
            short[] array1 = (short[]) obj1;
            short[] array2 = (short[]) obj2;
            if (this.result != 0) {
                return;
            }
            if (array1 == array2) {
                return;
            }
            int len1 = array1.length;
            int len2 = array2.length;
            if (len1 != len2) {
                this.result = len1 < len2 ? -1 : 1;
                return;
            }

            for (int i = 0; i < array1.length; ++i) {
                if (this.result != 0) {
                    return;
                }
                short val1 = array1[i];
                short val2 = array2[i];
                if (this.result != 0) continue;
                this.result = val1 < val2 ? -1 : (val1 > val2 ? 1 : 0);
            }
        } else if (obj1 instanceof char[]) {
            char[] array1 = (char[]) obj1;
            char[] array2 = (char[]) obj2;
            if (this.result != 0) {
                return;
            }
            if (array1 == array2) {
                return;
            }
            int len1 = array1.length;
            int len2 = array2.length;
            if (len1 != len2) {
                this.result = len1 < len2 ? -1 : 1;
                return;
            }

            for (int i = 0; i < array1.length; ++i) {
                if (this.result != 0) {
                    return;
                }
                char val1 = array1[i];
                char val2 = array2[i];
                if (this.result != 0) continue;
                this.result = val1 < val2 ? -1 : (val1 > val2 ? 1 : 0);
            }
        } else if (obj1 instanceof byte[]) {
            byte[] array1 = (byte[]) obj1;
            byte[] array2 = (byte[]) obj2;
            if (this.result != 0) {
                return;
            }
            if (array1 == array2) {
                return;
            }
            int len1 = array1.length;
            int len2 = array2.length;
            if (len1 != len2) {
                this.result = len1 < len2 ? -1 : 1;
                return;
            }

            for (int i = 0; i < array1.length; ++i) {
                if (this.result != 0) {
                    return;
                }
                byte val1 = array1[i];
                byte val2 = array2[i];
                if (this.result != 0) continue;
                this.result = val1 < val2 ? -1 : (val1 > val2 ? 1 : 0);
            }
        } else if (obj1 instanceof double[]) {
            double[] array1 = (double[]) obj1;
            double[] array2 = (double[]) obj2;
            if (this.result != 0) {
                return;
            }
            if (array1 == array2) {
                return;
            }
            int len1 = array1.length;
            int len2 = array2.length;
            if (len1 != len2) {
                this.result = len1 < len2 ? -1 : 1;
                return;
            }

            for (int i = 0; i < array1.length; ++i) {
                if (this.result != 0) {
                    return;
                }
                double val1 = array1[i];
                double val2 = array2[i];
                if (this.result != 0) continue;
                // Double.compare puts NaN above every other value and -0.0 below 0.0, unlike the <
                // operator.
                this.result = Double.compare(val1, val2);
            }
        } else if (obj1 instanceof float[]) {
            float[] array1 = (float[]) obj1;
            float[] array2 = (float[]) obj2;
            if (this.result != 0) {
                return;
            }
            if (array1 == array2) {
                return;
            }
            int len1 = array1.length;
            int len2 = array2.length;
            if (len1 != len2) {
                this.result = len1 < len2 ? -1 : 1;
                return;
            }

            for (int i = 0; i < array1.length; ++i) {
                if (this.result != 0) {
                    return;
                }
                float val1 = array1[i];
                float val2 = array2[i];
                if (this.result != 0) continue;
                // Float.compare orders NaN and signed zeros the same way Double.compare does.
                this.result = Float.compare(val1, val2);
            }
        } else if (obj1 instanceof boolean[]) {
            boolean[] array1 = (boolean[]) obj1;
            boolean[] array2 = (boolean[]) obj2;
            if (this.result != 0) {
                return;
            }
            if (array1 == array2) {
                return;
            }
            int len1 = array1.length;
            int len2 = array2.length;
            if (len1 != len2) {
                this.result = len1 < len2 ? -1 : 1;
                return;
            }

            for (int i = 0; i < array1.length; ++i) {
                if (this.result != 0) {
                    return;
                }
                boolean val1 = array1[i];
                boolean val2 = array2[i];
                // false sorts before true, so {false} against {true} gives -1.
                if (this.result != 0 || val1 == val2) continue;
                if (!val1) {
                    this.result = -1;
                } else {
                    this.result = 1;
                }
            }
        } else {
            // Any other array must be an Object[] subtype, such as String[] or a nested array.
            Object[] array1 = (Object[]) obj1;
            Object[] array2 = (Object[]) obj2;
            if (this.result != 0) {
                return;
            }
            if (array1 == array2) {
                return;
            }
            int len1 = array1.length;
            int len2 = array2.length;
            if (len1 != len2) {
                this.result = len1 < len2 ? -1 : 1;
                return;
            }

            for (int i = 0; i < array1.length; ++i) {
                if (this.result != 0) {
                    return;
                }
                Object val1 = array1[i];
                Object val2 = array2[i];
                // Each pair goes back through append, so nulls, nested arrays and the comparator
                // are handled recursively.
                this.append(val1, val2, comparator);
            }
        }
    }

    /**
     * Starts result at 0, the only state in which append compares.
     */
    public HeadTailTrimmer() {
        this.result = 0;
    }
}
