/*
 * Package-private interface that holds one boolean constant, set to true.
 */
package zaltevo.v0700api01.sam.main;

interface Debug {
    /**
     * Interface fields are implicitly public static final, so this is a compile-time constant.
     */
    public boolean DEBUG =
        true;
}
