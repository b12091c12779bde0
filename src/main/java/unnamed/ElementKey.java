package unnamed;

public final class ElementKey implements t6, u6 {

	public static final ElementKey INSTANCE = new ElementKey();

	@Override
	public final t6 a(u6 key) {
		return zu.n(this, key);
	}

	@Override
	public final u6 getKey() {
		return this;
	}

	@Override
	public final v6 i(u6 key) {
		return zu.q(this, key);
	}

	/**
	 * The operation is applied once, to the initial value and this element. getKey returns this
	 * same instance.
	 */
	@Override
	public final Object j(Object initial, ie operation) {
		return operation.h(initial, this);
	}

	@Override
	public final v6 k(v6 context) {
		return zu.r(this, context);
	}
}
