/*
 * Holds one recovery failure as an XDR discriminated union. A RecoveryFailureType tag sits beside
 * one payload slot per failure kind, and only the slot whose case matches the tag travels on the
 * wire. xdrDecode reads the tag first and then passes the stream to the matching slot's own
 * xdrDecode. xdrEncode writes the tag and then that same slot, so both switches must keep an
 * identical tag-to-slot pairing or a round trip would misalign the stream. Every slot starts as a
 * preallocated default object, so decoding fills slots in place and getters never return null on a
 * fresh entry. FailureTypeList uses these entries as its elements.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

/**
 * Implements XDRType through the xdrDecode and xdrEncode pair at the end of the class, which
 * FailureTypeList calls once per element when reading or writing its array.
 */
public class FailureTypeEntry implements XDRType, SYMbolAPIConstants {
	//--------------------------/
	//- Class/Member Variables -/
	//--------------------------/

	private RecoveryFailureType recFailureType = new RecoveryFailureType();

	/**
	 * Payload slots begin here. Each is created eagerly so the switches can call into it without a
	 * null check. At any time only the slot picked by recFailureType is meaningful. The slots from
	 * fanFail through upsOnBattery all hold a ComponentRef.
	 */
	private ComponentRef fanFail = new ComponentRef();

	private ComponentRef powerSupplyFail = new ComponentRef();

	private ComponentRef miniHubFail = new ComponentRef();

	private ComponentRef esmFail = new ComponentRef();

	private ComponentRef batteryWarn = new ComponentRef();

	private ComponentRef batteryFail = new ComponentRef();

	private ComponentRef nominalTempWarn = new ComponentRef();

	private ComponentRef maxTempWarn = new ComponentRef();

	private ComponentRef upsOnBattery = new ComponentRef();

	/**
	 * The three ControllerRef slots that follow are picked by REC_NON_PREFERRED_PATH,
	 * REC_MEM_PARITY_ERROR and REC_FAILED_DRIVE_SCSI_CHANNEL respectively.
	 */
	private ControllerRef nonPreferredPath = new ControllerRef();

	private ControllerRef memParityError = new ControllerRef();

	private ControllerRef chFail = new ControllerRef();

	/**
	 * Volume slots from here through volGroupOffline are VolumeGroupRef, with the single exception
	 * of volImpaired.
	 */
	private VolumeGroupRef volDegraded = new VolumeGroupRef();

	private VolumeGroupRef volFailInterruptedWrite = new VolumeGroupRef();

	private VolumeGroupRef volFailDuringModify = new VolumeGroupRef();

	private VolumeGroupRef volFail = new VolumeGroupRef();

	private VolumeGroupRef volFailMultiRaid = new VolumeGroupRef();

	private VolumeGroupRef volFailDuringModifyMultiRaid = new VolumeGroupRef();

	/**
	 * The only VolumeRef slot, picked by REC_IMPAIRED_VOLUME, so callers reading that case get a
	 * different reference type than the other volume cases.
	 */
	private VolumeRef volImpaired = new VolumeRef();

	private VolumeGroupRef volFailAwaitingInit = new VolumeGroupRef();

	private VolumeGroupRef volHotSpareInUse = new VolumeGroupRef();

	private VolumeGroupRef volGroupOffline = new VolumeGroupRef();

	/**
	 * Picked by REC_FAILED_DRIVE. Among the impending-failure slots below, the high and medium
	 * ones hold a VolumeGroupRef and the low one holds a DriveRef, so the tag decides which type
	 * the caller receives.
	 */
	private DriveRef driveFail = new DriveRef();

	private VolumeGroupRef driveFailImpendingHigh = new VolumeGroupRef();

	private VolumeGroupRef driveFailImpendingMed = new VolumeGroupRef();

	private DriveRef driveFailImpendingLow = new DriveRef();

	private DriveRef driveUncertified = new DriveRef();

	private ControllerRef offlineCtl = new ControllerRef();

