/*
 * Shows a read-only text profile of the storage array in a modal dialog and lets the user save
 * that text to a file. Opening the dialog through setVisible(true) puts up a busy window over the
 * parent. A worker thread has the Profile object gather the host interfaces, then hands back to
 * the event thread, where showProfileDialog fills the text area from the profile string and shows
 * the dialog. The Save As button runs saveProfileData. That method writes whatever the text area
 * holds at that moment, after a file chooser and, for an existing file, an overwrite question.
 */
package zaltevo.v0700api01.sam.main;

import zaltevo.v0700api01.sam.BusyWindow;
import zaltevo.v0700api01.sam.MessageBox;
import zaltevo.v0700api01.sam.ParentModalDialog;
import zaltevo.v0700api01.sam.SamResource;
import zaltevo.v0700api01.sam.jal.StorageArrayFacade;
import zaltevo.v0700api01.symbol.IOInterfaceTypeData;

import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

//*****************************************************************************************************************
 public class ProfileDialog extends ParentModalDialog
                            {
 //*****************************************************************************************************************
 
  //Controls
 
   private JButton                   m_ButtonSaveAs;  
   private JButton                   m_ButtonClose;
   private JButton                   m_ButtonHelp;
   /**
    * Read-only view of the profile; Save As writes exactly this text rather than gathering the
    * profile again.
    */
   private ProfileTextArea           m_TextAreaProfile;    
  
  //Other Fields
  
   private BusyWindow                m_BusyWindow;
   /**
    * Owner of the busy window shown while the profile is being gathered.
    */
   private Window                    m_Parent;
   private StorageArrayFacade        m_Facade;

  //Host Interface(s)
  
   private IOInterfaceTypeData[]     m_HostInterfaceList;
   private IOInterfaceTypeData[]     m_HostInterfaceListA;
   private IOInterfaceTypeData[]     m_HostInterfaceListB;
  
   /**
    * Created once per dialog from the facade, so every later showing gathers host interfaces and
    * builds the text through this same object.
    */
   Profile                           m_Profile;
                             
 //****************************************************************************************************************
 public ProfileDialog(Window parent, StorageArrayFacade facade, HelpBroker helpBroker)
                  {
                   // Builds the layout and buttons only; no profile data is gathered until
                   // setVisible(true) is called.
                   super(parent);
                   ButtonListener buttonListener      = new ButtonListener();                                                
                   StringBuffer   devList             = new StringBuffer("");
                   GridBagLayout  profileGridBag      = new GridBagLayout(); 
                   
                   m_Parent     = parent;
                   m_Facade     = facade;
                   
                   m_Profile    = new Profile(m_Facade);
                   
                   getContentPane().setLayout(profileGridBag);
                   // Goes through the overridden setVisible's false branch straight to the base
                   // class, so construction starts no busy window and no worker thread.
                   setVisible( false );
                   setSize(450, 350);
                   setResizable(false);
                   
                   m_TextAreaProfile = new ProfileTextArea(this);
                   m_TextAreaProfile.setLineWrap(false);
                   m_TextAreaProfile.setWrapStyleWord(true);
                   m_TextAreaProfile.setEditable(false);
                   JScrollPane scroll = new JScrollPane(m_TextAreaProfile);
                   // Line wrapping is off, so long profile lines stay whole and are reached with
                   // the horizontal scroll bar, which is always present.
                   scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
                   GridBagConstraints constraints = new GridBagConstraints();
                   constraints.gridx   = 0;
                   constraints.gridy   = 0;
                   constraints.weightx = 1.0;
                   // Both weights are 1.0 and the button row's vertical weight is zero, so all
                   // extra space goes to the text area.
                   constraints.weighty = 1.0;
                   constraints.fill    = GridBagConstraints.BOTH;
                   // No bottom inset, because the button row's FlowLayout already adds its own
                   // 20-pixel vertical gap above the buttons.
                   constraints.insets  = new Insets(20, 20, 0, 20);
                   ((GridBagLayout) getContentPane().getLayout()).setConstraints(scroll, constraints);
                   getContentPane().add(scroll);
                   
                   if(helpBroker != null)
                   {
                     // Lets the help key open the same help topic as the Help button while the
                     // dialog has focus.
                     helpBroker.enableHelpKey(getRootPane(), "sarray_profile", null);
                   }  
                    
                   JPanel panelButtons = new JPanel();
                   panelButtons.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 20));
                   constraints             = new GridBagConstraints();
                   constraints.gridx       = 0;
                   constraints.gridy       = 1;
                   constraints.gridwidth   = 2;
                   constraints.weightx     = 1.0;
                   // The button row stretches only horizontally, and its FlowLayout centres the
                   // buttons with 20-pixel gaps.
                   constraints.fill        = GridBagConstraints.HORIZONTAL;
                   
                   ((GridBagLayout) getContentPane().getLayout()).setConstraints(panelButtons, constraints);
                   getContentPane().add(panelButtons);
                   
                   m_ButtonSaveAs = new JButton();
                   m_ButtonSaveAs.addActionListener(buttonListener);
                   m_ButtonSaveAs.setText(Resource.getString("PROFILE_SAVE_AS") );
                   m_ButtonSaveAs.setMnemonic( Resource.getChar("PROFILE_SAVE_AS_MNEMONIC") );
                   panelButtons.add(m_ButtonSaveAs);

                   m_ButtonClose = new JButton();
                   m_ButtonClose.addActionListener(buttonListener);
                   m_ButtonClose.setText(Resource.getString("CLOSE") );
                   m_ButtonClose.setMnemonic( Resource.getChar("CLOSE_MNEMONIC") );
                   
                   panelButtons.add(m_ButtonClose);
                   
                   m_ButtonHelp = new JButton();
                   m_ButtonHelp.addActionListener(buttonListener);
                   m_ButtonHelp.setText(Resource.getString("HELP") );
                   m_ButtonHelp.setMnemonic( Resource.getChar("HELP_MNEMONIC") );
                   panelButtons.add(m_ButtonHelp);

                   if(helpBroker != null)
                   {
                     // ButtonListener has no branch for Help, so the Help button only acts when a
                     // help broker was supplied.
                     helpBroker.enableHelpOnButton(m_ButtonHelp, "sarray_profile", null);
                   }

                   // Alternate way to enable the Help button.
                   CSH.setHelpIDString(m_ButtonHelp, "sarray_profile");
                   
                   setTitle(Resource.getString("PROFILE_TITLE"));
                   
                   super.setInitialFocusTo(m_ButtonClose);
                  }
                             
 //****************************************************************************************************************
  public void saveProfileData()
             {
              // Cleared just before the single write attempt, so the loop ends after one write
              // whether it succeeds or fails.
              boolean      writeIt           = true;
              JFileChooser fc                = null;
              File         file              = null;
              FileWriter   fileWriter        = null;
              PrintWriter  printWriter       = null;
              MessageBox   mb                = null;
              int          state             = JFileChooser.ERROR_OPTION;
              Cursor       currCursor        = getCursor();
              
              // The wait cursor stays on for the whole method, including while the file chooser
              // and message boxes are open; the original cursor is put back at the end.
              setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
              
              /* ---------------------- */
              /* Open FileChooser dialog */
              /* ---------------------- */

              fc = new JFileChooser();
              fc.setDialogType(JFileChooser.SAVE_DIALOG);
              fc.setFileSelectionMode(JFileChooser.FILES_ONLY);

              // Cancel or an error returns something other than APPROVE_OPTION, which skips the
              // loop and writes nothing.
              state = fc.showSaveDialog(this);

              while( ( writeIt == true ) &&
                     ( state   == JFileChooser.APPROVE_OPTION ) )
              {
                /* ----------------- */
                /* Get selected file */
                /* ----------------- */

                file = fc.getSelectedFile();

                if( file == null )
                  {
                    mb = new MessageBox( this,
                                         Resource.getString("PROFILE_MESSAGE_BOXES_TITLE"),
                                         SamResource.getGlobalString("ERROR_OPENING_FILE"),
                                         MessageBox.ICON_WARNING,
                                         MessageBox.MB_OK,
                                         MessageBox.DEF_BUTTON1,
                                         true );

                    mb.setVisible(true);

                    continue;
                  }

                // The file's existence is read once, so the overwrite question and the check of
                // its answer below refer to the same state.
                boolean existed = file.exists();

                if( existed )
                  {
                   /* -------------------------- */
                   /* File Overwrite Confirmaton */
                   /* -------------------------- */

                   mb = new MessageBox( this,
                                        Resource.getString("PROFILE_MESSAGE_BOXES_TITLE"),
                                        SamResource.getGlobalString("FILE_OVERWRITE_CONFIRM"),
                                        MessageBox.ICON_QUESTION,
                                        MessageBox.MB_YESNO,
                                        MessageBox.DEF_BUTTON1,
                                        true );

                   mb.setVisible(true);
                  }

                /* -------------------- */
                /* Overwrite Existing ? */
                /* -------------------- */

                if( existed && ( mb.getResponse() != MessageBox.ID_YES ) )
                  {
                    // Declining the overwrite reopens the chooser; picking another file goes round
                    // again, and cancelling ends the loop.
                    state = fc.showSaveDialog(this);
                    continue;
                  }

                /* --------------- */
                /* Write the File: */
                /* --------------- */

                writeIt = false;
             
                try
                  {
                    // FileWriter creates the file or truncates an existing one, so the saved file
                    // holds only the current text.
                    fileWriter  = new FileWriter( file );
                    BufferedWriter bw = new BufferedWriter(fileWriter);
                    // PrintWriter does not throw on write errors, so a failed write can only be
                    // found through checkError below.
                    printWriter = new PrintWriter(bw, true);

                    printWriter.print( m_TextAreaProfile.getText() );
                    printWriter.flush();
                    // checkError flushes first and then reports any error seen by earlier writes.
                    boolean failed = printWriter.checkError();

                    // The flush above has already pushed the BufferedWriter's contents through, so
                    // closing the underlying FileWriter directly loses nothing; a failing close is
                    // handled by the same catch.
                    fileWriter.close();
                    if( failed )
                      throw new IOException();
                  }
                catch( IOException e )
                  {
                    // After a failed write only this warning appears; writeIt is already false, so
                    // the user is not offered another try.
                    mb = new MessageBox( this,
                                         Resource.getString("PROFILE_MESSAGE_BOXES_TITLE"),
                                         SamResource.getGlobalString("ERROR_WRITING_FILE"),
                                         MessageBox.ICON_WARNING,
                                         MessageBox.MB_OK,
                                         MessageBox.DEF_BUTTON1 );

                    mb.setVisible(true);
                  }

              }
              
              // Every way out of the loop reaches this point, so the caller's cursor is always
              // restored.
              setCursor( currCursor );
                             
             } // end saveProfileData
             
