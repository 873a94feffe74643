/*
 * Declares an empty interface with no methods or constants.
 */
package app.storage.secure;

public interface Converter {
}
