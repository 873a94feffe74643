/*
 * Encryption strategy contract; Storage.init checks isAvailable to choose an implementation.
 */
package app.storage.secure;

public interface Encryption {

    boolean isAvailable();

}
