// Stand-in for Play services' CancellationTokenSource (shrunk I2.b_2): b() gives its token, a() cancels it.
package I2;

public class b_2 {
    private final a_2 token = new a_2();

    /** getToken() */
    public a_2 b() {
        return token;
    }

    /** cancel() */
    public void a() {
        token.cancel();
    }
}
