/*
 * Holds a single static map of version entries that getVersions fills and returns.
 */
package review;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import k3.i_2;

/** A registry for versions. */
public final class VersionRegistry {

    private static final Map<String, Object> versions;
    public static final String JAVA_VERSION_KEY = "java";

    static{
        HashSet platformEngines = new HashSet<>(Arrays.asList("native", "unity"));
    }
    public static final int JAVA_VERSION_VALUE = 20002;

    private static final i_2 logger = new i_2("PlayCoreVersion");

    static{
        versions = new HashMap<>();
    }

    public static synchronized Map<String, Object> getVersions() {
        // This entry is rewritten on every call, so the java entry is present even if a caller
        // changed or removed it; the shared map itself is returned, not a copy.
        VersionRegistry.versions.put(JAVA_VERSION_KEY, JAVA_VERSION_VALUE);
        return VersionRegistry.versions;
    }
}
