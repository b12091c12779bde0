/*
 * A coroutine context element that serves as its own key. getKey returns the shared INSTANCE
 * itself. get, minusKey and plus hand the work to PropertyReader helpers. fold applies the
 * operation once to the initial value and this element.
 */
package unnamed;

public final class ElementKey implements ContextElement, ContextKey {

	public static final ElementKey INSTANCE = new ElementKey();

	@Override
	public final ContextElement get(ContextKey key) {
		return PropertyReader.elementGet(this, key);
	}

	@Override
	public final ContextKey getKey() {
		return this;
	}

	@Override
	public final CoroutineContext minusKey(ContextKey key) {
		return PropertyReader.elementMinusKey(this, key);
	}

	@Override
	public final Object fold(Object initial, BinaryFunction operation) {
		return operation.invoke(initial, this);
	}

	@Override
	public final CoroutineContext plus(CoroutineContext context) {
		return PropertyReader.contextPlus(this, context);
	}
}
