/*
 * An immutable record of a token result: the token, a registration status code, the fid, an auth
 * token with its lifetime in seconds, its creation time in epoch seconds, and an error string. It
 * has no methods; the constructor sets every field once.
 */
package unnamed;

public final class TokenResult {
    public final String token;
    public final int registrationStatus;
    public final String fid;
    public final String authToken;
    public final long expiresInSecs;
    public final long tokenCreationEpochInSecs;
    public final String fisError;

    public TokenResult(String token, int registrationStatus, String fid, String authToken, long expiresInSecs, long tokenCreationEpochInSecs, String fisError) {
        this.token = token;
        this.registrationStatus = registrationStatus;
        this.fid = fid;
        this.authToken = authToken;
        this.expiresInSecs = expiresInSecs;
        this.tokenCreationEpochInSecs = tokenCreationEpochInSecs;
        this.fisError = fisError;
    }
}
