/*
 * Filters a Swing file chooser so that it shows every directory, for browsing. It also shows the
 * plain files that a CompatibilityChecker, built from the given facade, reports as compatible with
 * the NVSRAM class.
 */
package zaltevo.v0700api01.sam.controllerdownload;

import zaltevo.v0700api01.sam.jal.StorageArrayFacade;
import zaltevo.v0700api01.sam.util.CompatibilityChecker;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class NVSRAMFileFilter extends FileFilter {
    private CompatibilityChecker m_CompatibilityChecker;

    NVSRAMFileFilter( StorageArrayFacade storageArrayFacade ) {
        m_CompatibilityChecker = new CompatibilityChecker( storageArrayFacade );
    }

    public boolean accept( File file ) {
        boolean isAccepted = false;

        if ( file.isDirectory() ) {
            isAccepted = true;
        } else {
            // Paths that are neither directories nor regular files fall through with isAccepted
            // still false, so they are hidden.
            if ( file.isFile() ) {
                // NVSRAM selects the NVSRAM file class
                isAccepted = m_CompatibilityChecker.isCompatible( file, CompatibilityChecker.NVSRAM );
            }
        }

        return isAccepted;
    }

    /**
     * The label is looked up in the controller download bundle.
     */
    public String getDescription() {
        return Resource.getString( "NVSRAM_FILE_FILTER_DESCRIPTION" );
    }
}
