package app.items;

/**
 * The package a DataItem belongs to.
 */
public class ItemId {
}
