/*
 * A mutable triple of ints with value equality: two instances are equal when their classes match
 * and all three fields match.
 */
package media.export;

public class IntTriple {
    private int first;
    private int second;
    private int third;


    public IntTriple(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public int getSecond() {
        return second;
    }

    public int getFirst() {
        return first;
    }

    public int getThird() {
        return third;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        IntTriple intTriple = (IntTriple) o;

        if (first != intTriple.first) return false;
        if (second != intTriple.second) return false;
        return third == intTriple.third;

    }

    public void setThird(int third) {
        this.third = third;
    }

    @Override
    public int hashCode() {
        // Combines the fields by repeatedly multiplying by 31: (1, 2, 3) gives (1*31 + 2)*31 + 3 =
        // 1026. The setters change this hash, so an instance must not be changed while it is a key
        // in a hash-based collection.
        int result = first;
        result = 31 * result + second;
        result = 31 * result + third;
        return result;
    }
}
