package zaltevo.v0700api01.sam.main;

import zaltevo.trace.Trace;
import zaltevo.v0700api01.sam.BusyWindow;
import zaltevo.v0700api01.sam.MessageBox;
import zaltevo.v0700api01.sam.SamFileFilter;
import zaltevo.v0700api01.sam.SamResource;
import zaltevo.v0700api01.sam.jal.Convert;
import zaltevo.v0700api01.sam.jal.ManagementOperationFailedException;
import zaltevo.v0700api01.sam.jal.StorageArrayFacade;
import zaltevo.v0700api01.sam.util.BackgroundTask;
import zaltevo.v0700api01.sam.util.BackgroundTaskComplete;
import zaltevo.v0700api01.sam.util.SamUtilities;
import zaltevo.v0700api01.symbol.Capability;
import zaltevo.v0700api01.symbol.FeatureKey;
import zaltevo.v0700api01.symbol.SAIdentifier;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFileChooser;

/**
 * Extends JFileChooser and provides code for selecting and installing premium features
 * from a file.
 */
public class FeatureEnableFileChooser extends JFileChooser implements BackgroundTaskComplete {

    // Manifest constant representing signature part of file header: "feature keys"
    private static final String       SIGNATURE = "feature keys";  // file signature

    /**
     * Owner for the confirmation, error and busy windows; every MessageBox and the BusyWindow are
     * parented here.
     */
    Window              m_Parent;               // parent of enable dialog
    StorageArrayFacade  m_Facade;               // JAL storage array facade object
    /**
     * Filled in file order by approveSelection; read again by the confirmation text and by the
     * background enable loop.
     */
    FeatureKey[]        m_FeatureKeys;          // array of feature keys read from file
    private SAIdentifier m_ThisArrayId;          // identifier for this storage array
    BusyWindow          m_BusyWindow;           // window to show during enable operation
    /**
     * Replaced at the start of each approveSelection, so done() reports only failures from the
     * latest enable run.
     */
    Vector              m_Errors;               // error information vector

/**
 * Class used to represent errors that occured while enabling a premium feature
 */
    class FeatureEnableError {

        Capability              m_Capability;
        Exception               m_Exception;

