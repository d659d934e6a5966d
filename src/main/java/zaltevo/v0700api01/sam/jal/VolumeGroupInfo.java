/*
 * Volume group snapshot that links to its current and preferred owning controllers. The
 * constructor only records their references. swizzleReferences later replaces them with
 * ControllerInfo objects from an ObjectGraph and recurses into each controller, so the two getters
 * return null until it has run.
 */
package zaltevo.v0700api01.sam.jal;

import zaltevo.trace.Trace;
import zaltevo.v0700api01.symbol.VolumeGroup;

public class VolumeGroupInfo extends VolumeGroup
  implements ManagementObjectVersion
{
  private ManagementObjectReference m_Ref;
  private ManagementObjectReference m_CurrentManagerRef;
  /**
   * Null until swizzleReferences resolves m_CurrentManagerRef.
   */
  private ControllerInfo m_CurrentManagerInfo;
  private ManagementObjectReference m_PreferredManagerRef;
  private ControllerInfo m_PreferredManagerInfo;

  public VolumeGroupInfo(VolumeGroup grp)
  {
    super(grp);
    this.m_Ref = new ManagementObjectReference(grp.getVolumeGroupRef().getRefToken());
    this.m_CurrentManagerRef = new ManagementObjectReference(grp.getCurrentManager().getRefToken());
    this.m_PreferredManagerRef = new ManagementObjectReference(grp.getPreferredManager().getRefToken());
  }

  public ControllerInfo getCurrentManagerInfo() {
    return this.m_CurrentManagerInfo;
  }

  public ControllerInfo getPreferredManagerInfo() {
    return this.m_PreferredManagerInfo;
  }

  public ManagementObjectReference getReference() {
    return this.m_Ref;
  }

  public boolean isRoot() {
    return false;
  }

  /**
   * Resolves each manager only while it is still unresolved and its ref is non-null, so repeat
   * calls leave resolved links alone. A ref the graph cannot resolve is reported on stderr and in
   * the trace and stays unresolved, and the next call tries again.
   */
  public void swizzleReferences(ObjectGraph graph)
  {
    ControllerInfo controllerInfo = null;

    if ((this.m_CurrentManagerInfo == null) && (!this.m_CurrentManagerRef.isNull())) {
      // The cast assumes the graph maps this reference to a ControllerInfo.
      controllerInfo = (ControllerInfo)graph.resolveReference(this.m_CurrentManagerRef);

      if (controllerInfo != null) {
        // Assigned before recursing, so if the controller's own resolution leads back here, this
        // branch is skipped.
        this.m_CurrentManagerInfo = controllerInfo;

        this.m_CurrentManagerInfo.swizzleReferences(graph);
      } else {
        String msg = new String(new StringBuffer("**** VolumeGroupInfo: ref ").append(Trace.bytesToString(this.m_Ref.getRawRef())).append(" contains bad currentManagerRef ").append(Trace.bytesToString(this.m_CurrentManagerRef.getRawRef())).toString());

        System.err.println(msg);
        Trace.println(0, msg);
      }

    }

    if ((this.m_PreferredManagerInfo == null) && (!this.m_PreferredManagerRef.isNull())) {
      controllerInfo = (ControllerInfo)graph.resolveReference(this.m_PreferredManagerRef);

      if (controllerInfo != null) {
        this.m_PreferredManagerInfo = controllerInfo;

        this.m_PreferredManagerInfo.swizzleReferences(graph);
      } else {
        String msg = new String(new StringBuffer("**** VolumeGroupInfo: ref ").append(Trace.bytesToString(this.m_Ref.getRawRef())).append(" contains bad preferredManagerRef ").append(Trace.bytesToString(this.m_PreferredManagerRef.getRawRef())).toString());

        System.err.println(msg);
        Trace.println(0, msg);
      }
    }
  }

  public String toString()
  {
    return new StringBuffer("VolumeGroupInfo | ").append(this.m_Ref).toString();
  }
}
