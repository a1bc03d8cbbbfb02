/*
 * Holds a branch name in a public mutable field; toString renders it as TreeBranch{name='...'}.
 */
package tree;

public class TreeBranch {

    public String name;

    public TreeBranch(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "TreeBranch{" +
            "name='" + name + '\'' +
            '}';
    }
}
