package app.io;

/**
 * The content type of a DataItem.
 */
public final class ItemName {
    public ItemName(String name) {
    }
}
