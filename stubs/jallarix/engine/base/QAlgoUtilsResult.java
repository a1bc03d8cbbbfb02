// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.engine.base;

public class QAlgoUtilsResult {
    public QAlgoUtilsResultData[] resultData;

    public static class QAlgoUtilsResultData {
        public int algoType;
        public QAlgoUtilsResultBase[] result;
    }

    public static class QAlgoUtilsResultBase {
        public int resultType;
    }

    public static class QAlgoUtilsResultRange extends QAlgoUtilsResultBase {
        public QRange range;
    }
}
