package unnamed;

/** Another name for ApiClient, kept for the callers that use it. */
public class KojuApi extends ApiClient {
}
