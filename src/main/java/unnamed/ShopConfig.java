package unnamed;

/** Another name for AppState, kept for the callers that use it. */
public abstract class ShopConfig extends AppState {
}
