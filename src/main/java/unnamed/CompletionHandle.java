/*
 * Declares one dispose method, and implementations decide what disposing releases.
 */
package unnamed;

public interface CompletionHandle {
    void dispose();
}
