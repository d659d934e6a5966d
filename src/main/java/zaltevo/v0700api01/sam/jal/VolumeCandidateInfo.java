/*
 * Volume candidate whose free extent and drives are resolved at construction against a
 * StorageArrayInfo snapshot. A reference the snapshot lacks makes the constructor throw
 * INVALID_REFERENCE. A built object therefore has every drive filled in, and also a free extent
 * unless the candidate's extent ref is null.
 */
package zaltevo.v0700api01.sam.jal;

import zaltevo.v0700api01.symbol.DriveRef;
import zaltevo.v0700api01.symbol.VolumeCandidate;

public class VolumeCandidateInfo extends VolumeCandidate
{
  private ManagementObjectReference m_FreeExtentRef;
  /**
   * Stays null when the candidate names no free extent.
   */
  private FreeExtentInfo m_FreeExtentInfo;
  private ManagementObjectReference[] m_DriveRef;
  private DriveInfo[] m_DriveInfo;

  public VolumeCandidateInfo(VolumeCandidate candidate, StorageArrayInfo info)
    throws ManagementOperationFailedException
  {
    super(candidate);
    resolveReferences(candidate, info);
  }

  public DriveInfo[] getDriveInfos() {
    return this.m_DriveInfo;
  }

  public FreeExtentInfo getFreeExtentInfo() {
    return this.m_FreeExtentInfo;
  }

  private void resolveReferences(VolumeCandidate candidate, StorageArrayInfo info)
    throws ManagementOperationFailedException
  {
    DriveInfo[] driveInfoArr = null;
    FreeExtentInfo[] freeExtentInfos = null;
    DriveRef[] driveRefList = null;
    this.m_FreeExtentRef = new ManagementObjectReference(candidate.getFreeExtentRef().getRefToken());

    // A null extent reference skips the lookup and is accepted.
    if (!this.m_FreeExtentRef.isNull()) {
      freeExtentInfos = info.getFreeExtentInfos();

      for (int i = 0; i < freeExtentInfos.length; i++) {
        if (this.m_FreeExtentRef.equals(freeExtentInfos[i].getReference())) {
          this.m_FreeExtentInfo = freeExtentInfos[i];

          break;
        }
      }

      if (this.m_FreeExtentInfo == null) {
        throw new ManagementOperationFailedException(new JALReturnCode(JALReturnCode.RETCODE_INVALID_REFERENCE));
      }

    }

    driveRefList = candidate.getDriveRefList().getDriveRef();
    // A missing drive list yields empty arrays rather than an error.
    int size = driveRefList != null ? driveRefList.length : 0;
    this.m_DriveRef = new ManagementObjectReference[size];

    for (int i = 0; i < size; i++) {
      this.m_DriveRef[i] = new ManagementObjectReference(driveRefList[i].getRefToken());
    }

    this.m_DriveInfo = new DriveInfo[this.m_DriveRef.length];
    driveInfoArr = info.getDriveInfos();

    // Linear search per drive. For refs A, B, C against drives C, A, the refs A and C match but B
    // throws, so no partly resolved object reaches the caller.
    for (int i = 0; i < this.m_DriveRef.length; i++) {
      this.m_DriveInfo[i] = null;

      for (int j = 0; j < driveInfoArr.length; j++) {
        if (this.m_DriveRef[i].equals(driveInfoArr[j].getReference())) {
          this.m_DriveInfo[i] = driveInfoArr[j];

          break;
        }
      }

      if (this.m_DriveInfo[i] == null) {
        throw new ManagementOperationFailedException(new JALReturnCode(JALReturnCode.RETCODE_INVALID_REFERENCE));
      }
    }
  }
}
