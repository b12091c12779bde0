package unnamed;

/**
 * This is a two-argument function reference: it takes a numeric id and the previous segment and
 * returns a new segment.
 */
public final class SegmentCreatorRef extends CallableReference implements BinaryFunction {
   public static final SegmentCreatorRef INSTANCE = new SegmentCreatorRef(2, SemaphoreConstants.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;",1);

   public SegmentCreatorRef(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }

   @Override
   public final Object invoke(Object id, Object previous) {
      // The id may arrive as any Number and is read as a long.
      long segmentId = ((Number)id).longValue();
      SemaphoreSegment prev = (SemaphoreSegment)previous;
      return new SemaphoreSegment(segmentId, prev, 0);
   }
}
