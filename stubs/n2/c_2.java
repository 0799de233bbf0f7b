// Stand-in for Play services' internal ConnectionCallbacks (shrunk n2.c_2), declared only for the auth/* library copies.
package n2;

public interface c_2 {
}
