// Stand-in for the Drive API client (com.google.api.services.drive.Drive): there is no Drive server here, so the app's "appDataFolder" is the folder
// getFilesDir()/drive_appdata of the app. Each Drive file is the file <id> there (its content) and <id>.name (its name); list, create, update, download and delete work on them.
package com.google.api.services.drive;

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

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.AbstractInputStreamContent;
import com.google.api.client.http.HttpTransport;

public class Drive {
    public static final String APP_DATA_DIR = "drive_appdata";

    private static final Random random = new Random();

    private final File folder;

    private Drive(Context context) {
        // There is one folder per app install, whatever account the credential names, where Drive
        // keeps a separate app data folder for each user.
        folder = new File(context.getFilesDir(), APP_DATA_DIR);
    }

    public Files files() {
        return new Files();
    }

    private File content(String id) {
        return new File(folder, id);
    }

    private File nameFile(String id) {
        return new File(folder, id + ".name");
    }

    private File existing(String id) throws GoogleJsonResponseException {
        File file = content(id);
        if (id == null || id.contains("/") || !file.isFile()) {
            throw new GoogleJsonResponseException("404 File not found: " + id);
        }
        return file;
    }

    private com.google.api.services.drive.model.File describe(String id) throws IOException {
        String name = new String(java.nio.file.Files.readAllBytes(nameFile(id).toPath()), StandardCharsets.UTF_8);
        // Only id and name are set, where Drive's default response also carries kind and mimeType.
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
        /** A new empty file with a new id. */
        public Request<com.google.api.services.drive.model.File> create(com.google.api.services.drive.model.File metadata) {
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
                    // Only the name is kept from the metadata, and parents, MIME type and other
                    // fields are dropped, so every file lands in the app folder whatever its
                    // parents say.
                    writeName(id, metadata.getName());
                    return describe(id);
                } catch (IOException e) {
                    throw asDriveError(e);
                }
            };
        }

        public Request<Void> delete(String fileId) {
            return () -> {
                File file = existing(fileId);
                if (!file.delete()) {
                    throw new GoogleJsonResponseException("Cannot delete " + fileId);
                }
                nameFile(fileId).delete();
                return null;
            };
        }

        public Get get(String fileId) {
            return new Get(fileId);
        }

        public ListRequest list() {
            return new ListRequest();
        }

        /** Replaces the content and, when given, the name. */
        public Request<com.google.api.services.drive.model.File> update(String fileId, com.google.api.services.drive.model.File metadata, AbstractInputStreamContent mediaContent) {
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

    private static GoogleJsonResponseException asDriveError(IOException e) {
        return e instanceof GoogleJsonResponseException ? (GoogleJsonResponseException) e : new GoogleJsonResponseException(e.getMessage(), e);
    }

    /** A request that is run by execute(). */
    public interface Request<T> {
        T execute() throws GoogleJsonResponseException;
    }

    /** Drive.Files.Get: downloads a file's content. */
    public class Get {
        private final String fileId;

        Get(String fileId) {
            this.fileId = fileId;
        }

        public InputStream executeMediaAsInputStream() throws IOException {
            return new FileInputStream(existing(fileId));
        }

        public void executeMediaAndDownloadTo(OutputStream out) throws IOException {
            try (InputStream in = executeMediaAsInputStream()) {
                copy(in, out);
            }
        }
    }

    /** Drive.Files.List: pages of id and name of the files in the app folder, oldest first. */
    public class ListRequest implements Request<FileList> {
        private int pageSize = 100;
        private String pageToken;

        /** The only space is the app folder. */
        public ListRequest setSpaces(String spaces) {
            return this;
        }

        /** Id and name are always given. */
        public ListRequest setFields(String fields) {
            return this;
        }

        public ListRequest setPageSize(Integer pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public ListRequest setPageToken(String pageToken) {
            this.pageToken = pageToken;
            return this;
        }

        @Override
        public FileList execute() throws GoogleJsonResponseException {
            String[] names = folder.list((dir, name) -> !name.endsWith(".name"));
            if (names == null) {
                names = new String[0];
            }
            Arrays.sort(names);
            // The page token is the decimal index of the next file, where Drive's tokens are
            // opaque strings; for example, with 250 files and pageSize 100 the tokens are "100",
            // then "200", then null.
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

    public static class Builder {
        private final GoogleAccountCredential credential;

        /**
         * The transport and JSON factory are ignored, and so is the application name below; only
         * the credential's app context is kept, so requests go to local files rather than to the
         * Drive service.
         */
        public Builder(HttpTransport transport, A3.a_2 jsonFactory, GoogleAccountCredential credential) {
            this.credential = credential;
        }

        public Builder setApplicationName(String applicationName) {
            return this;
        }

        public Drive build() {
            return new Drive(credential.getContext());
        }
    }
}
