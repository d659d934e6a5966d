/*
 * Declares one method that compares two arbitrary objects, returning an int.
 */
package zaltevo.v0700api01.sam.mapping;

public interface CompareInterface {
    public int compareObjects( Object o1, Object o2 );
}
