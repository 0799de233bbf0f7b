package types;

/**
 * Whether an editor adds a new record or edits an existing one. The ordinal travels in intent
 * extras, and a missing value reads as 0, so ADD_OPERATION comes first.
 */
public enum OperationType {
    ADD_OPERATION,
    EDIT_OPERATION
}
