/*
 * Keeps an item's content as an in-memory byte array. Reads come from a stream over the current
 * array. Writes go through a ByteArrayItemOutputStream, which adds to that same array when flushed
 * or closed. clear drops the content, so size reports 0 until bytes are written again.
 */
package app.io;

import app.items.DataItem;
import app.items.ItemId;
import app.items.ItemPath;

import app.writers.ItemWriter;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class ByteArrayItem extends DataItem {
	protected byte[] data;

	public ByteArrayItem(ItemId id, ItemPath
						 path, String name, boolean alias) {
		super(id, path, new ItemName(name), alias);
	}

	@Override
	public boolean writeTo(OutputStream os) {
		ItemWriter itemWriter = new ItemWriter();
		return itemWriter.write(this, os);
	}

	@Override
	public void clear() {
		data = null;
	}

	@Override
	protected InputStream openInputStream() {
		if (data == null) {
			// Stores an empty array so an item that was never written or was cleared reads as zero
			// bytes.
			data = new byte[0];
		}
		return new ByteArrayInputStream(data);
	}

	@Override
	protected OutputStream openOutputStream() {
		return new ByteArrayItemOutputStream(this);
	}

	@Override
	public long size() {
		return (data == null) ? 0L : data.length;
	}
}
