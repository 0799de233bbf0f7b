// Stand-in for Play services' internal OnConnectionFailedListener (shrunk n2.h_2), declared only for the auth/* library copies.
package n2;

public interface h_2 {
}
