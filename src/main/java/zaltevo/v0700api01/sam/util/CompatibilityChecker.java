/*
 * Decides whether a downloadable NVSRAM or firmware package file suits the storage array described
 * by a StorageArrayFacade. The constructor takes a snapshot of the array's firmware version,
 * management class name, backward compatibility table and distinct controller board types.
 * isCompatible then wraps the file in a DownloadablePackageWrapper and runs the check for the
 * requested type. Both checks need every controller board type to appear in the package's list.
 * The firmware check also needs a version compatibility entry whose flag is set and at least one
 * loadable management class. Any failure to read the file is traced and reported as not
 * compatible.
 */
package zaltevo.v0700api01.sam.util;

import zaltevo.trace.Trace;
import zaltevo.v0700api01.sam.jal.ControllerInfo;
import zaltevo.v0700api01.sam.jal.StorageArrayFacade;
import zaltevo.v0700api01.sam.jal.StorageArrayInfo;
import zaltevo.v0700api01.symbol.CompatibleFirmware;
import zaltevo.v0700api01.symbol.SAInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Vector;

public class CompatibilityChecker {

    /**
     * Type codes passed to isCompatible; any other value makes isCompatible return false without
     * running a check.
     */
    public static final int NVSRAM     = 0;
    public static final int FIRMWARE   = NVSRAM  + 1;

    private byte[]                   m_CurrentFirmwareVersion;
    private CompatibleFirmware[]     m_BackwardsCompatibilities;
    private String[]                 m_ControllerBoardTypes;
    private String                   m_CurrentNVSRAMVersion;
    private String                   m_ManagementClassName;

    /**
     * All array data is read once here, so later isCompatible calls judge files against this
     * snapshot and not the array's current state.
     */
    public CompatibilityChecker(StorageArrayFacade saf) {
        StorageArrayInfo sai                   = saf.getStorageArrayInfo();
        SAInfo           info                  = sai.getSaInfo();
        ControllerInfo[] controllerInfo        = sai.getControllerInfos();
        int              numControllers        = controllerInfo.length;
        Vector           controllerTypesVector = new Vector(1, 1);
        String           boardType;

        m_CurrentFirmwareVersion = info.getFwVersion();
        m_CurrentNVSRAMVersion   = info.getNvsramVersion();
        m_ManagementClassName    = info.getManagementClassName();
        m_BackwardsCompatibilities = sai.getCompatibility();
              
        // Collects each board ID once, in controller order; Vector.contains uses equals, so two
        // controllers with board "A" and one with "B" give {"A", "B"}.
        for(int controllerIndex = 0; controllerIndex < numControllers; controllerIndex++){
            boardType = controllerInfo[controllerIndex].getBoardID();

            if(!controllerTypesVector.contains(boardType)){
                controllerTypesVector.addElement(boardType);
            }
        }

        m_ControllerBoardTypes = new String[controllerTypesVector.size()];

        controllerTypesVector.copyInto(m_ControllerBoardTypes); 
    }

    /**
     * A null package list counts as supported. Otherwise every distinct controller board type must
     * equal some package entry, and the outer loop stops at the first type that has no match. No
     * controllers gives true, while an empty package list with any controller gives false.
     */
    private boolean boardTypesAreSupported(String[] compatibleBoardTypes){
        boolean boardTypesAreCompatible = true;

        if(compatibleBoardTypes != null){
            int numControllers  = m_ControllerBoardTypes.length;
            int numBoardsTypes = compatibleBoardTypes.length;

            for(int controllerIndex=0;
                (controllerIndex < numControllers)  && (boardTypesAreCompatible == true);
                controllerIndex++){

                // Assumes no match until the inner search finds one, so a board type absent from
                // the package list leaves the result false and ends the outer loop.
                boardTypesAreCompatible = false;

                for(int fileIndex=0;
                    fileIndex < numBoardsTypes;
                    fileIndex++){

                    if(m_ControllerBoardTypes[controllerIndex].equals(compatibleBoardTypes[fileIndex])){
                        boardTypesAreCompatible = true;
                        break;
                    }
                }
            }
        }

        return(boardTypesAreCompatible);
    }

    /**
     * The && chain evaluates left to right and stops at the first false, so the version and
     * management class checks run only for a firmware image whose board types are supported.
     */
    private boolean checkFirmwareCompatibilities(DownloadablePackageWrapper downloadableFile){
        boolean compatible = false;

        if((downloadableFile.containsFirmwareImage()) &&
           (boardTypesAreSupported(downloadableFile.getCompatibleBoardTypes())) && 
           (isVersionCompatible(downloadableFile)) &&
           (isManagementClassAvailable(downloadableFile.getManagementClassNames()))
           ){
            compatible = true;
        }

        return(compatible);
    }  

