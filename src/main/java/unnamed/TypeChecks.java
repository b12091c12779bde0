package unnamed;

public abstract class TypeChecks {
    /** Fails like a bad cast when a function reference takes another number of arguments. */
    public static void checkArity(int arity, Object function) {
        if (function instanceof CallableReference && ((CallableReference) function).arity != arity) {
            throw new ClassCastException(function.getClass().getName() + " cannot be cast to a function of arity " + arity);
        }
    }
}
