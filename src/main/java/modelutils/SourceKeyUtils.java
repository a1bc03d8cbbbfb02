package modelutils;

import com.dordeno.engine.component.vvc.vvcsdk.model.type.VVCSdkType;

import java.util.UUID;

/**
 * Keys that identify a VVC source (clip or effect) in the storyboard.
 */
public class SourceKeyUtils {

    /** A new unique key, prefixed with the source type, e.g. "pip_3f2a...". */
    public static String getKey(VVCSdkType.VVCSourceType sourceType) {
        String prefix = sourceType == null ? "source" : sourceType.name().toLowerCase();
        return prefix + "_" + UUID.randomUUID().toString().replace("-", "");
    }
}
