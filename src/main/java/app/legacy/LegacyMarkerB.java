/*
 * Declares a deprecated interface with no members, used only as a type marker.
 */
package app.legacy;

@Deprecated
public interface LegacyMarkerB {}
