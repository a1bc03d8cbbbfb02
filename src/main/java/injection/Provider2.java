/*
 * Supplies values of T on demand through its single get method.
 */
package injection;

public interface Provider2<T> {

    T get();

}
