/*
 * Abstract subtype of AbstractSafeParcelable that adds no members.
 */
package unnamed;

public abstract class ParcelPayload extends AbstractSafeParcelable {
}