	private ControllerRef passiveCtl = new ControllerRef();

	/**
	 * Picked by REC_NON_COMPLIANT_FEATURE. It is the only slot typed PremiumFeature.
	 */
	private PremiumFeature premiumFeature = new PremiumFeature();

	/**
	 * Picked by REC_ESM_CODE_VERSION_MISMATCH and carries a TrayRef.
	 */
	private TrayRef trayCodeMismatch = new TrayRef();

	/**
	 * The three lost-redundancy slots carry their own failure structures rather than a bare
	 * reference, and each reads and writes itself through its own XDR methods.
	 */
	private DriveLostRedundancyFailure driveRedundancyFailure = new DriveLostRedundancyFailure();

	private TrayLostRedundancyFailure trayRedundancyFailure = new TrayLostRedundancyFailure();

	private EsmLostRedundancyFailure esmRedundancyFailure = new EsmLostRedundancyFailure();

	private TrayRef trayIDMismatch = new TrayRef();

	/**
	 * Picked by REC_TRAYID_CONFLICT. It is the one list-typed slot, so its wire form is whatever
	 * TrayRefList encodes rather than a single reference.
	 */
	private TrayRefList trayIDConflicts = new TrayRefList();

	/**
	 * Picked by REC_FAILED_GBIC. It is a ComponentRef like the first nine slots, though it is
	 * declared after the tray slots.
	 */
	private ComponentRef gbicFailed = new ComponentRef();

	/**
	 * Last slot, picked by REC_CHANNEL_MISWIRE.
	 */
	private ControllerRef miswire = new ControllerRef();

	//----------------/
	//- Constructors -/
	//----------------/

	public FailureTypeEntry() {
	}

	/**
	 * Shallow copy: both entries end up holding the very same tag and slot objects. A later
	 * xdrDecode on either one overwrites those shared objects and shows through the other. A null
	 * argument throws NullPointerException on the first field read.
	 */
	public FailureTypeEntry(FailureTypeEntry copy) {
		this.recFailureType = copy.recFailureType;
		this.fanFail = copy.fanFail;
		this.powerSupplyFail = copy.powerSupplyFail;
		this.miniHubFail = copy.miniHubFail;
		this.esmFail = copy.esmFail;
		this.batteryWarn = copy.batteryWarn;
		this.batteryFail = copy.batteryFail;
		this.nominalTempWarn = copy.nominalTempWarn;
		this.maxTempWarn = copy.maxTempWarn;
		this.upsOnBattery = copy.upsOnBattery;
		this.nonPreferredPath = copy.nonPreferredPath;
		this.memParityError = copy.memParityError;
		this.chFail = copy.chFail;
		this.volDegraded = copy.volDegraded;
		this.volFailInterruptedWrite = copy.volFailInterruptedWrite;
		this.volFailDuringModify = copy.volFailDuringModify;
		this.volFail = copy.volFail;
		this.volFailMultiRaid = copy.volFailMultiRaid;
		this.volFailDuringModifyMultiRaid = copy.volFailDuringModifyMultiRaid;
		this.volImpaired = copy.volImpaired;
		this.volFailAwaitingInit = copy.volFailAwaitingInit;
		this.volHotSpareInUse = copy.volHotSpareInUse;
		this.volGroupOffline = copy.volGroupOffline;
		this.driveFail = copy.driveFail;
		this.driveFailImpendingHigh = copy.driveFailImpendingHigh;
		this.driveFailImpendingMed = copy.driveFailImpendingMed;
		this.driveFailImpendingLow = copy.driveFailImpendingLow;
		this.driveUncertified = copy.driveUncertified;
		this.offlineCtl = copy.offlineCtl;
		this.passiveCtl = copy.passiveCtl;
		this.premiumFeature = copy.premiumFeature;
		this.trayCodeMismatch = copy.trayCodeMismatch;
		this.driveRedundancyFailure = copy.driveRedundancyFailure;
		this.trayRedundancyFailure = copy.trayRedundancyFailure;
		this.esmRedundancyFailure = copy.esmRedundancyFailure;
		this.trayIDMismatch = copy.trayIDMismatch;
		this.trayIDConflicts = copy.trayIDConflicts;
		this.gbicFailed = copy.gbicFailed;
		this.miswire = copy.miswire;
	}

