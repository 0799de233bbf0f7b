package app.items;

/**
 * The name of a DataItem inside its package.
 */
public class ItemPath {
}
