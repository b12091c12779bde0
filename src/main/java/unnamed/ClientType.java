/*
 * Client types a ClientInfo can report.
 */
package unnamed;

public enum ClientType {
    UNKNOWN,
    ANDROID_FIREBASE
}
