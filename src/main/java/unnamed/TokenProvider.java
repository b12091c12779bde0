/*
 * Supplies a token on demand; getToken may throw any Exception.
 */
package unnamed;

public interface TokenProvider {
    Object getToken() throws Exception;
}
