/*
 * Shifts a type code down by one; for example, code 3 gives ordinal 2.
 */
package mapping;

/** Maps a ConstraintAttribute type code, counted from 1 as parse stores it, to its 0-based ordinal. */
public final class TypeMapper {

  private TypeMapper() {}

  public static int ordinalOf(int type) {
    return type - 1;
  }
}
