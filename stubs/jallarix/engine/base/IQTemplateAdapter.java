// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.engine.base;

public interface IQTemplateAdapter {
    long getTemplateID(String path);

    String getTemplateFile(long id);

    String getTemplateExternalFile(long id, int subId, int externalId);
}
