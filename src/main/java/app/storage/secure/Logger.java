/*
 * Declares a logging contract with a single message-taking method.
 */
package app.storage.secure;

public interface Logger {

    void log(String message);
}
