/*
 * Collects the fields of a token result and builds a TokenResult only when the required ones are
 * present. Otherwise it fails with a message that names each missing field.
 */
package unnamed;

public final class TokenResultBuilder {
    // Bit 1: expiresInSecs set, bit 2: tokenCreationEpochInSecs set
    public final TokenResult build() {
        if (this.initializedBits == 3) {
            int i = this.registrationStatus;
            // A registrationStatus of 0 counts as unset, so it blocks the build even when both
            // bits are set.
            if (i != 0) {
                return new TokenResult(this.token, i, this.fid, this.authToken, this.expiresInSecs, this.tokenCreationEpochInSecs, this.fisError);
            }
        }
        // For example, initializedBits 1 with status 2 yields the message ending "
        // tokenCreationEpochInSecs".
        StringBuilder sb = new StringBuilder();
        if (this.registrationStatus == 0) {
            sb.append(" registrationStatus");
        }
        if ((this.initializedBits & 1) == 0) {
            sb.append(" expiresInSecs");
        }
        if ((this.initializedBits & 2) == 0) {
            sb.append(" tokenCreationEpochInSecs");
        }
        RegistrarFunction.throwIllegalState(sb, "Missing required properties:");
        return null;
    }

    public String token;
    public int registrationStatus;
    public String fid;
    public String authToken;
    public long expiresInSecs = 0;
    public long tokenCreationEpochInSecs = 0;
    public String fisError;
    /**
     * Starts at 0, meaning neither required long has been set yet.
     */
    public byte initializedBits = 0;
}
