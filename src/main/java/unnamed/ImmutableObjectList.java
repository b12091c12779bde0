package unnamed;

import java.util.Objects;

/**
 * Wraps the array without copying. Only the first length slots count as elements, so the array
 * must not change afterwards.
 */
public final class ImmutableObjectList extends AbstractImmutableList {
  public static final ImmutableObjectList EMPTY;
  public final transient Object elements[];
  public final transient int length;

  static {
    EMPTY = new ImmutableObjectList(new Object[0], 0);
  }

  public ImmutableObjectList(Object[] objArr, int i) {
    this.elements = objArr;
    this.length = i;
  }

  @Override // unnamed.AbstractImmutableList, java.util.List
  public final Object get(int i) {
    // Checked against length, not the array size, so slots past length stay out of reach.
    ObjectUtil.checkIndex(i, this.length);
    Object obj = this.elements[i];
    // A null slot throws here rather than being returned.
    Objects.requireNonNull(obj);
    return obj;
  }

  @Override // unnamed.AbstractImmutableList, java.util.Collection, java.util.List
  public final int size() {
    return this.length;
  }

  @Override // unnamed.AbstractImmutableList
  public final Object[] internalArray() {
    // Returns the backing array itself, not a copy.
    return this.elements;
  }

  @Override // unnamed.AbstractImmutableList
  public final int getOffset() {
    return 0;
  }

  @Override // unnamed.AbstractImmutableList
  public final int getLength() {
    return this.length;
  }

  @Override // unnamed.AbstractImmutableList
  public final int copyInto(Object[] objArr) {
    Object[] objArr2 = this.elements;
    int i = this.length;
    System.arraycopy(objArr2, 0, objArr, 0, i);
    return i;
  }
}
