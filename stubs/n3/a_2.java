// Stand-in for the Google API client's HTTP transport factory (shrunk n3.a_2): the Drive stand-in keeps its files locally, so the transport carries nothing.
package n3;

public class a_2 {
    private a_2() {
    }

    /** newCompatibleTransport() */
    public static a_2 a() {
        return new a_2();
    }
}
