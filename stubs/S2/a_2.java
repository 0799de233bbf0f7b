// Stand-in for a shrunk library class S2.a_2: an empty base, only extended by the deprecated legacy.LegacyS2Alias.
package S2;

public class a_2 {
}
