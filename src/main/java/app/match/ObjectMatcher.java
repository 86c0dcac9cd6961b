/*
 * Tests whether any object matches, and redeclares hashCode as part of the contract.
 */
package app.match;

public interface ObjectMatcher<T> extends Describable {
    @Override
    int hashCode();

    boolean matches(Object obj);
}
