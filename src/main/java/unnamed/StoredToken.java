/*
 * Holds one token string, fixed at construction.
 */
package unnamed;

public final class StoredToken {
    public final String token;

    public StoredToken(String token) {
        this.token = token;
    }
}
