// Stand-in for the Drive API client (com.google.api.services.drive.Drive, shrunk D3.a_2): there is no Drive server here, so the app's "appDataFolder" is the folder
// getFilesDir()/drive_appdata of the app. Each Drive file is the file <id> there (its content) and <id>.name (its name); list, create, update, download and delete work on them.
package D3;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import com.google.api.services.drive.model.FileList;

import v3.AbstractInputStreamContent;

public class a_2 {
    public static final String APP_DATA_DIR = "drive_appdata";

    private static final Random random = new Random();

    private final File folder;

    private a_2(Context context) {
        folder = new File(context.getFilesDir(), APP_DATA_DIR);
    }

    /** files() */
    public Files m() {
        return new Files();
    }

    private File content(String id) {
        return new File(folder, id);
    }

    private File nameFile(String id) {
        return new File(folder, id + ".name");
    }

    private File existing(String id) throws U3.d_2 {
        File file = content(id);
        if (id == null || id.contains("/") || !file.isFile()) {
            throw new U3.d_2("404 File not found: " + id);
        }
        return file;
    }

    private com.google.api.services.drive.model.File describe(String id) throws IOException {
        String name = new String(java.nio.file.Files.readAllBytes(nameFile(id).toPath()), StandardCharsets.UTF_8);
        return new com.google.api.services.drive.model.File().setId(id).setName(name);
    }

    private void writeName(String id, String name) throws IOException {
        java.nio.file.Files.write(nameFile(id).toPath(), (name == null ? "" : name).getBytes(StandardCharsets.UTF_8));
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    /** Drive.Files: the requests on the app folder. */
    public class Files {
        /** create(metadata): a new empty file with a new id. */
        public Request<com.google.api.services.drive.model.File> a(com.google.api.services.drive.model.File metadata) {
            return () -> {
                try {
                    if (!folder.isDirectory() && !folder.mkdirs()) {
                        throw new IOException("Cannot create " + folder);
                    }
                    String id;
                    do {
                        id = String.format("%013x%08x", System.currentTimeMillis(), random.nextInt());
                    } while (content(id).exists());
                    if (!content(id).createNewFile()) {
                        throw new IOException("Cannot create " + id);
                    }
                    writeName(id, metadata.getName());
                    return describe(id);
                } catch (IOException e) {
                    throw asDriveError(e);
                }
            };
        }

        /** delete(fileId) */
        public Request<Void> b(String fileId) {
            return () -> {
                File file = existing(fileId);
                if (!file.delete()) {
                    throw new U3.d_2("Cannot delete " + fileId);
                }
                nameFile(fileId).delete();
                return null;
            };
        }

        /** get(fileId) */
        public Get c(String fileId) {
            return new Get(fileId);
        }

        /** list() */
        public ListRequest d() {
            return new ListRequest();
        }

        /** update(fileId, metadata, content): replaces the content and, when given, the name. */
        public Request<com.google.api.services.drive.model.File> e(String fileId, com.google.api.services.drive.model.File metadata, AbstractInputStreamContent mediaContent) {
            return () -> {
                File file = existing(fileId);
                try {
                    if (mediaContent != null) {
                        try (InputStream in = mediaContent.getInputStream();
                             OutputStream out = new FileOutputStream(file)) {
                            copy(in, out);
                        }
                    }
                    if (metadata != null && metadata.getName() != null) {
                        writeName(fileId, metadata.getName());
                    }
                    return describe(fileId);
                } catch (IOException e) {
                    throw asDriveError(e);
                }
            };
        }
    }

    private static U3.d_2 asDriveError(IOException e) {
        return e instanceof U3.d_2 ? (U3.d_2) e : new U3.d_2(e.getMessage(), e);
    }

    /** A request that is run by execute(). */
    public interface Request<T> {
        /** execute() */
        T k() throws U3.d_2;
    }

    /** Drive.Files.Get: downloads a file's content. */
    public class Get {
        private final String fileId;

        Get(String fileId) {
            this.fileId = fileId;
        }

        /** executeMediaAsInputStream() */
        public InputStream n() throws IOException {
            return new FileInputStream(existing(fileId));
        }

        /** executeMediaAndDownloadTo(out) */
        public void m(OutputStream out) throws IOException {
            try (InputStream in = n()) {
                copy(in, out);
            }
        }
    }

    /** Drive.Files.List: pages of id and name of the files in the app folder, oldest first. */
    public class ListRequest implements Request<FileList> {
        private int pageSize = 100;
        private String pageToken;

        /** setSpaces(spaces): the only space is the app folder. */
        public ListRequest H(String spaces) {
            return this;
        }

        /** setFields(fields): id and name are always given. */
        public ListRequest E(String fields) {
            return this;
        }

        /** setPageSize(size) */
        public ListRequest F(Integer pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        /** setPageToken(token) */
        public ListRequest G(String pageToken) {
            this.pageToken = pageToken;
            return this;
        }

        @Override
        public FileList k() throws U3.d_2 {
            String[] names = folder.list((dir, name) -> !name.endsWith(".name"));
            if (names == null) {
                names = new String[0];
            }
            Arrays.sort(names);
            int start = pageToken == null ? 0 : Integer.parseInt(pageToken);
            int end = Math.min(names.length, start + pageSize);
            List<com.google.api.services.drive.model.File> page = new ArrayList<>();
            try {
                for (int i = start; i < end; i++) {
                    page.add(describe(names[i]));
                }
            } catch (IOException e) {
                throw asDriveError(e);
            }
            return new FileList(page, end < names.length ? String.valueOf(end) : null);
        }
    }

    /** Drive.Builder(transport, jsonFactory, credential) */
    public static class a_3 {
        private final q3.a_2 credential;

        public a_3(n3.a_2 transport, A3.a_2 jsonFactory, q3.a_2 credential) {
            this.credential = credential;
        }

        /** setApplicationName(name) */
        public a_3 i(String applicationName) {
            return this;
        }

        /** build() */
        public a_2 h() {
            return new a_2(credential.getContext());
        }
    }
}
