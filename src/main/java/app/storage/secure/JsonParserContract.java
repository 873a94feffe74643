/*
 * Declares an empty interface; implementing it requires no methods.
 */
package app.storage.secure;

public interface JsonParserContract {
}
