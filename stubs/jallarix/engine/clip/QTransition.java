// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.engine.clip;

public class QTransition {
    private int animatedCfg;

    public int setAnimatedCfg(int cfg) {
        animatedCfg = cfg;
        return 0;
    }

    public int getAnimatedCfg() {
        return animatedCfg;
    }
}
