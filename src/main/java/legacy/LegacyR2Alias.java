package legacy;

/**
 * Deprecated alias of {@link R2.b_2}.
 */
@Deprecated
public class LegacyR2Alias extends R2.b_2 {
}
