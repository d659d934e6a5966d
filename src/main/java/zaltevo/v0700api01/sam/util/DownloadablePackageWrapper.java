/*
 * Parses the header of a downloadable package file and exposes its fields, along with a stream
 * positioned at the payload that follows the header. The constructor reads a 16-byte signature and
 * an int header version, rejects unknown signatures or versions with FileNotDownloadableException,
 * and then calls collectHeaderFields to read the rest in file order. Multi-byte integers come from
 * DataInputStream, so they are big-endian. The accessors return the parsed arrays themselves. The
 * header length read here later sets how far getDownloadableStream skips.
 */
package zaltevo.v0700api01.sam.util;

import zaltevo.trace.Trace;
import zaltevo.v0700api01.symbol.CompatibleFirmware;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class DownloadablePackageWrapper {
    private final String NVSRAM_SIGNATURE   = "NVSRAM";
    private final String FIRMWARE_SIGNATURE = "FIRMWARE";

    /**
     * Header versions the parser accepts; the constructor compares the int after the signature
     * against each entry.
     */
    private final int[] KNOWN_HEADER_VERSIONS = { 1 };
    /**
     * Specifier value that marks an entry as incompatible; entries carrying it get a false
     * compatible flag in collectHeaderFields.
     */
    private       int   INCOMPATIBLE_FIRMWARE_VERSION;
    private final int   COMPATIBLE_FIRMWARE_VERSION = 1;

    private final int SIGNATURE_LENGTH              = 16;
    private final int PACKAGE_VERSION_LENGTH        = 4;
    private final int BOARD_TYPE_LENGTH             = 8;

    private final int COMPATIBILITY_SPECIFIER_ALLOW_DISALLOW_INDICATOR_LENGTH = 4;
    private final int COMPATIBILITY_FIRMWARE_VERSION_LENGTH                   = 4;

    private File   m_File;
    private String m_Signature;

    private int    m_HeaderLength;

    private String m_PackageVersionTag;

    private byte[] m_PackageVersion = new byte[PACKAGE_VERSION_LENGTH];
    private String[] m_CompatibleBoardTypes;
    private CompatibleFirmware[] m_FirmwareCompatibilities;
    private String[] m_ManagementClassNames;
    private String[] m_DisplayableAttributes;

    public DownloadablePackageWrapper(File imageFile) throws IOException, FileNotFoundException, FileNotDownloadableException {
        m_File = imageFile;

        boolean               isKnownVersion = false;
        FileInputStream       fileStream     = null;
        FilterInputStream     buffStream     = null;
        DataInputStream       dataStream     = null;
        // The first SIGNATURE_LENGTH bytes of the file hold the signature text.
        byte[]                buf            = new byte[SIGNATURE_LENGTH];
        int                   imageVersion   = -1;

        try{
            fileStream   = new FileInputStream(imageFile);
            buffStream   = new BufferedInputStream(fileStream);
            dataStream   = new DataInputStream(buffStream);

            // Read the downloadable Image file header.
            dataStream.read(buf);

            imageVersion =  dataStream.readInt();
        
            // Trimming and upper-casing lets padded or lower-case signatures such as "firmware  "
            // match FIRMWARE_SIGNATURE.
            m_Signature = getString(buf);
            m_Signature = m_Signature.trim();
            m_Signature = m_Signature.toUpperCase();

            if(!((m_Signature.equals(FIRMWARE_SIGNATURE)) || (m_Signature.equals(NVSRAM_SIGNATURE)))){
                // Bad signature
                throw new FileNotDownloadableException(FileNotDownloadableException.INVALID_SIGNATURE);
            }

            for(int i = 0; i < KNOWN_HEADER_VERSIONS.length; i++){

                if(KNOWN_HEADER_VERSIONS[i] == imageVersion) {
                    isKnownVersion = true;
                    break;
                }
            }

            if(isKnownVersion){
                collectHeaderFields(dataStream);
            }
            else {
                // Unknown header version
                throw new FileNotDownloadableException(FileNotDownloadableException.UNKNOWN_VERSION);
            }
        }
        finally{
            // The streams are closed whether parsing succeeded or threw, and any exception during
            // closing is swallowed so it cannot replace the original one.
            try{
                dataStream.close();
                buffStream.close();
                fileStream.close();
            }
            catch(Exception exception){
            }
        }
    }

    /**
     * Reads the remaining header fields in this order: header length, length-prefixed version tag,
     * 4 version bytes, a board count followed by 8-byte board names, a version count followed by
     * pairs of int specifier and 4 version bytes, the management name section, and finally
     * length-prefixed displayable attributes. Reading out of this order would shift every later
     * field.
     */
    private void collectHeaderFields(DataInputStream dataStream) throws IOException{
        byte[] buf = new byte[BOARD_TYPE_LENGTH];

        m_HeaderLength                       =  dataStream.readInt();

        int                  packageVersionTagLen =  dataStream.readInt();
        byte[]               packageVersionTag    = new byte[packageVersionTagLen];

                             dataStream.readFully(packageVersionTag);
        m_PackageVersionTag = getString(packageVersionTag);
        m_PackageVersionTag = m_PackageVersionTag.trim();

                             dataStream.readFully(m_PackageVersion);

        int                  numBoardTypes        =  dataStream.readInt();

        m_CompatibleBoardTypes = new String[numBoardTypes];

        String boardName;
        // Each board name occupies exactly BOARD_TYPE_LENGTH bytes and is trimmed, so padding is
        // removed before comparison.
        for(int i=0; i < numBoardTypes; i++){
            dataStream.readFully(buf);

            boardName = getString(buf);
            boardName = boardName.trim();

            m_CompatibleBoardTypes[i] = boardName;
        }

        int                  specifier;
        CompatibleFirmware   compatible;
        byte[]               version;
        Vector               versionVector = new Vector(0, 1);
        int                  numVersions   = dataStream.readInt();

        for(int i = 0; i < numVersions; i++){
            specifier = dataStream.readInt();
            version   = new byte[COMPATIBILITY_FIRMWARE_VERSION_LENGTH];

            dataStream.readFully(version); 

            // Only entries with one of the two known specifiers are kept; any other specifier is
            // traced and skipped, but its version bytes have already been read, so the stream
            // stays aligned.
            if((specifier ==  COMPATIBLE_FIRMWARE_VERSION)       ||
               (specifier == INCOMPATIBLE_FIRMWARE_VERSION)){
                compatible = new CompatibleFirmware();

                compatible.setCompatible(specifier != INCOMPATIBLE_FIRMWARE_VERSION);
                compatible.setFwVersion(version);

                versionVector.addElement(compatible);
            }
            else {
                Trace.println(16,
                              "Unrecognized firmware compatibility specifier (Specifier = " +
                              Integer.toString(specifier) +
                              ") " +
                              " reading file " +
                              m_File.getName());
            }
        }

        // If no entry was kept, m_FirmwareCompatibilities stays null, which CompatibilityChecker
        // treats as having no package entries.
        if(versionVector.size() > 0){
            m_FirmwareCompatibilities = new CompatibleFirmware[versionVector.size()];

            versionVector.copyInto(m_FirmwareCompatibilities);
        }

        int numRequiredManagementApps = dataStream.readInt();

        // When the first count is positive, a second int is read and used as the number of names;
        // when it is zero or less, m_ManagementClassNames stays null.
        if(numRequiredManagementApps > 0){
            int   nameBufferLength;
            int   index = 0;

            numRequiredManagementApps = dataStream.readInt();
            m_ManagementClassNames     = new String[numRequiredManagementApps];


            for(int i = 0; i < numRequiredManagementApps; i++){
                nameBufferLength = dataStream.readInt();
        
                if(nameBufferLength != 0){
                    buf = new byte[nameBufferLength];
                    dataStream.readFully(buf);

                    m_ManagementClassNames[index] = getString(buf);
                    m_ManagementClassNames[index] = m_ManagementClassNames[index].trim();
                }
                else {
                    // The decrement cancels the increment below, so an empty name takes no slot.
                    // With three names where the second is empty, the names land at indexes 0 and
                    // 1 and index ends at 2.
                    index--;
                    Trace.println(16,
                                  "Zero length management application name in " +
                                  m_File.getName());
                }
             
                index++;
            }

            // Shrinks the array to the names actually stored, dropping the unfilled trailing slots
            // that empty names left behind.
            if(index < numRequiredManagementApps){
                String[] names = new String[index];
                System.arraycopy(m_ManagementClassNames, 0, names, 0, index);
                m_ManagementClassNames = names;
            }
        }

        int numDisplayableAttributes = dataStream.readInt();

        if(numDisplayableAttributes > 0){
            m_DisplayableAttributes = new String[numDisplayableAttributes];

            int len;
            for(int i = 0; i < numDisplayableAttributes; i++){
                len = dataStream.readInt();
                buf = new byte[len];

                dataStream.readFully(buf);

                m_DisplayableAttributes[i] = getString(buf);
                m_DisplayableAttributes[i] = m_DisplayableAttributes[i].trim();
            }
        }
    }

    public boolean containsFirmwareImage(){
        boolean contains = false;

        if(m_Signature.equals(FIRMWARE_SIGNATURE)){
            contains = true;
        }

        return(contains);
    }

    public boolean containsNVSRAMImage(){
        boolean contains = false;

        if(m_Signature.equals(NVSRAM_SIGNATURE)){
            contains = true;
        }

        return(contains);
    }

    public String[] getCompatibleBoardTypes(){
        return(m_CompatibleBoardTypes);
    }

    public String[] getDisplayableAttributes(){
        return(m_DisplayableAttributes);
    }

    /**
     * The header length is taken as a byte offset from the start of the file, so skipping it
     * leaves the caller at the first payload byte; the caller must close the returned stream.
     */
    public InputStream getDownloadableStream() throws IOException{
        FileInputStream fileStream = new FileInputStream(m_File);

        fileStream.skip(m_HeaderLength);

        return(fileStream);
    }

    public int getDownloadableStreamLength(){
        // Payload size is the file size minus the header length, narrowed to int.
        return((int)(m_File.length() - m_HeaderLength));
    }

    public CompatibleFirmware[] getFirmwareCompatibilities(){
        return(m_FirmwareCompatibilities);
    }

    public byte[] getFirmwareVersionAsBytes(){
        return(m_PackageVersion);
    }

    public String[] getManagementClassNames(){
        return(m_ManagementClassNames);
    }

    private String getString(byte[] buf){
        StringBuffer stringBuf = new StringBuffer();
        char         ch;

        for(int i=0, length=buf.length; i < length; i++){
            ch = (char)buf[i];

            stringBuf.append(ch);
        }

        return(stringBuf.toString());
    }

    /**
     * Firmware packages report their 4 version bytes converted by getString, while NVSRAM packages
     * report the trimmed version tag.
     */
    public String getVersionAsString(){
        String version = m_PackageVersionTag;

        if(m_Signature.equals(FIRMWARE_SIGNATURE)){
            version = getString(m_PackageVersion);
        }

        return(version);
    }
}
