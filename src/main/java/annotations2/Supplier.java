package annotations2;

/**
 * An interface to be used as a repository of objects.
 */
public interface Supplier<T> {
  /**
   * Get an object. Note that implementations may construct a new object afresh for each call to
   * this method.
   *
   * @return an object
   */
  public T get();
}
