// Stand-in for Play services' GoogleApiClient (shrunk m2.g_2): its connection callback types, declared only for the auth/* library copies.
package m2;

public abstract class g_2 {
    /** ConnectionCallbacks */
    public interface a_2 {
    }

    /** OnConnectionFailedListener */
    public interface b_2 {
    }
}