        public FeatureEnableError(Capability capability, Exception exception) {
            m_Capability = capability;
            m_Exception = exception;
        }

    } /* FeatureEnableError */

/**
 * FeatureEnableFileChooser constructor.
 * @param parent the parent window
 * @param facade the JAL storage array facade object
 */
    public FeatureEnableFileChooser(Window parent, StorageArrayFacade facade) {

        SamFileFilter filter = new SamFileFilter(Resource.getString("SAFE_FILE_CHOOSER_FILTER_EXT"),
                Resource.getString("SAFE_FILE_CHOOSER_FILTER"));

        m_Facade = facade;
        m_Parent = parent;
        // Taken once, when the chooser is built; every key's target WWN is compared against this
        // value.
        m_ThisArrayId = m_Facade.getStorageArrayInfo().getSafeId();
        setDialogTitle(Resource.getString("SAFE_FILE_CHOOSER_TITLE_BAR"));
        setFileSelectionMode(JFileChooser.FILES_ONLY);
        addChoosableFileFilter(filter);
        // Adding the filter lists it, and setting it makes it the one active when the chooser
        // opens.
        setFileFilter(filter);
        setDialogType(JFileChooser.CUSTOM_DIALOG);

    }

/**
 * Called when a file is chosen.  This method reads the file and, if there are no errors,
 * displays a confirmation dialog.  This method is overriden from javax.swing.JFileChoooser.
 */
    public void approveSelection() {

        // The stream must be read in the writer's order: signature, file version, entry count,
        // then for each entry the key version, capability code, target WWN bytes and digest bytes.
        int dataType = 0;
        int fileVersion = 0;
        String fileSignature = null;
        int numEntries = 0;
        int capabilityCode = 0;
        int keyVersion = 0;
        Object[] args = new Object[2];
        File selectedFile = getSelectedFile();

        // Clears errors left by an earlier run.
        m_Errors = new Vector();
        try {

            // open the file and attach streams to read data
            Trace.println(8, "Begin reading feature key file data.");
            FileInputStream ifs = new FileInputStream(selectedFile);
            ObjectInputStream in = new ObjectInputStream(ifs) {
                // Any class other than String or byte[] is refused before it is resolved. The
                // InvalidClassException ends up in the catch below as the generic invalid-file
                // message.
                protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // the key file holds only strings and byte arrays
                    String name = desc.getName();
                    if (!name.equals("java.lang.String") && !name.equals("[B")) {
                        throw new InvalidClassException(name, "Unexpected class in feature key file");
                    }
                    return super.resolveClass(desc);
                }
            };

            // read the signature, if not correct, show error dialog and exit
            fileSignature = (String)in.readObject();  // file signature
            Trace.printf(8, "Signature = %s", fileSignature);
            // A wrong signature stops reading before any count or key data is used.
            if (!fileSignature.equals(SIGNATURE)) {
                displayErrorDialog(Resource.getString("SAFE_INVALID_FILE_MESSAGE"));
                return;
            }

            // read the version
            fileVersion = in.readInt();             // file version
            // The version is only traced; reading it advances the stream to the entry count.
            Trace.printf(8, "Version is = %d", new Integer(fileVersion));

            // read number of data entries
            numEntries = in.readInt();
            Trace.printf(8, "Number of keys = %d", new Integer(numEntries));
            // A negative count throws here and is reported as an invalid file. A count of zero
            // reads no entries and goes straight to an empty confirmation.
            m_FeatureKeys = new FeatureKey[numEntries];

            // read the feature key data
            for (int index = 0; index < numEntries; index++)  {
                Trace.printf(8, "Processing entry number %d.", new Integer(index));
                m_FeatureKeys[index] = new FeatureKey();

                // read key version
                keyVersion = in.readInt();
                m_FeatureKeys[index].setKeyVersion(keyVersion);
                Trace.printf(8, "Key version is %d.", new Integer(keyVersion));

                // convert capability code to capability object
                capabilityCode = in.readInt();
                m_FeatureKeys[index].setCapability(new Capability(capabilityCode));
                Trace.printf(8, "Capability code is %d.", new Integer(capabilityCode));

                // read the world wide name of the target array
                byte[] targetArrayWWN = (byte[])in.readObject();       // should equal this array's WWN
                // One key for another array rejects the whole file; no key is enabled, not even
                // those already read.
                if (!SamUtilities.areByteArraysEqual(targetArrayWWN, m_ThisArrayId.getWorldWideName())) {
                    
                    // this key is not valid for this array, show error dialog and return   
                    args[0] = Convert.toHexNoSpaces(m_ThisArrayId.getWorldWideName()).toUpperCase();
                    args[1] = Convert.toHexNoSpaces(targetArrayWWN).toUpperCase();
                    displayErrorDialog(MessageFormat.format(Resource.getString("SAFE_ENABLE_WWN_MISMATCH"), args));
                    in.close();
                    return;

                }
                SAIdentifier saId = new SAIdentifier();
                saId.setWorldWideName(targetArrayWWN);
                m_FeatureKeys[index].setSaId(saId);
                Trace.printf(8, "Storage array id = %R", targetArrayWWN);

                // read feature key for enabling the feature
                byte[] featureKey = (byte[])in.readObject();
                m_FeatureKeys[index].setDigest(featureKey);
                Trace.printf(8, "Digest = %R", featureKey);

            }

            // Reached only when every entry matched this array; the confirmation follows.
            in.close();

        } catch (Exception e) {

            // An exception occured while reading the file data
            Trace.printf(8, "IOException on read, %o", e);
            // Any read, cast, class or size failure gets the same message, and the chooser stays
            // open for another file.
            displayErrorDialog(Resource.getString("SAFE_INVALID_FILE_MESSAGE"));
            return;

        }
        // super.approveSelection is never called; the chooser closes only through cancelSelection
        // in done().
        displayConfirmationDialog();

    } /* approveSelection() */