	//-----------/
	//- Methods -/
	//-----------/

	public ComponentRef getBatteryFail() {
		// Like every getter here, returns the live slot object, not a copy. Changes made through
		// it alter this entry and what xdrEncode writes. On a fresh entry it is the default
		// object, not null.
		return this.batteryFail;
	}

	public ComponentRef getBatteryWarn() {
		return this.batteryWarn;
	}

	public ControllerRef getChFail() {
		return this.chFail;
	}

	public DriveRef getDriveFail() {
		return this.driveFail;
	}

	public VolumeGroupRef getDriveFailImpendingHigh() {
		return this.driveFailImpendingHigh;
	}

	public DriveRef getDriveFailImpendingLow() {
		return this.driveFailImpendingLow;
	}

	public VolumeGroupRef getDriveFailImpendingMed() {
		return this.driveFailImpendingMed;
	}

	public DriveLostRedundancyFailure getDriveRedundancyFailure() {
		return this.driveRedundancyFailure;
	}

	public DriveRef getDriveUncertified() {
		return this.driveUncertified;
	}

	public ComponentRef getEsmFail() {
		return this.esmFail;
	}

	public EsmLostRedundancyFailure getEsmRedundancyFailure() {
		return this.esmRedundancyFailure;
	}

	public ComponentRef getFanFail() {
		return this.fanFail;
	}

	public ComponentRef getGbicFailed() {
		return this.gbicFailed;
	}

	public ComponentRef getMaxTempWarn() {
		return this.maxTempWarn;
	}

	public ControllerRef getMemParityError() {
		return this.memParityError;
	}

	public ComponentRef getMiniHubFail() {
		return this.miniHubFail;
	}

	public ControllerRef getMiswire() {
		return this.miswire;
	}

	public ComponentRef getNominalTempWarn() {
		return this.nominalTempWarn;
	}

	public ControllerRef getNonPreferredPath() {
		return this.nonPreferredPath;
	}

	public ControllerRef getOfflineCtl() {
		return this.offlineCtl;
	}

	public ControllerRef getPassiveCtl() {
		return this.passiveCtl;
	}

	public ComponentRef getPowerSupplyFail() {
		return this.powerSupplyFail;
	}

	public PremiumFeature getPremiumFeature() {
		return this.premiumFeature;
	}

	/**
	 * The tag decides which single slot holds meaningful data, so read it before any slot getter.
	 * The other slots keep their defaults or whatever an earlier decode left in them.
	 */
	public RecoveryFailureType getRecFailureType() {
		return this.recFailureType;
	}

	public TrayRef getTrayCodeMismatch() {
		return this.trayCodeMismatch;
	}

	/**
	 * Returns the list slot, which holds data only when the tag is REC_TRAYID_CONFLICT.
	 */
	public TrayRefList getTrayIDConflicts() {
		return this.trayIDConflicts;
	}

	public TrayRef getTrayIDMismatch() {
		return this.trayIDMismatch;
	}

	public TrayLostRedundancyFailure getTrayRedundancyFailure() {
		return this.trayRedundancyFailure;
	}

	public ComponentRef getUpsOnBattery() {
		return this.upsOnBattery;
	}

	public VolumeGroupRef getVolDegraded() {
		return this.volDegraded;
	}

	public VolumeGroupRef getVolFail() {
		return this.volFail;
	}

	public VolumeGroupRef getVolFailAwaitingInit() {
		return this.volFailAwaitingInit;
	}

	public VolumeGroupRef getVolFailDuringModify() {
		return this.volFailDuringModify;
	}

