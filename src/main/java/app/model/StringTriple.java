/*
 * Mutable holder for three strings, set through the full constructor or the setters and read back
 * through the getters.
 */
package app.model;

public class StringTriple {
    public String first;
    public String second;
    public String third;

    public StringTriple(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public StringTriple(){}

    /**
     * The int argument is ignored, so all three fields stay null, exactly as with the no-argument
     * constructor.
     */
    public StringTriple(int i) {}

    public String getThird() {
        return third;
    }

    public String getFirst(){
        return first;
    }

    public String getSecond() {
        return second;
    }

    public void setThird(String third) {
        this.third = third;
    }

    public void setFirst(String first){
        this.first = first;
    }

    public void setSecond(String second) {
        this.second = second;
    }
}
