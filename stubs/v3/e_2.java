// Stand-in for the Google API client's FileContent (shrunk v3.e_2): upload content read from a local file.
package v3;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class e_2 extends AbstractInputStreamContent {
    private final File file;

    public e_2(String type, File file) {
        this.file = file;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return new FileInputStream(file);
    }
}