	public VolumeGroupRef getVolFailDuringModifyMultiRaid() {
		return this.volFailDuringModifyMultiRaid;
	}

	public VolumeGroupRef getVolFailInterruptedWrite() {
		return this.volFailInterruptedWrite;
	}

	public VolumeGroupRef getVolFailMultiRaid() {
		return this.volFailMultiRaid;
	}

	public VolumeGroupRef getVolGroupOffline() {
		return this.volGroupOffline;
	}

	public VolumeGroupRef getVolHotSpareInUse() {
		return this.volHotSpareInUse;
	}

	/**
	 * The one volume getter returning a VolumeRef instead of a VolumeGroupRef.
	 */
	public VolumeRef getVolImpaired() {
		return this.volImpaired;
	}

	/**
	 * Like every setter here, stores the given reference without copying it. Null is accepted, but
	 * encoding or decoding with a tag that selects a null slot throws NullPointerException when
	 * the switch calls into it.
	 */
	public void setBatteryFail(ComponentRef batteryFail) {
		this.batteryFail = batteryFail;
	}

	public void setBatteryWarn(ComponentRef batteryWarn) {
		this.batteryWarn = batteryWarn;
	}

	public void setChFail(ControllerRef chFail) {
		this.chFail = chFail;
	}

	public void setDriveFail(DriveRef driveFail) {
		this.driveFail = driveFail;
	}

	public void setDriveFailImpendingHigh(
			VolumeGroupRef driveFailImpendingHigh) {
		this.driveFailImpendingHigh = driveFailImpendingHigh;
	}

	public void setDriveFailImpendingLow(DriveRef driveFailImpendingLow) {
		this.driveFailImpendingLow = driveFailImpendingLow;
	}

	public void setDriveFailImpendingMed(VolumeGroupRef driveFailImpendingMed) {
		this.driveFailImpendingMed = driveFailImpendingMed;
	}

	public void setDriveRedundancyFailure(
			DriveLostRedundancyFailure driveRedundancyFailure) {
		this.driveRedundancyFailure = driveRedundancyFailure;
	}

	public void setDriveUncertified(DriveRef driveUncertified) {
		this.driveUncertified = driveUncertified;
	}

	public void setEsmFail(ComponentRef esmFail) {
		this.esmFail = esmFail;
	}

	public void setEsmRedundancyFailure(
			EsmLostRedundancyFailure esmRedundancyFailure) {
		this.esmRedundancyFailure = esmRedundancyFailure;
	}

	public void setFanFail(ComponentRef fanFail) {
		this.fanFail = fanFail;
	}

	public void setGbicFailed(ComponentRef gbicFailed) {
		this.gbicFailed = gbicFailed;
	}

	public void setMaxTempWarn(ComponentRef maxTempWarn) {
		this.maxTempWarn = maxTempWarn;
	}

	public void setMemParityError(ControllerRef memParityError) {
		this.memParityError = memParityError;
	}

	public void setMiniHubFail(ComponentRef miniHubFail) {
		this.miniHubFail = miniHubFail;
	}

	public void setMiswire(ControllerRef miswire) {
		this.miswire = miswire;
	}

	public void setNominalTempWarn(ComponentRef nominalTempWarn) {
		this.nominalTempWarn = nominalTempWarn;
	}

	public void setNonPreferredPath(ControllerRef nonPreferredPath) {
		this.nonPreferredPath = nonPreferredPath;
	}

	public void setOfflineCtl(ControllerRef offlineCtl) {
		this.offlineCtl = offlineCtl;
	}

	public void setPassiveCtl(ControllerRef passiveCtl) {
		this.passiveCtl = passiveCtl;
	}

	public void setPowerSupplyFail(ComponentRef powerSupplyFail) {
		this.powerSupplyFail = powerSupplyFail;
	}

	public void setPremiumFeature(PremiumFeature premiumFeature) {
		this.premiumFeature = premiumFeature;
	}

