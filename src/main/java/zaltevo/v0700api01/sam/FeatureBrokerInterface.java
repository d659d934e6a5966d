/*
 * Contract for an object that supplies buttons, menus and a selection listener, and that receives
 * a storage array facade and a parent window.
 */
package zaltevo.v0700api01.sam;

import zaltevo.v0700api01.sam.jal.StorageArrayFacade;
import zaltevo.v0700api01.sam.main.SelectionListener;

import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JMenu;

public interface FeatureBrokerInterface {
    public SelectionListener getSelectionListener();

    public JButton[] getButtons();

    public JMenu[] getMenus();

    public void setStorageArrayFacade(StorageArrayFacade saFacade);

    void setParentWindow(Window parent);
}
