/*
 * Static file helpers. copyFile copies a whole file through channel transfer, and getParentFile
 * and getFileName split a path string at its last separator character.
 */
package app.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public final class FileUtils {

	public static void copyFile(File sourceFile, File destinationFile)
						throws IOException {
		try (FileInputStream fileInputStream = new FileInputStream(sourceFile);
			 FileOutputStream fileOutputStream = new FileOutputStream(destinationFile)) {
			FileChannel fileInputChannel = fileInputStream.getChannel();
			FileChannel fileOutputChannel = fileOutputStream.getChannel();
			// One transferTo call runs from position 0 for the source's size at that moment.
			fileInputChannel.transferTo(0L, fileInputChannel.size(), fileOutputChannel);
		}
	}

	public static File getParentFile(File file) {
		if (file != null) {
			String path = file.getPath();
			// Scans from the end, so "a/b/c.txt" gives "a/b". A path with no separator gives null,
			// and "/x" gives a File for "".
			for (int i = path.length(); --i >= 0; ) {
				if (path.charAt(i) == File.separatorChar) {
					return new File(path.substring(0, i));
				}
			}
		}
		return null;
	}

	public static String getFileName(File file) {
		if (file != null) {
			String path = file.getPath();
			// Same backward scan: "a/b/c.txt" gives "c.txt", a path ending in a separator gives
			// "", and a path with no separator also gives "".
			for (int i = path.length(); --i >= 0; ) {
				if (path.charAt(i) == File.separatorChar) {
					return path.substring(i + 1, path.length());
				}
			}
		}
		return "";
	}
}