    /**
     * NVSRAM packages are judged only by their signature and board types; versions and management
     * classes are not consulted.
     */
    private boolean checkNVSRAMCompatibilities(DownloadablePackageWrapper downloadableFile){
        boolean compatible = false;

        if((downloadableFile.containsNVSRAMImage()) &&
           (boardTypesAreSupported(downloadableFile.getCompatibleBoardTypes()))){
            compatible = true;
        }

        return(compatible);
    }

    /**
     * Compares two version arrays byte by byte and returns false if either is null or their
     * lengths differ. A position where the bytes differ still matches when either byte is the
     * wildcard, so {7,0xFF,1,2} matches {7,3,1,2}.
     */
    private boolean doVersionsMatch(byte[] a, byte[] b){
        boolean match = true;
        // As an int this constant is -1, and a byte 0xFF widens to -1 in the comparison, so 0xFF
        // bytes act as the wildcard.
        int     wildCard = 0xFFFFFFFF;

        if((a != null) &&
           (b != null)){

            if(a.length == b.length){
                int length = a.length;
                for(int i=0; i < length; i++){
                    if((a[i] != b[i]) &&
                      ((a[i] != wildCard) && (b[i] != wildCard))){
                        match = false;
                        break;
                    }
                }
            }
            else {
                // one array is shorter than the other
                match = false;
            }
        }
        else {
            match = false;
        }

        return(match);
    }
 
    public boolean isCompatible(File file, int type){
        DownloadablePackageWrapper imageFile = null;
        boolean retval = false;

        // Every exception, including ones thrown inside the compatibility checks, is caught below
        // and traced, so the method returns false instead of propagating it.
        try{
            imageFile = new DownloadablePackageWrapper(file);

            if(type == NVSRAM){
                retval = checkNVSRAMCompatibilities(imageFile);
            } else if(type == FIRMWARE){
                retval = checkFirmwareCompatibilities(imageFile);
            }
        }
        catch(FileNotDownloadableException notDownloadable){
            Trace.println(16, file.getPath() + " is not a Downloadble Package.");
        }
        catch(FileNotFoundException noFile){
            Trace.println(16, "FileNotFoundException attempting to wrap " + file.getPath());
            Trace.println(16, "Exception message = " + noFile.getMessage());
        }
        catch(IOException ioException){
            Trace.println(16, "IOException attempting to wrap " + file.getName());
            Trace.println(16, "Exception message = " + ioException.getMessage());
        }
        catch(Exception exception){
            Trace.println(16, "Unknown Exception " + file.getPath());
            Trace.println(16, "Exception message = " + exception.getMessage());
        }

        return(retval);
    }

    /**
     * Returns true as soon as one listed name resolves with Class.forName, and false if none do or
     * the array is empty. Each name that fails is traced before the next one is tried.
     */
    private boolean isManagementClassAvailable(String[] classNames){
        boolean available = false;

        for(int i=0, length=classNames.length; i < length; i++){

            try{
                // just want to know if the class exists
                Class.forName(classNames[i]);
                available = true;
                break;
            }
            catch(ClassNotFoundException exception){
                Trace.println(16, "ClassNotFoundException for = " + classNames[i]);
            }           
        }

        return(available);
    }

    /**
     * Two lookups, in order. First the package's own compatibility entries are matched against the
     * array's current firmware version. If none match, the array's backward compatibility table is
     * matched against the package's version bytes. The chosen entry's flag decides the result, and
     * with no matching entry the result is false.
     */
    private boolean isVersionCompatible(DownloadablePackageWrapper imageFile){
        CompatibleFirmware fw=null;
        CompatibleFirmware image_fw=null;
        CompatibleFirmware[] versions = null;
        boolean compatible=false;

        versions = imageFile.getFirmwareCompatibilities();

        if(versions != null){

            if(m_CurrentFirmwareVersion != null){

                for(int i = 0; i < versions.length; i++){
                    fw = versions[i];
              
                    // The loop does not break, so when several entries match, the last one is
                    // kept.
                    if(doVersionsMatch(m_CurrentFirmwareVersion, fw.getFwVersion())){
                        image_fw = fw;
                    }
                }
            }
        }


        // Runs only when the first lookup found nothing, including when the package had no entries
        // or the array reported no firmware version.
        if(image_fw == null){
            byte[] imageFipVer;
            imageFipVer = imageFile.getFirmwareVersionAsBytes();

            if((m_BackwardsCompatibilities != null) &&
               (imageFipVer != null)){
                int cnt = m_BackwardsCompatibilities.length;
                CompatibleFirmware newFw;

                for(int i = 0; i < cnt; i++){
                    // If there are multiple matching entries, the last one is used
                    newFw = m_BackwardsCompatibilities[i];

                    if(doVersionsMatch(imageFipVer, newFw.getFwVersion())){
                        image_fw = newFw;
                    }
                }
            }
        }

        if(image_fw != null){
            compatible = image_fw.getCompatible();
        }

        return(compatible);
    }
}
