package app.items;

import app.io.ItemName;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * One part of a package, with the content streams that subclasses provide.
 */
public abstract class DataItem {
    protected DataItem(ItemId id, ItemPath path, ItemName name, boolean alias) {
    }

    public abstract boolean writeTo(OutputStream os);

    public abstract void clear();

    protected abstract InputStream openInputStream();

    protected abstract OutputStream openOutputStream();

    public abstract long size();
}
