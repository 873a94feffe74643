/*
 * Declares an empty interface with no members to implement.
 */
package app.storage.secure;

public interface PreferencesContract {
}
