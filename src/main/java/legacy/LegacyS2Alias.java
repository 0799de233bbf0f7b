package legacy;

/**
 * Deprecated alias of {@link S2.a_2}.
 */
@Deprecated
public class LegacyS2Alias extends S2.a_2 {
}
