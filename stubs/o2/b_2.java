// Stand-in for Play services' ClientSettings (shrunk o2.b_2), declared only for the auth/* library copies.
package o2;

public class b_2 {
}
