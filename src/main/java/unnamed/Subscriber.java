/*
 * Takes an untyped handler object to subscribe.
 */
package unnamed;

public interface Subscriber {
    void subscribe(Object handler);
}