	/**
	 * Replacing the tag changes which slot xdrEncode writes, so set the tag and its matching slot
	 * together. Example: on a fresh entry, setting a REC_FAILED_DRIVE tag after filling only
	 * fanFail makes xdrEncode send the default driveFail and drop fanFail.
	 */
	public void setRecFailureType(RecoveryFailureType recFailureType) {
		this.recFailureType = recFailureType;
	}

	public void setTrayCodeMismatch(TrayRef trayCodeMismatch) {
		this.trayCodeMismatch = trayCodeMismatch;
	}

	public void setTrayIDConflicts(TrayRefList trayIDConflicts) {
		this.trayIDConflicts = trayIDConflicts;
	}

	public void setTrayIDMismatch(TrayRef trayIDMismatch) {
		this.trayIDMismatch = trayIDMismatch;
	}

	public void setTrayRedundancyFailure(
			TrayLostRedundancyFailure trayRedundancyFailure) {
		this.trayRedundancyFailure = trayRedundancyFailure;
	}

	public void setUpsOnBattery(ComponentRef upsOnBattery) {
		this.upsOnBattery = upsOnBattery;
	}

	public void setVolDegraded(VolumeGroupRef volDegraded) {
		this.volDegraded = volDegraded;
	}

	public void setVolFail(VolumeGroupRef volFail) {
		this.volFail = volFail;
	}

	public void setVolFailAwaitingInit(VolumeGroupRef volFailAwaitingInit) {
		this.volFailAwaitingInit = volFailAwaitingInit;
	}

	public void setVolFailDuringModify(VolumeGroupRef volFailDuringModify) {
		this.volFailDuringModify = volFailDuringModify;
	}

	public void setVolFailDuringModifyMultiRaid(
			VolumeGroupRef volFailDuringModifyMultiRaid) {
		this.volFailDuringModifyMultiRaid = volFailDuringModifyMultiRaid;
	}

	public void setVolFailInterruptedWrite(
			VolumeGroupRef volFailInterruptedWrite) {
		this.volFailInterruptedWrite = volFailInterruptedWrite;
	}

	public void setVolFailMultiRaid(VolumeGroupRef volFailMultiRaid) {
		this.volFailMultiRaid = volFailMultiRaid;
	}

	public void setVolGroupOffline(VolumeGroupRef volGroupOffline) {
		this.volGroupOffline = volGroupOffline;
	}

	public void setVolHotSpareInUse(VolumeGroupRef volHotSpareInUse) {
		this.volHotSpareInUse = volHotSpareInUse;
	}

	public void setVolImpaired(VolumeRef volImpaired) {
		this.volImpaired = volImpaired;
	}

