/*
 * Single-method test on a value, usable as a lambda target.
 */
package app.util.predicate;

@FunctionalInterface
public interface Predicate<T>  {

    boolean test(T t);
}
