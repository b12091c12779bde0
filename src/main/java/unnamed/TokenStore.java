package unnamed;

public final class TokenStore {
    public final Object preferences;

    public TokenStore(Object preferences) {
        this.preferences = preferences;
    }
}
