/*
 * A serializable two-value holder with final fields; equals compares both components through
 * ObjectUtil.equal.
 */
package unnamed;

import java.io.Serializable;

public final class Pair implements Serializable {
  public final Object first;
  public final Object second;

  public Pair(Object first, Object second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof Pair)) {
      return false;
    }
    Pair p = (Pair) o;
    if (!ObjectUtil.equal(this.first, p.first)) {
      return false;
    }
    if (!ObjectUtil.equal(this.second, p.second)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // A null component hashes as 0, and the result is 31 * hash(first) + hash(second), e.g. 31 * 2
    // + 5 = 67.
    int h = (first == null ? 0 : first.hashCode()) * 31;
    return h + (second == null ? 0 : second.hashCode());
  }

  @Override
  public final String toString() {
    return "(" + first + ", " + second + ")";
  }
}
