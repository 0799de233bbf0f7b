// Stand-in for a shrunk library class R2.b_2: an empty base, only extended by the deprecated legacy.LegacyR2Alias.
package R2;

public class b_2 {
}
