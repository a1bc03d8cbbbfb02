/*
 * Contract for any object that can supply a TreeLeaf on request.
 */
package tree;

public interface LeafProvider {
    TreeLeaf getLeaf();
}
