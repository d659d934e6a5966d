package zaltevo.v0700api01.sam.saveconfig;

import zaltevo.v0700api01.sam.jal.DriveInfo;
import zaltevo.v0700api01.sam.jal.StorageArrayFacade;
import zaltevo.v0700api01.sam.jal.StorageArrayInfo;
import zaltevo.v0700api01.sam.jal.VolumeGroupInfo;
import zaltevo.v0700api01.sam.jal.VolumeInfo;
import zaltevo.v0700api01.symbol.CacheFlushModifier;
import zaltevo.v0700api01.symbol.SACache;
import zaltevo.v0700api01.symbol.VolumeCache;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 *  Class SaveConfig does the work for external command line scripting client to
 *  save all of the logical configuration data to a user specified location in
 *  the form of Java Box Character Language commands.  This saved configuration
 *  file can be processed by the Java Box Character Language parser to
 *  re-incarnate the saved logical configuration.
 */
public class SaveConfig
{
    /** Private member variable Newline Control Characters */
    final String NEWLINE = System.getProperty("line.separator");
    /** Private member variable KILOBYTES */
    final int KILOBYTES = 1024;
    /** Private member variable StorageArrayFacade */
    private StorageArrayFacade m_Facade;
    /** Private member variable StorageArrayInfo */
    private StorageArrayInfo m_SaInfo;
    /** Private member variable Writer */
    private Writer m_Out;
    /** Private member variable Writer */
    private StringWriter m_Buffer;

    /**
     *  SaveConfig constructor.  Constructs new SaveConfig object using parameters passed.
     */
    public SaveConfig(StorageArrayFacade inFacade, Writer inOut)
    {
        m_Facade = inFacade;
        // The storage array info is fetched once here. The header, the global settings and the
        // volume group sections all read from this object.
        m_SaInfo = m_Facade.getStorageArrayInfo();
        m_Out = inOut;
        // All script text collects in this buffer. Nothing reaches m_Out until
        // outputLogicalConfiguration runs, so a failure while building leaves the output
        // untouched.
        m_Buffer = new StringWriter();
    }
    /**
     *  outputLogicalConfiguration method outputs the logical configuration
     *  to the user specified location or file name.  Note that the actual
     *  work of building the logical configuration is a preprocessing step
     *  done by the member methods of this class.  This is so that the client
     *  can handle the user specified output in any way it sees fit, to a
     *  file or to an output stream.
     *  @exception SaveConfigException for I/O errors.
     */
    private void outputLogicalConfiguration() throws SaveConfigException
    {
        try
        {
            // The whole script goes out in a single write after every section has been built.
            m_Out.write(m_Buffer.toString());
        }
        catch (IOException E)
        {
            // Only the resource message is carried. The IOException's own detail is not passed on.
            throw new SaveConfigException(Resource.getString("WRITE_EXCEPTION_MESSAGE"));
        }
    }
    /**
     *  The replicate method builds the logical configuration and puts it into
     *  a location specified by the subclass of Writer.  This method writes
     *  in the following order the various parts of the array into the Java
     *  Box Character Language that are used by clients: Header information
     *  that is commented out, array-wide settings, each volume group with its
     *  member drives followed by the member volumes and
     *  each volume's other configuration attributes.
     *  @exception SaveConfigException for I/O errors.
     */
    public void replicate() throws SaveConfigException
    {
        // write what we know about the storage array as a block of comment lines
        writeHeader();

        // write configuration global to the storage array
        writeSAGlobal();

        // write the volume groups and the volumes, and also the drives in each volume group
        writeVolumeGroupAndVolumes();

        // output the logical configuration
        outputLogicalConfiguration();
    }

