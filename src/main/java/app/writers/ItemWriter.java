package app.writers;

import app.items.DataItem;

import java.io.OutputStream;

/**
 * Writes a DataItem into a package stream.
 */
public class ItemWriter {
    /** Nothing in the app writes packages; no item is written. */
    public boolean write(DataItem item, OutputStream os) {
        return false;
    }
}