	/**
	 * Reads the tag, then exactly one payload through the matching slot, decoding in place into
	 * the existing objects. A tag equal to REC_FAILED_FAN leads to fanFail.xdrDecode and nothing
	 * more is read. The other 37 slots stay untouched, so a reused entry keeps their earlier
	 * contents. A tag matching no case reads nothing past the tag. An RPCError from a nested read
	 * propagates with the tag already replaced.
	 */
	public void xdrDecode(XDRInputStream xdr) throws RPCError {
		// Must come first, since its value picks which structure the rest of the stream belongs
		// to.
		recFailureType.xdrDecode(xdr);

		// only the member selected by the failure type is on the wire
		switch (recFailureType.getValue()) {

			// Each case reads into the slot that the same case in xdrEncode writes. A new failure
			// kind needs a case in both switches naming the same slot, or decoding an encoded
			// entry would read the wrong structure.
			case RecoveryFailureType.REC_FAILED_FAN:
				fanFail.xdrDecode(xdr);
				break;

			case RecoveryFailureType.REC_FAILED_POWER_SUPPLY:
				powerSupplyFail.xdrDecode(xdr);
				break;

			case RecoveryFailureType.REC_FAILED_MINIHUB:
				miniHubFail.xdrDecode(xdr);
				break;

			case RecoveryFailureType.REC_FAILED_ESM:
				esmFail.xdrDecode(xdr);
				break;

			case RecoveryFailureType.REC_BATTERY_NEAR_EXPIRATION:
				batteryWarn.xdrDecode(xdr);
				break;

			case RecoveryFailureType.REC_FAILED_BATTERY:
				batteryFail.xdrDecode(xdr);
				break;

			case RecoveryFailureType.REC_NOMINAL_TEMP_EXCEEDED:
				nominalTempWarn.xdrDecode(xdr);
				break;

			case RecoveryFailureType.REC_MAX_TEMP_EXCEEDED:
				maxTempWarn.xdrDecode(xdr);
				break;

			case RecoveryFailureType.REC_UPS_ON_BATTERY:
				upsOnBattery.xdrDecode(xdr);
				break;

			case RecoveryFailureType.REC_NON_PREFERRED_PATH:
				nonPreferredPath.xdrDecode(xdr);
				break;

			case RecoveryFailureType.REC_MEM_PARITY_ERROR:
				memParityError.xdrDecode(xdr);
				break;

			case RecoveryFailureType.REC_FAILED_DRIVE_SCSI_CHANNEL:
				chFail.xdrDecode(xdr);
				break;

			case RecoveryFailureType.REC_DEGRADED_VOLUME:
				volDegraded.xdrDecode(xdr);
				break;

			case RecoveryFailureType.REC_FAILED_VOLUME_INTERRUPTED_WRITE:
				volFailInterruptedWrite.xdrDecode(xdr);
				break;

			case RecoveryFailureType.REC_FAILED_MODIFYING_VOLUME:
				volFailDuringModify.xdrDecode(xdr);
				break;

			case RecoveryFailureType.REC_FAILED_MODIFYING_MULTI_RAID:
				volFailDuringModifyMultiRaid.xdrDecode(xdr);
				break;

			case RecoveryFailureType.REC_FAILED_VOLUME:
				volFail.xdrDecode(xdr);
				break;

			case RecoveryFailureType.REC_FAILED_VOLUME_MULTI_RAID:
				volFailMultiRaid.xdrDecode(xdr);
				break;

			// The one case decoding a VolumeRef rather than a VolumeGroupRef.
			case RecoveryFailureType.REC_IMPAIRED_VOLUME:
				volImpaired.xdrDecode(xdr);
				break;

			case RecoveryFailureType.REC_FAILED_VOLUME_AWAITING_INIT:
				volFailAwaitingInit.xdrDecode(xdr);
				break;

			case RecoveryFailureType.REC_VOLUME_HOT_SPARE_IN_USE:
				volHotSpareInUse.xdrDecode(xdr);
				break;

			case RecoveryFailureType.REC_OFFLINE_VOLUME_GROUP:
				volGroupOffline.xdrDecode(xdr);
				break;

			case RecoveryFailureType.REC_FAILED_DRIVE:
				driveFail.xdrDecode(xdr);
				break;

			case RecoveryFailureType.REC_IMPENDING_DRIVE_FAILURE_RISK_HIGH:
				driveFailImpendingHigh.xdrDecode(xdr);
				break;

			case RecoveryFailureType.REC_IMPENDING_DRIVE_FAILURE_RISK_MED:
				driveFailImpendingMed.xdrDecode(xdr);
				break;

			case RecoveryFailureType.REC_IMPENDING_DRIVE_FAILURE_RISK_LOW:
				driveFailImpendingLow.xdrDecode(xdr);
				break;

			case RecoveryFailureType.REC_UNCERTIFIED_DRIVE:
				driveUncertified.xdrDecode(xdr);
				break;

			case RecoveryFailureType.REC_OFFLINE_CTL:
				offlineCtl.xdrDecode(xdr);
				break;

			case RecoveryFailureType.REC_PASSIVE_CTL:
				passiveCtl.xdrDecode(xdr);
				break;

			case RecoveryFailureType.REC_NON_COMPLIANT_FEATURE:
				premiumFeature.xdrDecode(xdr);
				break;

			case RecoveryFailureType.REC_ESM_CODE_VERSION_MISMATCH:
				trayCodeMismatch.xdrDecode(xdr);
				break;

			case RecoveryFailureType.REC_LOST_REDUNDANCY_DRIVE:
				driveRedundancyFailure.xdrDecode(xdr);
				break;

			case RecoveryFailureType.REC_LOST_REDUNDANCY_TRAY:
				trayRedundancyFailure.xdrDecode(xdr);
				break;

			case RecoveryFailureType.REC_LOST_REDUNDANCY_ESM:
				esmRedundancyFailure.xdrDecode(xdr);
				break;

			case RecoveryFailureType.REC_TRAYID_MISMATCH:
				trayIDMismatch.xdrDecode(xdr);
				break;

			// Reads a TrayRefList, the only list-typed payload.
			case RecoveryFailureType.REC_TRAYID_CONFLICT:
				trayIDConflicts.xdrDecode(xdr);
				break;

			case RecoveryFailureType.REC_FAILED_GBIC:
				gbicFailed.xdrDecode(xdr);
				break;

			// Last case. There is no default, so an unlisted tag value leaves the switch with no
			// payload read.
			case RecoveryFailureType.REC_CHANNEL_MISWIRE:
				miswire.xdrDecode(xdr);
				break;
		}
	}