    /**
     *  The writeHeader method outputs a commented header information into the
     *  Java Box Character Language output stream.  The information includes
     *  items like when the configuration file was saved and on what storage
     *  array, and the firmware and NVSRAM versions.
     */
    private void writeHeader()
    {
        // pa has two slots. Slot 1 is only filled for the version lines, so the first two patterns
        // see it as null.
        Object[] pa = new Object[2]; // parameter array

        // The label is read once and reused for the name, firmware and NVSRAM lines.
        String saName = m_SaInfo.getUserAssignedLabel();
        pa[0] = saName;

        String s = MessageFormat.format(Resource.getString("CFG_FILE_COMMENT_SANAME"), pa);
        m_Buffer.write(s);
        m_Buffer.write(NEWLINE);

        // Slot 0 is reused for the save time. MessageFormat renders the Date according to the
        // pattern's format element.
        pa[0] = new Date();
        s = MessageFormat.format(Resource.getString("CFG_FILE_COMMENT_SAVED_ON_DATE"), pa);
        m_Buffer.write(s);
        m_Buffer.write(NEWLINE);

        pa[0] = saName;
        pa[1] = m_SaInfo.getFwVersionString();

        s = MessageFormat.format(Resource.getString("CFG_FILE_COMMENT_FIRMWARE_VERSION"), pa);
        m_Buffer.write(s);
        m_Buffer.write(NEWLINE);

        pa[0] = saName;
        pa[1] = m_SaInfo.getSaInfo().getNvsramVersion();

        s = MessageFormat.format(Resource.getString("CFG_FILE_COMMENT_NVSRAM_VERSION"), pa);
        m_Buffer.write(s);
        m_Buffer.write(NEWLINE);
        // The blank line separates the commented header from the reset-configuration block that
        // follows.
        m_Buffer.write(NEWLINE);

        s = Resource.getString("CFG_FILE_COMMENT_RESET_CONFIG");
        m_Buffer.write(s);
        m_Buffer.write(NEWLINE);

        s = Resource.getString("CFG_FILE_SHOW_RESET_CONFIG");
        m_Buffer.write(s);
        m_Buffer.write(NEWLINE);

        // The reset command is emitted with error mode set to stop. The controller-active commands
        // after it run under continue, and stop is restored at the end.
        s = Resource.getString("CFG_FILE_CMND_ON_ERROR_STOP");
        m_Buffer.write(s);
        m_Buffer.write(NEWLINE);
        m_Buffer.write(NEWLINE);

        s = Resource.getString("CFG_FILE_CMND_RESET_CONFIG");
        m_Buffer.write(s);
        m_Buffer.write(NEWLINE);
        m_Buffer.write(NEWLINE);

        s = Resource.getString("CFG_FILE_CMND_ON_ERROR_CONTINUE");
        m_Buffer.write(s);
        m_Buffer.write(NEWLINE);

        s = Resource.getString("CFG_FILE_COMMENT_SET_ACTIVE_ACTIVE");
        m_Buffer.write(s);
        m_Buffer.write(NEWLINE);

        s = Resource.getString("CFG_FILE_SHOW_SET_CONTROLLER_A_ACTIVE");
        m_Buffer.write(s);
        m_Buffer.write(NEWLINE);

        s = Resource.getString("CFG_FILE_CMND_SET_CONTROLLER_A_ACTIVE");
        m_Buffer.write(s);
        m_Buffer.write(NEWLINE);

        s = Resource.getString("CFG_FILE_SHOW_SET_CONTROLLER_B_ACTIVE");
        m_Buffer.write(s);
        m_Buffer.write(NEWLINE);

        s = Resource.getString("CFG_FILE_CMND_SET_CONTROLLER_B_ACTIVE");
        m_Buffer.write(s);
        m_Buffer.write(NEWLINE);

        s = Resource.getString("CFG_FILE_CMND_ON_ERROR_STOP");
        m_Buffer.write(s);
        m_Buffer.write(NEWLINE);
        m_Buffer.write(NEWLINE);
    }
    /**
     *  The writeSAGlobal method outputs global settings for the storage array
     *  into the Java Box Character Language output stream.  The settings
     *  include items like the user label, the general cache settings,
     *  the media scan rate and default hot spare declarations.
     */
    private void writeSAGlobal()
    {
        SACache cache = m_SaInfo.getCache();
        DriveInfo[] drives = m_SaInfo.getDriveInfos();
        // The drives array must be non-null. Its length bounds the hot spare scan below.
        int ndrives = drives.length;
        Vector v = new Vector(0, 1);
        // the Vector defined above is used to remember the default hot spare drives
        // if there are any.  Then the Java Box Character Language scripting language
        // will re-create them without volumes later on.
        int hotSpareDrivesCount = 0;

        String s;

        //  newline comment line that indicates global settings
        m_Buffer.write(Resource.getString("CFG_FILE_COMMENT_GLOBAL_SETTINGS"));
        m_Buffer.write(NEWLINE);

        Object[] pa = new Object[2]; // parameter array

        // save the name of the array
        pa[0] = m_Facade.getStorageArrayInfo().getUserAssignedLabel();

        s = MessageFormat.format(Resource.getString("CFG_FILE_CMND_SHOW_SA_USER_NAME"), pa);
        m_Buffer.write(s);
        m_Buffer.write(NEWLINE);

        s = MessageFormat.format(Resource.getString("CFG_FILE_CMND_SET_SA_USER_NAME"), pa);
        m_Buffer.write(s);
        m_Buffer.write(NEWLINE);
        m_Buffer.write(NEWLINE);

        // save the cache block size of the array
        pa[0] = Integer.toString(cache.getCacheBlkSize() / KILOBYTES);

        // The block size is converted to whole kilobytes with integer division. For example, 16384
        // becomes "16", and any remainder below 1024 is dropped.
        s = MessageFormat.format(Resource.getString("CFG_FILE_CMND_SHOW_SA_CACHE_BLOCK_SIZE"), pa);
        m_Buffer.write(s);
        m_Buffer.write(NEWLINE);

        s = MessageFormat.format(Resource.getString("CFG_FILE_CMND_SET_SA_CACHE_BLOCK_SIZE"), pa);
        m_Buffer.write(s);
        m_Buffer.write(NEWLINE);
        m_Buffer.write(NEWLINE);

        // save the cache flush start and stop thresholds in one statement: the array refuses a
        // start below its current stop, so one at a time the first could fail
        pa[0] = Integer.toString(cache.getDemandFlushThreshold());
        pa[1] = Integer.toString(cache.getDemandFlushAmount());

        s = MessageFormat.format(Resource.getString("CFG_FILE_CMND_SHOW_SA_CACHE_FLUSH_START"), pa);
        m_Buffer.write(s);
        m_Buffer.write(NEWLINE);

        s = MessageFormat.format(Resource.getString("CFG_FILE_CMND_SHOW_SA_CACHE_FLUSH_STOP"), pa);
        m_Buffer.write(s);
        m_Buffer.write(NEWLINE);

        s = MessageFormat.format(Resource.getString("CFG_FILE_CMND_SET_SA_CACHE_FLUSH"), pa);
        m_Buffer.write(s);
        m_Buffer.write(NEWLINE);
        m_Buffer.write(NEWLINE);

        // save the media scan rate
        int mediaScanRate = m_SaInfo.getMediaScanPeriod();
        // A scan period of 0 is written as the MEDIA_SCAN_RATE_DISABLED text instead of a number.
        if (mediaScanRate != 0)
            pa[0] = Integer.toString(mediaScanRate);
        else
            pa[0] = Resource.getString("MEDIA_SCAN_RATE_DISABLED");

        s = MessageFormat.format(Resource.getString("CFG_FILE_CMND_SHOW_SA_MEDIA_SCAN_RATE"), pa);
        m_Buffer.write(s);
        m_Buffer.write(NEWLINE);

        s = MessageFormat.format(Resource.getString("CFG_FILE_CMND_SET_SA_MEDIA_SCAN_RATE"), pa);
        m_Buffer.write(s);
        m_Buffer.write(NEWLINE);
        m_Buffer.write(NEWLINE);

        // comment line indicating that the Java Box Character Language parser supports
        // removal of the default volumes presented by a newly added storage array
        s = Resource.getString("CFG_FILE_COMMENT_REMOVE_DEFAULT_VOLUME");
        m_Buffer.write(s);
        m_Buffer.write(NEWLINE);

        // Deleting the default volume runs between continue and stop error-mode lines. Stop is
        // back in force before the hot spare section.
        s = Resource.getString("CFG_FILE_CMND_ON_ERROR_CONTINUE");
        m_Buffer.write(s);
        m_Buffer.write(NEWLINE);

        s = Resource.getString("CFG_FILE_SHOW_DELETE_DEFAULT_VOLUME");
        m_Buffer.write(s);
        m_Buffer.write(NEWLINE);

        s = Resource.getString("CFG_FILE_CMND_DELETE_DEFAULT_VOLUME");
        m_Buffer.write(s);
        m_Buffer.write(NEWLINE);

        s = Resource.getString("CFG_FILE_CMND_ON_ERROR_STOP");
        m_Buffer.write(s);
        m_Buffer.write(NEWLINE);
        m_Buffer.write(NEWLINE);

        // add a comment saying why hot spares without volumes are presented as earlier as possible
        s = MessageFormat.format(Resource.getString("CFG_FILE_COMMENT_CREATE_GHS_1"), pa);
        // These GHS comment patterns are formatted with pa, whose slot 0 still holds the media
        // scan value. Moving or reusing pa above changes what any placeholder in them receives.
        m_Buffer.write(s);
        m_Buffer.write(NEWLINE);
        s = MessageFormat.format(Resource.getString("CFG_FILE_COMMENT_CREATE_GHS_2"), pa);
        m_Buffer.write(s);
        m_Buffer.write(NEWLINE);
        s = MessageFormat.format(Resource.getString("CFG_FILE_COMMENT_CREATE_GHS_3"), pa);
        m_Buffer.write(s);
        m_Buffer.write(NEWLINE);
        s = MessageFormat.format(Resource.getString("CFG_FILE_COMMENT_CREATE_GHS_4"), pa);
        m_Buffer.write(s);
        m_Buffer.write(NEWLINE);

        // add the commands to create the drive objects for default hot spares
        // only if there are drives that have been declared as default hot spares
        for (int tim = 0; tim < ndrives; tim++)
        {
            // Every drive flagged as a hot spare is collected here, removed or not.
            if (drives[tim].getHotSpare())
                v.addElement(drives[tim]);
        }
        // The count includes removed hot spares. So the continue/stop wrapper below is written
        // even if every collected spare is removed and no create line follows.
        hotSpareDrivesCount = v.size();
        if (hotSpareDrivesCount > 0)
        {
            DriveInfo hotspares[] =  new DriveInfo[v.size()];
            v.copyInto(hotspares);

            // The hot spare create commands are bracketed by continue and then stop, leaving stop
            // in force for the volume group section.
            s = Resource.getString("CFG_FILE_CMND_ON_ERROR_CONTINUE");
            m_Buffer.write(s);
            m_Buffer.write(NEWLINE);

            for (int tim = 0, n = hotspares.length; tim < n; tim++)
            {
                // Removed hot spares get no create command, since their tray and slot are not
                // written.
                if (!hotspares[tim].getRemoved())
                {
                    // Slot 0 is the tray id and slot 1 is the slot number, both as decimal
                    // strings.
                    pa[0] = Integer.toString(
                        hotspares[tim].getLocationInfo().getTrayInfo().getTrayId());
                    pa[1] = Integer.toString(
                        hotspares[tim].getPhysicalLocation().getSlot());

                    s = MessageFormat.format(Resource.getString("CFG_FILE_SHOW_CREATE_GHS"), pa);
                    m_Buffer.write(s);
                    m_Buffer.write(NEWLINE);

                    s = MessageFormat.format(Resource.getString("CFG_FILE_CMND_CREATE_GHS"), pa);
                    m_Buffer.write(s);
                    m_Buffer.write(NEWLINE);
                }
            }

            s = Resource.getString("CFG_FILE_CMND_ON_ERROR_STOP");
            m_Buffer.write(s);
            m_Buffer.write(NEWLINE);
            m_Buffer.write(NEWLINE);
        }
    }
    /**
     *  The writeVolumeGroupAndVolumes method outputs volume group, its drives
     *  and volumes and volume level setting for the storage array
     *  into the Java Box Character Language output stream.  The settings
     *  include items like the volume level cache settings,
     *  media scan, redundancy check and read ahead multiplier parameter
     *  values as well as the modification priority settings for each volume.
     *  The volume group settings include items like the volume group level
     *  drives that are part of the group and the number, size, and ownership
     *  of the member volumes.
     */
    private void writeVolumeGroupAndVolumes()
    {
        // A null array writes no volume group section at all. An empty array does the same.
        VolumeGroupInfo[] grps = m_SaInfo.getVolumeGroupInfos();

        // gather information about that group, and get volume and drives in that group
        if (grps != null)
        {
            // seqno starts at 1 and grows by one for every entry of grps that has volumes, in array
            // order. A group with no volumes emits no lines and uses up no number.
            for (int tim = 0, n = grps.length, seqno = 1; tim < n; tim++)
            {
                MyVolumeGroupInfo mvgi = new MyVolumeGroupInfo(grps[tim], seqno);
                if (mvgi.m_MyVolumes.length > 0)
                    seqno++;
                // The commands were built when mvgi was constructed. Each string already ends with
                // its own newlines, so none are added here.
                Enumeration e = mvgi.getVolumeCreationScriptCommands();
                // Start writing the lines corresponding to the current volume group
                // with volume creation in progress comment.
                while (e.hasMoreElements())
                    m_Buffer.write((String) e.nextElement());
            }
        }
    }

