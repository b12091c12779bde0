/*
 * Fixed-size list over a backing array where only the first length slots count, with EMPTY as a
 * shared zero-length instance. get bounds-checks against length and rejects null elements.
 * internalArray exposes the array itself with offset 0, and copyInto copies the first length
 * elements to the start of the target and returns that count.
 */
package unnamed;

import java.util.Objects;

public final class ImmutableObjectList extends AbstractImmutableList {
  public static final ImmutableObjectList EMPTY;
  public final transient Object elements[];
  public final transient int length;

  static {
    EMPTY = new ImmutableObjectList(new Object[0], 0);
  }

  public ImmutableObjectList(Object[] elements, int length) {
    this.elements = elements;
    this.length = length;
  }

  @Override
  public final Object get(int index) {
    ObjectUtil.checkIndex(index, this.length);
    Object element = this.elements[index];
    Objects.requireNonNull(element);
    return element;
  }

  @Override
  public final int size() {
    return this.length;
  }

  @Override
  public final Object[] internalArray() {
    return this.elements;
  }

  @Override
  public final int getOffset() {
    return 0;
  }

  @Override
  public final int getLength() {
    return this.length;
  }

  @Override
  public final int copyInto(Object[] target) {
    System.arraycopy(elements, 0, target, 0, length);
    return length;
  }
}
