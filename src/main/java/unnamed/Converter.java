/*
 * Turns an input of type T into a NetworkStats.Builder.
 */
package unnamed;

public interface Converter<T> {
    NetworkStats.Builder convert(T input);
}
