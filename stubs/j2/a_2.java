// Stand-in for Play services' GoogleSignInApi (shrunk j2.a_2), declared only for the auth/* library copies.
package j2;

public interface a_2 {
}
