/*
 * Buffers written bytes in memory and adds them to the end of the owning ByteArrayItem's data
 * array on each flush or close. The buffer is then emptied, so repeated flushes add only bytes
 * written since the last one.
 */
package app.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ByteArrayItemOutputStream extends OutputStream {

	private ByteArrayOutputStream bufferedStream;
	private ByteArrayItem item;

	public ByteArrayItemOutputStream(ByteArrayItem item) {
		this.item = item;
		bufferedStream = new ByteArrayOutputStream();
	}

	@Override
	public void close() throws IOException {
		flush();
	}

	@Override
	public void flush() throws IOException {
		bufferedStream.flush();
		// Append the buffered bytes to the item's data
		if (item.data != null) {
			// Grows by copying: 4 existing bytes plus 3 buffered give a new 7-byte array with the
			// old bytes first.
			byte[] newBuffer = new byte[item.data.length + bufferedStream.size()];
			System.arraycopy(item.data, 0, newBuffer, 0, item.data.length);
			byte[] bufferArray = bufferedStream.toByteArray();
			System.arraycopy(bufferArray, 0, newBuffer, item.data.length, bufferArray.length);
			item.data = newBuffer;
		}
		else {
			// With no data yet, the buffered bytes become the item's data directly.
			item.data = bufferedStream.toByteArray();
		}
		// Without this reset, a second flush or a close would add the same bytes again.
		bufferedStream.reset();
	}

	@Override
	public void write(byte[] b, int off, int len) {
		bufferedStream.write(b, off, len);
	}

	@Override
	public void write(int b) {
		bufferedStream.write(b);
	}

	@Override
	public void write(byte[] bytes) throws IOException {
		bufferedStream.write(bytes);
	}
}
