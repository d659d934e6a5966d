/*
 * Typed volume group reference; copying and serialization come from SYMbolRef.
 */
package zaltevo.v0700api01.symbol;

public class VolumeGroupRef
extends SYMbolRef {

    public VolumeGroupRef(){}

    public VolumeGroupRef(VolumeGroupRef toClone) {
        super(toClone);
    }

}
