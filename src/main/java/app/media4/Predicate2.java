/*
 * Single-method test that ListFilter.filter uses to decide which items to keep.
 */
package app.media4;

public interface Predicate2<T> {

    boolean test(T t);
}
