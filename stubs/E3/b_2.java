// Stand-in for the Drive API's FileList model (shrunk E3.b_2): one page of files and the token of the next page.
package E3;

import java.util.List;

public class b_2 {
    private final List<a_2> files;
    private final String nextPageToken;

    public b_2(List<a_2> files, String nextPageToken) {
        this.files = files;
        this.nextPageToken = nextPageToken;
    }

    /** getFiles() */
    public List<a_2> n() {
        return files;
    }

    /** getNextPageToken() */
    public String o() {
        return nextPageToken;
    }
}
