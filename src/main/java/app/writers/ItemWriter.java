package app.writers;

import app.items.DataItem;

import java.io.OutputStream;

/**
 * The writer a DataItem hands itself to for a package stream. Nothing in the app writes
 * packages, so it writes none.
 */
public class ItemWriter {
    /** Nothing in the app writes packages; no item is written. */
    public boolean write(DataItem item, OutputStream os) {
        return false;
    }
}
