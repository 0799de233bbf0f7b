/*
 * Names three transfer kinds: cloud upload, cloud download and export to XLS.
 */
package app.nativead;

public enum CloudTransferType {
    CLOUD_UPLOAD, CLOUD_DOWNLOAD, EXPORT_TO_XLS
}