	/**
	 * Mirrors xdrDecode: writes the tag, then only the slot it selects. For a REC_FAILED_BATTERY
	 * entry the output is the tag's encoding followed by batteryFail's, with nothing from the
	 * other slots. A tag value without a case writes only the tag, and the selected slot must be
	 * non-null.
	 */
	public void xdrEncode(XDROutputStream xdr) throws RPCError {
		// The tag goes first so a reader can choose the payload structure before reading it.
		recFailureType.xdrEncode(xdr);
		switch (recFailureType.getValue()) {

			// The tag-to-slot pairings below match xdrDecode case for case, and each of the 38
			// slots appears once in each switch.
			case RecoveryFailureType.REC_FAILED_FAN:
				fanFail.xdrEncode(xdr);
				break;

			case RecoveryFailureType.REC_FAILED_POWER_SUPPLY:
				powerSupplyFail.xdrEncode(xdr);
				break;

			case RecoveryFailureType.REC_FAILED_MINIHUB:
				miniHubFail.xdrEncode(xdr);
				break;

			case RecoveryFailureType.REC_FAILED_ESM:
				esmFail.xdrEncode(xdr);
				break;

			case RecoveryFailureType.REC_BATTERY_NEAR_EXPIRATION:
				batteryWarn.xdrEncode(xdr);
				break;

			case RecoveryFailureType.REC_FAILED_BATTERY:
				batteryFail.xdrEncode(xdr);
				break;

			case RecoveryFailureType.REC_NOMINAL_TEMP_EXCEEDED:
				nominalTempWarn.xdrEncode(xdr);
				break;

			case RecoveryFailureType.REC_MAX_TEMP_EXCEEDED:
				maxTempWarn.xdrEncode(xdr);
				break;

			case RecoveryFailureType.REC_UPS_ON_BATTERY:
				upsOnBattery.xdrEncode(xdr);
				break;

			case RecoveryFailureType.REC_NON_PREFERRED_PATH:
				nonPreferredPath.xdrEncode(xdr);
				break;

			case RecoveryFailureType.REC_MEM_PARITY_ERROR:
				memParityError.xdrEncode(xdr);
				break;

			case RecoveryFailureType.REC_FAILED_DRIVE_SCSI_CHANNEL:
				chFail.xdrEncode(xdr);
				break;

			case RecoveryFailureType.REC_DEGRADED_VOLUME:
				volDegraded.xdrEncode(xdr);
				break;

			case RecoveryFailureType.REC_FAILED_VOLUME_INTERRUPTED_WRITE:
				volFailInterruptedWrite.xdrEncode(xdr);
				break;

			case RecoveryFailureType.REC_FAILED_MODIFYING_VOLUME:
				volFailDuringModify.xdrEncode(xdr);
				break;

			case RecoveryFailureType.REC_FAILED_MODIFYING_MULTI_RAID:
				volFailDuringModifyMultiRaid.xdrEncode(xdr);
				break;

			case RecoveryFailureType.REC_FAILED_VOLUME:
				volFail.xdrEncode(xdr);
				break;

			case RecoveryFailureType.REC_FAILED_VOLUME_MULTI_RAID:
				volFailMultiRaid.xdrEncode(xdr);
				break;

			case RecoveryFailureType.REC_IMPAIRED_VOLUME:
				volImpaired.xdrEncode(xdr);
				break;

			case RecoveryFailureType.REC_FAILED_VOLUME_AWAITING_INIT:
				volFailAwaitingInit.xdrEncode(xdr);
				break;

			case RecoveryFailureType.REC_VOLUME_HOT_SPARE_IN_USE:
				volHotSpareInUse.xdrEncode(xdr);
				break;

			case RecoveryFailureType.REC_OFFLINE_VOLUME_GROUP:
				volGroupOffline.xdrEncode(xdr);
				break;

			case RecoveryFailureType.REC_FAILED_DRIVE:
				driveFail.xdrEncode(xdr);
				break;

			case RecoveryFailureType.REC_IMPENDING_DRIVE_FAILURE_RISK_HIGH:
				driveFailImpendingHigh.xdrEncode(xdr);
				break;

			case RecoveryFailureType.REC_IMPENDING_DRIVE_FAILURE_RISK_MED:
				driveFailImpendingMed.xdrEncode(xdr);
				break;

			case RecoveryFailureType.REC_IMPENDING_DRIVE_FAILURE_RISK_LOW:
				driveFailImpendingLow.xdrEncode(xdr);
				break;

			case RecoveryFailureType.REC_UNCERTIFIED_DRIVE:
				driveUncertified.xdrEncode(xdr);
				break;

			case RecoveryFailureType.REC_OFFLINE_CTL:
				offlineCtl.xdrEncode(xdr);
				break;

			case RecoveryFailureType.REC_PASSIVE_CTL:
				passiveCtl.xdrEncode(xdr);
				break;

			case RecoveryFailureType.REC_NON_COMPLIANT_FEATURE:
				premiumFeature.xdrEncode(xdr);
				break;

			case RecoveryFailureType.REC_ESM_CODE_VERSION_MISMATCH:
				trayCodeMismatch.xdrEncode(xdr);
				break;

			case RecoveryFailureType.REC_LOST_REDUNDANCY_DRIVE:
				driveRedundancyFailure.xdrEncode(xdr);
				break;

			case RecoveryFailureType.REC_LOST_REDUNDANCY_TRAY:
				trayRedundancyFailure.xdrEncode(xdr);
				break;

			case RecoveryFailureType.REC_LOST_REDUNDANCY_ESM:
				esmRedundancyFailure.xdrEncode(xdr);
				break;

			case RecoveryFailureType.REC_TRAYID_MISMATCH:
				trayIDMismatch.xdrEncode(xdr);
				break;

			case RecoveryFailureType.REC_TRAYID_CONFLICT:
				trayIDConflicts.xdrEncode(xdr);
				break;

			case RecoveryFailureType.REC_FAILED_GBIC:
				gbicFailed.xdrEncode(xdr);
				break;

			// Last case. With no default, an unlisted tag produces a stream holding just the tag.
			case RecoveryFailureType.REC_CHANNEL_MISWIRE:
				miswire.xdrEncode(xdr);
				break;

		}
	}
}