/**
 * Display a confirmation dialog, as the results of reading the keys file has proven favorable.
 */
    private void displayConfirmationDialog() {

        MessageBox confirmBox = null;             // an instance of MessageBox for confirmation
        String msg = Resource.getString("SAFE_ENABLE_CONFIRMATION_1");
        int capability = 0;

        for (int i = 0; i < m_FeatureKeys.length; i++) {
            capability = m_FeatureKeys[i].getCapability().getValue();
            msg += SamUtilities.getCapabilityDisplayString(capability);
            // A separator goes between names but not after the last, so three keys give name,
            // separator, name, separator, name.
            if (i == m_FeatureKeys.length - 1) {
                // we are at last element in list, nothing more needs to be done
            } else {
                msg += Resource.getString("SAFE_ENABLE_CONFIRMATION_SEPARATOR");
            }
        }
        msg += Resource.getString("SAFE_ENABLE_CONFIRMATION_2");

        confirmBox = new MessageBox(m_Parent, Resource.getString("SAFE_CONFIRM_ENABLE_TITLE_BAR"), msg,
                2, 8, 10, true);
        confirmBox.setVisible(true);
        // The enable task starts only on response 14; any other answer leaves the chooser open and
        // enables nothing.
        if (confirmBox.getResponse() == 14) {
            // perform enabling operation
            new BackgroundTask(this) {

                public void performOp() throws Exception {

                    m_BusyWindow = new BusyWindow(m_Parent);
                    m_BusyWindow.setVisible(true);
                    m_BusyWindow.toFront();
                    for (int i = 0; i < m_FeatureKeys.length; i++) {
                        // Each key is tried on its own, so one failure is recorded and the
                        // remaining keys are still enabled.
                        try {
                            m_Facade.enableFeature(m_FeatureKeys[i]);
                        } catch (Exception e) {
                            // collect the error and continue
                            m_Errors.addElement(new FeatureEnableError(m_FeatureKeys[i].getCapability(), e));
                        }
                    }

                }

            }.start();
        }

    } /* displayConfirmationDialog() */

/**
 * Display an error dialog with the specified message.  This method is called if errors occur
 * while reading the keys file (bad file format, bad data, I/O exception, etc).
 */
    private void displayErrorDialog(String message) {

        MessageBox errorBox = null;               // used to present errors to the user

        errorBox = new MessageBox(m_Parent, Resource.getString("SAFE_FILE_SELECTION_ERROR"), message, 18, 4, 10, true);
        errorBox.setVisible(true);

    } /* displayErrorDialog() */    

/**
 * Method called when enabling operation completes.  If there are no errors, the file chooser is
 * canceled.  Otherwise, the method collects error information and displays it to the user.
 */
    public void done() {

        String msg = null;
        MessageBox errorBox = null;

        // The null check keeps this from failing when no busy window was created.
        if (m_BusyWindow != null) {
            m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING));
        }
        if (m_Errors.size() == 0) {
            // no errors, return to management screen
            cancelSelection();
            return;
        }

        msg = Resource.getString("SAFE_ENABLE_ERROR_MSG");
        // iterate through errors, and collect messages
        for (Enumeration e = m_Errors.elements(); e.hasMoreElements();) {
            // A blank line comes before each failed feature, so the heading stays apart from the
            // list.
            msg += "\n\n";
            FeatureEnableError feError = (FeatureEnableError)e.nextElement();
            int capability = feError.m_Capability.getValue();
            msg += SamUtilities.getCapabilityDisplayString(capability);
            msg += Resource.getString("SAFE_ENABLE_ERROR_REASON");
            // Only a ManagementOperationFailedException has a JAL return code to map to a specific
            // message; any other exception is traced and shown with the generic reason.
            if (feError.m_Exception instanceof ManagementOperationFailedException) {
                ManagementOperationFailedException moExp = (ManagementOperationFailedException)feError.m_Exception;
                msg += SamResource.getErrorString(moExp.getJALReturnCode());
            }  else {
                Trace.println(8, "Unknown exception - " + feError.m_Exception);
                msg += Resource.getString("SAFE_ENABLE_ERROR_UNKNOWN");
            }
        }

        errorBox = new MessageBox(m_Parent, Resource.getString("SAFE_ENABLE_ERROR_TITLE"), msg,
            18, 4, 10, true);
        errorBox.setVisible(true);

    }

/**
 * Overriden from zaltevo.v0700api01.sam.util.BackgroundTaskComplete; left empty because no exceptions can be handled.
 */
    public void handleException(Exception exception) { };  // required by the interface

} /* FeatureEnableFileChooser */