    /**
     *  This inner class encapsulates the container VolumeGroupInfo object and
     *  provides information like the drives and volumes in it.  It also provides
     *  several other methods for building Java Box Character Language commands that
     *  are used to restore the logical configuration.
     */
    private class MyVolumeGroupInfo
    {
        /** Private member variable COMMA */
        private final String COMMA = ",";
        /** Private member variable SPACE */
        private final String SPACE = " ";
        /** Private member variable SEMICOLON */
        private final String SEMICOLON = ";";
        /** Private member variable VolumeGroupInfo */
        VolumeGroupInfo m_VolumeGroupInfo;
        /** Private member variable a derived type VolumeInfo */
        VolumeInfo[] m_MyVolumes;
        /** Private member variable a derived type DriveInfo */
        DriveInfo[] m_MyDrives;
        /** Private member variable boolean true if any free extent */
        boolean m_HasFreeExtent;
        /** Private member variable sequence number of this group */
        int m_MySequenceNumber;
        /** Private member variable Java Box Language commands to create volumes */
        Vector m_VolumeCreationScriptCommands = new Vector(0, 1);

        /**
         *  Facilitates gathering of volumes and drives in this group.  Stores the
         *  group reference and the volumes and drives arrays.  Also sets a private
         *  boolean member variable if there are any free extent that remain to be
         *  used in this group.
         */
        private MyVolumeGroupInfo(VolumeGroupInfo volgrp, int seqno)
        {
            // The group reference set here is used by the lookups below and by the command
            // builders.
            m_VolumeGroupInfo = volgrp;
            m_MySequenceNumber = seqno;

            // collect the volume group level attributes
            m_MyVolumes = m_SaInfo.getVolumeInfosInVolGroup(
                m_VolumeGroupInfo.getVolumeGroupRef());
            m_MyDrives = m_SaInfo.getDriveInfosInVolGroup(
                m_VolumeGroupInfo.getVolumeGroupRef());

            // Only whether any free extent exists matters. It decides whether the group's last
            // volume gets a capacity specifier.
            m_HasFreeExtent = (m_SaInfo.getFreeExtentInfosInVolGroup(
                m_VolumeGroupInfo.getVolumeGroupRef()).length > 0);

            // All command strings for this group are built eagerly, before anything is written
            // out.
            buildVolumeCreationScriptCommands();
        }
        /**
         *  Builds the Java Box Character Language commands for setting other
         *  volume level cache settings.
         */
        private void buildOtherVolumeConfigCommands(VolumeInfo vol)
        {
            final String TRUE = "true";
            final String FALSE = "false";
            // ZERO_INDEX, ONE_INDEX, THREE_INDEX and FOUR_INDEX are not used in this method.
            final int ZERO_INDEX = 0;
            final int ONE_INDEX = 1;
            final int THREE_INDEX = 3;
            final int FOUR_INDEX = 4;

            String s;
            String defaultVolumeLabel;

            // allow a measly one parameter in the array
            Object[] pa = new Object[1];

            VolumeCache cache = vol.getCache();
            StringBuffer str = new StringBuffer(Resource.getString("CFG_FILE_COMMENT_SET_OTHER_CONFIGURATIONS"));
            str.append(NEWLINE);

            // save the name of the volume to be configured
            pa[0] = vol.getUserAssignedLabel();
            // The formatted set-volume prefix is kept in defaultVolumeLabel and starts every
            // attribute line. The first line also carries the comment header.
            defaultVolumeLabel = MessageFormat.format(Resource.getString("CFG_FILE_CMND_SET_VOLUME"), pa);
            str.append(defaultVolumeLabel);
            str.append(SPACE);

            // save other volume level settings
            switch (cache.getCacheFlushModifier().getValue())
            {
            // Codes 1 to 15 map to fixed flush delays or to infinite. Any other value, including
            // 0, is written as immediate.
            case CacheFlushModifier.CACHE_FLUSH_250_MSEC:
                pa[0] = Resource.getString("CACHE_FLUSH_MODIFIER_250_MSEC");
                break;
            case CacheFlushModifier.CACHE_FLUSH_500_MSEC:
                pa[0] = Resource.getString("CACHE_FLUSH_MODIFIER_500_MSEC");
                break;
            case CacheFlushModifier.CACHE_FLUSH_750_MSEC:
                pa[0] = Resource.getString("CACHE_FLUSH_MODIFIER_750_MSEC");
                break;
            case CacheFlushModifier.CACHE_FLUSH_1_SEC:
                pa[0] = Resource.getString("CACHE_FLUSH_MODIFIER_1_SEC");
                break;
            case CacheFlushModifier.CACHE_FLUSH_1500_MSEC:
                pa[0] = Resource.getString("CACHE_FLUSH_MODIFIER_1500_MSEC");
                break;
            case CacheFlushModifier.CACHE_FLUSH_2_SEC:
                pa[0] = Resource.getString("CACHE_FLUSH_MODIFIER_2_SEC");
                break;
            case CacheFlushModifier.CACHE_FLUSH_5_SEC:
                pa[0] = Resource.getString("CACHE_FLUSH_MODIFIER_5_SEC");
                break;
            case CacheFlushModifier.CACHE_FLUSH_10_SEC:
                pa[0] = Resource.getString("CACHE_FLUSH_MODIFIER_10_SEC");
                break;
            case CacheFlushModifier.CACHE_FLUSH_20_SEC:
                pa[0] = Resource.getString("CACHE_FLUSH_MODIFIER_20_SEC");
                break;
            case CacheFlushModifier.CACHE_FLUSH_60_SEC:
                pa[0] = Resource.getString("CACHE_FLUSH_MODIFIER_60_SEC");
                break;
            case CacheFlushModifier.CACHE_FLUSH_120_SEC:
                pa[0] = Resource.getString("CACHE_FLUSH_MODIFIER_120_SEC");
                break;
            case CacheFlushModifier.CACHE_FLUSH_300_SEC:
                pa[0] = Resource.getString("CACHE_FLUSH_MODIFIER_300_SEC");
                break;
            case CacheFlushModifier.CACHE_FLUSH_1200_SEC:
                pa[0] = Resource.getString("CACHE_FLUSH_MODIFIER_1200_SEC");
               break;
            case CacheFlushModifier.CACHE_FLUSH_3600_SEC:
                pa[0] = Resource.getString("CACHE_FLUSH_MODIFIER_3600_SEC");
                break;
            case CacheFlushModifier.CACHE_FLUSH_INFINITE:
                pa[0] = Resource.getString("CACHE_FLUSH_MODIFIER_INFINITE");
                break;
            default:
                pa[0] = Resource.getString("CACHE_FLUSH_MODIFIER_IMMEDIATE");
                break;
            }

            // The first attribute line is queued as one string, made of the comment, the prefix
            // and the flush modifier command.
            s = MessageFormat.format(Resource.getString("CFG_FILE_CMND_SET_CACHE_FLUSH_MODIFIER"), pa);
            str.append(s);
            str.append(SEMICOLON);
            str.append(NEWLINE);

            m_VolumeCreationScriptCommands.addElement(str.toString());

            // Boolean settings are written as the literal text "true" or "false".
            if (cache.getCwob())
                pa[0] = TRUE;
            else
                pa[0] = FALSE;

            // save the state of this volume's cache without battery setting
            str = new StringBuffer(defaultVolumeLabel);
            str.append(SPACE);
            s = MessageFormat.format(Resource.getString("CFG_FILE_CMND_SET_CACHE_WITHOUT_BATTERY"), pa);
            str.append(s);
            str.append(SEMICOLON);
            str.append(NEWLINE);
            m_VolumeCreationScriptCommands.addElement(str.toString());

            if (cache.getMirrorEnable())
                pa[0] = TRUE;
            else
                pa[0] = FALSE;

            // save the state of this volume's mirror enable setting
            str = new StringBuffer(defaultVolumeLabel);
            str.append(SPACE);
            s = MessageFormat.format(Resource.getString("CFG_FILE_CMND_SET_CACHE_MIRROR_ENABLED"), pa);
            str.append(s);
            str.append(SEMICOLON);
            str.append(NEWLINE);
            m_VolumeCreationScriptCommands.addElement(str.toString());

            if (cache.getReadCacheEnable())
                pa[0] = TRUE;
            else
                pa[0] = FALSE;

            // save the state of this volume's read cache setting
            str = new StringBuffer(defaultVolumeLabel);
            str.append(SPACE);
            s = MessageFormat.format(Resource.getString("CFG_FILE_CMND_SET_READ_CACHE_ENABLED"), pa);
            str.append(s);
            str.append(SEMICOLON);
            str.append(NEWLINE);

            m_VolumeCreationScriptCommands.addElement(str.toString());

            if (cache.getWriteCacheEnable())
                pa[0] = TRUE;
            else
                pa[0] = FALSE;

            // save the state of this volume's write cache setting
            str = new StringBuffer(defaultVolumeLabel);
            str.append(SPACE);
            s = MessageFormat.format(Resource.getString("CFG_FILE_CMND_SET_WRITE_CACHE_ENABLED"), pa);
            str.append(s);
            str.append(SEMICOLON);
            str.append(NEWLINE);

            m_VolumeCreationScriptCommands.addElement(str.toString());

            if (vol.getMediaScan().getEnable())
                pa[0] = TRUE;
            else
                pa[0] = FALSE;

            // save the state of this volume's media scan enable setting
            str = new StringBuffer(defaultVolumeLabel);
            str.append(SPACE);
            s = MessageFormat.format(Resource.getString("CFG_FILE_CMND_SET_MEDIA_SCAN_ENABLED"), pa);
            str.append(s);
            str.append(SEMICOLON);
            str.append(NEWLINE);

            m_VolumeCreationScriptCommands.addElement(str.toString());

            if (vol.getMediaScan().getParityValidationEnable())
                pa[0] = TRUE;
            else
                pa[0] = FALSE;

            // save the state of this volume's redundancy check enable setting
            str = new StringBuffer(defaultVolumeLabel);
            str.append(SPACE);
            s = MessageFormat.format(Resource.getString("CFG_FILE_CMND_SET_REDUNDANCY_CHECK_ENABLED"), pa);
            str.append(s);
            str.append(SEMICOLON);
            str.append(NEWLINE);
            m_VolumeCreationScriptCommands.addElement(str.toString());

            // save read ahead multiplier of this volume
            pa[0] = Integer.toString(cache.getReadAheadMultiplier());
            str = new StringBuffer(defaultVolumeLabel);
            str.append(SPACE);
            s = MessageFormat.format(Resource.getString("CFG_FILE_CMND_SET_READ_AHEAD_MULTIPLIER"), pa);
            str.append(s);
            str.append(SEMICOLON);
            str.append(NEWLINE);
            m_VolumeCreationScriptCommands.addElement(str.toString());

            // save the reconstruction priority of this volume
            switch (vol.getReconPriority())
            {
                // Priorities 0, 1, 3 and 4 have their own text. 2 and any other value are written
                // as medium.
                case 0:
                    pa[0] = Resource.getString("MODIFICATION_PRIORITY_HIGHEST");
                    break;
                case 1:
                    pa[0] = Resource.getString("MODIFICATION_PRIORITY_HIGH");
                    break;
                case 3:
                    pa[0] = Resource.getString("MODIFICATION_PRIORITY_LOW");
                    break;
                case 4:
                    pa[0] = Resource.getString("MODIFICATION_PRIORITY_LOWEST");
                    break;
                default:
                    pa[0] = Resource.getString("MODIFICATION_PRIORITY_MEDIUM");
                    break;
            }
            str = new StringBuffer(defaultVolumeLabel);
            str.append(SPACE);
            s = MessageFormat.format(Resource.getString("CFG_FILE_CMND_SET_MODIFICATION_PRIORITY"), pa);
            str.append(s);
            str.append(SEMICOLON);
            str.append(NEWLINE);
            m_VolumeCreationScriptCommands.addElement(str.toString());
        }
        /**
         *  builds the list of Java Box Character Language commands to create volumes
         */
        private void buildVolumeCreationScriptCommands()
        {
            // allow one parameter in the parameter array
            Object[] pa = new Object[1];
            StringBuffer str;
            String s;
            int m, n;
            // vgid is the group's sequence number as text. It is how later volumes in the group
            // name their target group.
            String vgid = Integer.toString(m_MySequenceNumber);
            m = m_MyVolumes.length;
            n = m_MyDrives.length;

            // parameters for the volume creation progress message
            Object[] messageParams = new Object[4];

            // Loop for all the volumes that belong to this volume group
            // add the comment and command for volume creation.
            for (int i = 0; i < m; i++)
            {
                String st;
                String spec;
                // Each volume's create command is assembled in a fresh buffer and ends with a
                // semicolon.
                str = new StringBuffer();
                // This is the first volume in the group, so
                // add the comment for volume creation on new volume group.
                if (i==0)
                {
                    // Only the first volume of a group names its drives, in the
                    // CFG_FILE_CMND_CREATE_VOL_ON_DRIVES form. Each later volume refers to the
                    // group by vgid, the sequence number, so that number must match the order in
                    // which groups are emitted.
                    st = Resource.getString("NEW");
                    // comment and add volume command for first volume in the group
                    StringBuffer trayslots = new StringBuffer();
                    for (int j=0; j<n; j++)
                    {
                        // Hot spare and removed drives are left out of the drive list for the new
                        // group.
                        if (m_MyDrives[j].getHotSpare() || m_MyDrives[j].getRemoved())
                            continue;
                        // Each drive becomes a "tray,slot" pair. For example, tray 0 slots 1 and 2
                        // give "0,1 0,2".
                        trayslots.append(
                            Integer.toString(
                                m_MyDrives[j].getLocationInfo().getTrayInfo().getTrayId()
                            )
                        );
                        trayslots.append(COMMA);
                        trayslots.append(
                            Integer.toString(
                                m_MyDrives[j].getPhysicalLocation().getSlot()));

                        // The separating space depends on the raw index j, not on how many drives
                        // were actually listed.
                        if (j < n - 1)
                            trayslots.append(SPACE);
                    }
                    str.append(Resource.getString("CFG_FILE_COMMENT_CREATE_VOL_ON_DRIVES"));
                    str.append(NEWLINE);
                    str.append(Resource.getString("CFG_FILE_COMMENT_CAPACITY_SETING_1"));
                    str.append(NEWLINE);
                    str.append(Resource.getString("CFG_FILE_COMMENT_CAPACITY_SETING_2"));
                    str.append(NEWLINE);

                    pa[0] = trayslots.toString();
                    spec = Resource.getString("CFG_FILE_CMND_CREATE_VOL_ON_DRIVES");
                    s = MessageFormat.format(spec, pa);
                    str.append(s);
                }
                else
                {
                     st = Resource.getString("EXISTING");
                     // add the command for a further volume in the existing volume group
                    str.append(Resource.getString("CFG_FILE_COMMENT_CREATE_VOL_ON_EXISTING_GROUP"));
                    str.append(NEWLINE);
                    str.append(Resource.getString("CFG_FILE_COMMENT_CAPACITY_SETING_1"));
                    str.append(NEWLINE);
                    str.append(Resource.getString("CFG_FILE_COMMENT_CAPACITY_SETING_2"));
                    str.append(NEWLINE);
                    pa[0] = vgid;
                    spec = Resource.getString("CFG_FILE_CMND_CREATE_VOL_ON_EXISTING_GROUP");
                    s = MessageFormat.format(spec, pa);
                    str.append(s);
                }

                // add the raid level information
                s = Integer.toString(m_VolumeGroupInfo.getRaidLevel().getValue());
                // The RAID level is written as its numeric value.
                pa[0] = s;
                str.append(SPACE);
                str.append(MessageFormat.format(Resource.getString("CFG_FILE_CMND_CREATE_VOL_SPECIFY_RAID_LEVEL"), pa));

                // add the user defined label for this volume
                String lbl = m_MyVolumes[i].getUserAssignedLabel();
                pa[0] = lbl;
                str.append(SPACE);
                str.append(MessageFormat.format(Resource.getString("CFG_FILE_CMND_CREATE_VOL_SPECIFY_USER_LABEL"), pa));

                // add the preferred controller for this volume group
                pa[0] = m_VolumeGroupInfo.getPreferredManagerInfo().getControllerSlotName();
                str.append(SPACE);
                str.append(MessageFormat.format(Resource.getString("CFG_FILE_CMND_CREATE_VOL_SPECIFY_OWNER"), pa));

                // specify the segment size in the create volume command
                pa[0] = Integer.toString(m_MyVolumes[i].getSegmentSize() / KILOBYTES);
                // The segment size is given in whole kilobytes. For example, 131072 becomes "128".
                str.append(SPACE);
                str.append(MessageFormat.format(Resource.getString("CFG_FILE_CMND_CREATE_VOL_SPECIFY_SEGMENT_SIZE"), pa));

                // Every volume carries an explicit capacity except the last volume of a group that
                // has no free extent. For that volume the capacity specifier is left out. For
                // example, with m = 3 and no free extent, volumes 0 and 1 get their capacity and
                // volume 2 gets none. With any free extent, all three get it.
                if ((m_HasFreeExtent == true) || (i < (m - 1)))
                {
                    // add the capacity specifier to the volume
                    pa[0] = Long.toString(m_MyVolumes[i].getCapacity());
                    str.append(SPACE);
                    str.append(MessageFormat.format(Resource.getString("CFG_FILE_CMND_CREATE_VOL_CAPACITY_SPECIFIER"), pa));
                }

                // add the command terminator
                str.append(SEMICOLON);

                // At this point s still holds the RAID level string set before the RAID level
                // specifier was appended. Nothing may assign s between there and here, or the
                // progress message reports the wrong value.
                messageParams[0] = s;
                // An empty label is shown as USER_LABEL_NOT_SET in the progress message only. The
                // create command keeps the empty label.
                messageParams[1] = lbl.equals("") ? Resource.getString("USER_LABEL_NOT_SET") : lbl;
                messageParams[2] = st;
                messageParams[3] = vgid;

                // Tell the scripting user that volume creation is in progress
                s = new StringBuffer(NEWLINE).append(MessageFormat.format(Resource.getString("SHOW_CREATING_VOLUME"), messageParams)).append(NEWLINE).toString();
                // Add it to the vector of volume creation script commands.
                m_VolumeCreationScriptCommands.addElement(s);
                // Add the volume creation command itself.
                m_VolumeCreationScriptCommands.addElement(str.toString());

                // Tell the scripting user that volume attributes are being set for this volume
                pa[0] = lbl;
                // Attribute lines for a volume always come right after its create command, so the
                // volume exists before it is configured.
                m_VolumeCreationScriptCommands.addElement(new StringBuffer(NEWLINE).append(MessageFormat.format(Resource.getString("SHOW_SET_VOLUME_ATTRIB"), pa)).append(NEWLINE).toString());

                // Call the method to set all the other attributes for this volume
                buildOtherVolumeConfigCommands(m_MyVolumes[i]);
            }
        }

        Enumeration getVolumeCreationScriptCommands()
        {
            // Each call returns a new Enumeration over the same list.
            return m_VolumeCreationScriptCommands.elements();
        }
    }
}