//******************************************************************************************************************           
   public void setVisible( boolean visible )
                           {
                             // Only showing is deferred; hiding goes straight to the base dialog.
                             if ( visible == true )
                                {
                                 // The busy window sits over the parent while the profile is
                                 // gathered; showProfileDialog takes it down again.
                                 m_BusyWindow = new BusyWindow(m_Parent);
                                 m_BusyWindow.setVisible(true);
                                 m_BusyWindow.toFront();
                                 
                                 // Gather the host interfaces off the event thread, then show the dialog on it.
                                 Thread t = new Thread()
                                            {
                                             public void run()
                                                        {
                                                         // Gathering runs on this worker thread, so the event
                                                         // thread stays free to paint the busy window; the
                                                         // dialog is shown only after the gathering returns.
                                                         m_Profile.getHostInterfaces();
                                                         
                                                         // Swing components may only be touched on the event
                                                         // thread, so filling the text and showing the dialog
                                                         // are queued there.
                                                         SwingUtilities.invokeLater( new Runnable()
                                                                                         {
                                                                                           public void run()
                                                                                                      {
                                                                                                       showProfileDialog();
                                                                                                      }
                                                                                         });
                                                        }
                                            };
         
                                t.start();
                               }             
                             else super.setVisible( visible );
                           }
 
 //****************************************************************************************************************
   final void showProfileDialog()
              {
               // setText replaces any text left in the area from an earlier showing.
               m_TextAreaProfile.setText(m_Profile.getProfileString());
               
               // Guards against the busy window already being cleared or hidden.
               if (m_BusyWindow != null && m_BusyWindow.isVisible()) 
                   m_BusyWindow.setVisible(false);
                         
               m_BusyWindow = null;         
               // The base setVisible is called rather than this class's override, which would
               // start another gathering thread instead of showing the dialog.
               super.setVisible(true);
              }
             
 //****************************************************************************************************************
 class ButtonListener implements ActionListener
       {
        public void actionPerformed(ActionEvent e)
               {
                 Object source = e.getSource();

                 if(source == m_ButtonClose)
                   {
                     // Sends a window-closing event so that Close goes through the same closing
                     // handling as the title-bar close control.
                     dispatchEvent( new WindowEvent( ProfileDialog.this, WindowEvent.WINDOW_CLOSING ) );                        
                   }
                 else if( source == m_ButtonSaveAs )
                 {
                   // Runs on the event thread; the file chooser and message boxes it opens are
                   // modal.
                   saveProfileData();
                 }             
               }
       }

 //****************************************************************************************************************
 /*
  * Text area that does not manage focus, so Tab moves the focus on instead of being inserted.
  */
 static class ProfileTextArea extends JTextArea
             {
              private ProfileDialog dialog;
              
              ProfileTextArea(ProfileDialog dialog)
                       {
                        this.dialog = dialog;
                       }
             
              public boolean isManagingFocus()
                            {
                              return false;
                            }
             } // end class

 //****************************************************************************************************************
} // end class
