// Stand-in for the Google API client's response exception (shrunk U3.d_2, an IOException): a failed Drive request.
package U3;

import java.io.IOException;

public class d_2 extends IOException {
    public d_2(String message) {
        super(message);
    }

    public d_2(String message, Throwable cause) {
        super(message, cause);
    }
}
