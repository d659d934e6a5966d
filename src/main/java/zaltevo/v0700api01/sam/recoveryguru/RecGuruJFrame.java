package zaltevo.v0700api01.sam.recoveryguru;

import zaltevo.trace.Trace;
import zaltevo.v0700api01.sam.BusyWindow;
import zaltevo.v0700api01.sam.MessageBox;
import zaltevo.v0700api01.sam.RecoveryUtil;
import zaltevo.v0700api01.sam.SamFileFilter;
import zaltevo.v0700api01.sam.SamResource;
import zaltevo.v0700api01.sam.jal.ControllerInfo;
import zaltevo.v0700api01.sam.jal.ManagementOperationFailedException;
import zaltevo.v0700api01.sam.jal.StorageArrayFacade;
import zaltevo.v0700api01.sam.util.BackgroundTask;
import zaltevo.v0700api01.sam.util.BackgroundTaskComplete;
import zaltevo.v0700api01.symbol.ControllerStatus;
import zaltevo.v0700api01.symbol.FailureTypeEntry;
import zaltevo.v0700api01.symbol.RecoveryFailureType;
import zaltevo.v0700api01.symbol.ReturnCode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Vector;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

/**
 * Main class for the Recovery Guru.
 */
public class RecGuruJFrame extends JFrame implements ListSelectionListener
{
	/** Save As button Name */
	private static final String	ACTION_SAVE_AS			= "Save As";
	/** Recheck button Name */
	private static final String	ACTION_RECHECK			= "Recheck";
	/** Close button Name */
	private static final String	ACTION_CLOSE				= "Close";
	/** Help button Name */
	private static final String	ACTION_HELP				= "Help";
	/** <CODE>Vector</CODE> containing the failure types after removing duplicates */
	Vector						m_FilteredFailureList	= new Vector();
	/** Listener for the Buttons */
	private ButtonListener		m_ButtonListener			= new ButtonListener();
	/** Instance of the DetailedInfo object */
	private DetailedInfo		m_DetailedInfo				= new DetailedInfo();
	/** <CODE>JList</CODE> containing summary of problems encountered */
	JList							m_SummaryJList;
	/** <CODE>JScrollPane</CODE> for the <CODE>m_SummaryJList</CODE> */
	private JScrollPane		m_SummaryJScrollPane;
	/** <CODE>JScrollPane</CODE> for the recovery procedure text */
	private JScrollPane		m_RecoveryTextJScrollPane	= new JScrollPane();
	/** <CODE>JScrollPane</CODE> for the Detailed Info text */
	private JScrollPane		m_DetailedInfoJScrollPane	= new JScrollPane();
	/** <CODE>MyKeyListener</CODE> for specific <CODE>KeyEvent</CODE>'s */
	private MyKeyListener	m_MyKeyListener				= new MyKeyListener(this);
	/** <CODE>MyFocusListener</CODE> for all <CODE>FocusEvent</CODE>'s */
	private MyFocusListener	m_MyFocusListener			= new MyFocusListener(this);
	/** <CODE>BusyWindow</CODE> for the <CODE>RecGuruJFrame</CODE> */
	private BusyWindow		m_BusyWindow;
	/** <CODE>StorageArrayFacade</CODE> for the current storage array */
	StorageArrayFacade		m_StorageArrayFacade;
	/** <CODE>JEditorPane</CODE> for the recovery procedure info */
	private MyJEditorPane	m_RecoveryTextJEditorPane;
	/** <CODE>JTextPane</CODE> for the detailed info */
	private MyJTextPane		m_DetailedInfoJTextPane;
	/** <CODE>JPanel</CODE> for the buttons at the bottom */
	private JPanel				m_ButtonJPanel;
	/** <CODE>JButton</CODE> for saving the contents of this <CODE>JFrame</CODE> */
	private JButton			m_SaveAsJButton;
	/** <CODE>JButton</CODE> for refreshing the infomation contained in this <CODE>JFrame</CODE> */
	private JButton			m_RecheckJButton;
	/** <CODE>JButton</CODE> for closing this <CODE>JFrame</CODE> */
	private JButton			m_CloseJButton;
	/** <CODE>JButton</CODE> for accessing help */
	private JButton			m_HelpJButton;
	/** <CODE>MessageBox</CODE> for errors or warnings */
	private MessageBox		m_MessageBox;
	/** The parent <CODE>JFrame</CODE> for the <CODE>BusyWindow</CODE> */
	private JFrame				m_BusyWindowParent;
	/** Controls if the <CODE>buildDialog()</CODE> method needs to be called for this <CODE>JFrame</CODE> */
	private boolean			m_RecGuruJFrameBuilt	= false;
	/** Font name used for the titled borders */
	String						m_FontName;
	/** Font size used for the titled borders */
	int							m_FontSize;
	/** SAM Help Broker for the Help system */
	private HelpBroker		m_HelpBroker;





	/**
	 * The <CODE>RecGuruJFrame</CODE> constructor that stores its parameters
	 * and sets the size of this <CODE>JFrame</CODE>.
	 * @param busyWindowParent The parent <CODE>JFrame</CODE> for the <CODE>BusyWindow</CODE>
	 * @param storageArrayFacade The <CODE>StorageArrayFacade</CODE> for the current array
	 * @param helpBroker The Help Broker for the Help system
	 */
	public RecGuruJFrame( JFrame busyWindowParent, StorageArrayFacade storageArrayFacade, HelpBroker helpBroker )
	{
		// Holds the busy window's parent only until the dialog is built. buildDialog then replaces
		// it with this frame, so busy windows opened by Recheck appear over the Recovery Guru
		// itself.
		this.m_BusyWindowParent = busyWindowParent;
		this.m_StorageArrayFacade = storageArrayFacade;
		m_HelpBroker = helpBroker;

		// No components are created here. buildDialog runs only when a refresh first returns a
		// non-empty list, so a frame with no failures is never built or shown.
		setSize(650, 550);
	}	/* RecGuruJFrame( JFrame, StorageArrayFacade, HelpBroker ) */

	/**
	 * Builds the <CODE>RecGuruJFrame</CODE> dialog: the bottom panel that holds the
	 * buttons, the list of problems encountered, the detailed info and the
	 * recovery procedure panes.
	 */
	private void buildDialog()
	{
		JSplitPane		splitPane;
		JSplitPane		splitPaneTop;

		getContentPane().setLayout(new BorderLayout());
		ImageIcon	icon = (ImageIcon)SamResource.getGlobalIcon("ICON_RECOVERY_GURU_OPTIMAL");
		if (icon != null)
			setIconImage(icon.getImage());
		setTitle(m_StorageArrayFacade.getStorageArrayInfo().getUserAssignedLabel() +
			RecGuruResource.getString("DASH") + RecGuruResource.getString("WINDOW_TITLE"));

		// Add the help key listener for this frame
		if (m_HelpBroker != null)
			m_HelpBroker.enableHelpKey(getRootPane(), "recovery_guru", null);

		/** Create the bottom panel that holds the buttons */
		m_ButtonJPanel = new JPanel();
		// Buttons are centred with 25 pixel horizontal and 15 pixel vertical gaps.
		m_ButtonJPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 25, 15));
		getContentPane().add("South", m_ButtonJPanel);

		// Create and add the various buttons at the bottom of this panel
		m_SaveAsJButton = new JButton();
		m_SaveAsJButton.setText(SamResource.getGlobalString("SAVE_AS"));
		m_SaveAsJButton.setMnemonic(SamResource.getGlobalChar("SAVE_AS_MNEMONIC"));
		m_SaveAsJButton.setActionCommand(ACTION_SAVE_AS);
		m_ButtonJPanel.add(m_SaveAsJButton);
		m_RecheckJButton = new JButton();
		m_RecheckJButton.setText(RecGuruResource.getString("RECHECK"));
		m_RecheckJButton.setMnemonic(RecGuruResource.getChar("RECHECK_MNEMONIC"));
		m_RecheckJButton.setActionCommand(ACTION_RECHECK);
		m_ButtonJPanel.add(m_RecheckJButton);
		m_CloseJButton = new JButton();
		m_CloseJButton.setText(SamResource.getGlobalString("CLOSE"));
		m_CloseJButton.setMnemonic(SamResource.getGlobalChar("CLOSE_MNEMONIC"));
		m_CloseJButton.setActionCommand(ACTION_CLOSE);
		m_ButtonJPanel.add(m_CloseJButton);
		m_HelpJButton = new JButton();
		m_HelpJButton.setText(SamResource.getGlobalString("HELP"));
		m_HelpJButton.setMnemonic(SamResource.getGlobalChar("HELP_MNEMONIC"));
		m_HelpJButton.setActionCommand(ACTION_HELP);
		m_ButtonJPanel.add(m_HelpJButton);

		// Help system
		if (m_HelpBroker != null)
			m_HelpBroker.enableHelpOnButton(m_HelpJButton, "recovery_guru", null);
		// The help ID is set even when there is no help broker.
		CSH.setHelpIDString(m_HelpJButton, "recovery_guru");

		/** Create the left panel that holds the filtered list of failure types */
		m_SummaryJList = new JList(m_FilteredFailureList);
		m_SummaryJList.setCellRenderer(new SummaryListCellRenderer());
		m_SummaryJList.addListSelectionListener(this);
		m_SummaryJList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_SummaryJScrollPane = new JScrollPane(m_SummaryJList);
		// Captures the list's font once. Every titled border uses it, including those rebuilt by
		// MyFocusListener, so this must run before any focus event reaches the panes.
		m_FontName = m_SummaryJList.getFont().getName();
		m_FontSize = m_SummaryJList.getFont().getSize();
		m_SummaryJScrollPane.setBorder(BorderFactory.createTitledBorder(
			BorderFactory.createLineBorder(Color.gray),
			RecGuruResource.getString("SUMMARY"),
			TitledBorder.LEFT, TitledBorder.TOP, new Font(m_FontName, Font.BOLD, m_FontSize)));

		// Create the upper right panel that holds the detailed information
		m_DetailedInfoJTextPane = new MyJTextPane(this);
		m_DetailedInfoJTextPane.setEditable(false);
		m_DetailedInfoJScrollPane = new JScrollPane(m_DetailedInfoJTextPane);
		m_DetailedInfoJScrollPane.setBorder(BorderFactory.createTitledBorder(
			BorderFactory.createLineBorder(Color.gray),
			RecGuruResource.getString("DETAILS"),
			TitledBorder.LEFT, TitledBorder.TOP, new Font(m_FontName, Font.BOLD, m_FontSize)));

		/** Create the lower panel that holds the recovery procedure text */
		m_RecoveryTextJEditorPane = new MyJEditorPane(this);
		m_RecoveryTextJEditorPane.setEditable(false);
		m_RecoveryTextJEditorPane.addHyperlinkListener(new MyHyperlinkListener());
		m_RecoveryTextJScrollPane = new JScrollPane(m_RecoveryTextJEditorPane);
		m_RecoveryTextJScrollPane.setBorder(BorderFactory.createTitledBorder(
			BorderFactory.createLineBorder(Color.gray),
			RecGuruResource.getString("RECOVERY_PROCEDURE"),
			TitledBorder.LEFT, TitledBorder.TOP, new Font(m_FontName, Font.BOLD, m_FontSize)));

		/** Create a horizontal split pane for the <CODE>List</CODE> and the detailed info,
		  * and a vertical split pane that places the recovery procedure below them */
		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, m_SummaryJScrollPane, m_DetailedInfoJScrollPane);
		// Divider positions are in pixels for the 650x550 frame: the summary list is 295 wide and
		// the top row is 165 high.
		splitPane.setDividerLocation(295);
		splitPaneTop = new JSplitPane(JSplitPane.VERTICAL_SPLIT, splitPane, m_RecoveryTextJScrollPane);
		splitPaneTop.setDividerLocation(165);
		getContentPane().add("Center", splitPaneTop);

		// Add the ActionListener's for each of the JButton's
		m_SaveAsJButton.addActionListener(m_ButtonListener);
		m_CloseJButton.addActionListener(m_ButtonListener);
		m_RecheckJButton.addActionListener(m_ButtonListener);
		m_HelpJButton.addActionListener(m_ButtonListener);

		// Add the KeyListener to the buttons, the List, and the 2 TextArea's
		m_SaveAsJButton.addKeyListener(m_MyKeyListener);
		m_CloseJButton.addKeyListener(m_MyKeyListener);
		m_RecheckJButton.addKeyListener(m_MyKeyListener);
		m_HelpJButton.addKeyListener(m_MyKeyListener);
		m_SummaryJList.addKeyListener(m_MyKeyListener);
		m_RecoveryTextJEditorPane.addKeyListener(m_MyKeyListener);
		m_DetailedInfoJTextPane.addKeyListener(m_MyKeyListener);

		// Add the FocusListener to the 2 JTextPane's to change the title border color
		m_RecoveryTextJEditorPane.addFocusListener(m_MyFocusListener);
		m_DetailedInfoJTextPane.addFocusListener(m_MyFocusListener);

		// Setup the next components to receive focus when the tab key is pressed
		m_SummaryJList.setNextFocusableComponent(m_DetailedInfoJTextPane);
		m_DetailedInfoJTextPane.setNextFocusableComponent(m_RecoveryTextJEditorPane);
		m_RecoveryTextJEditorPane.setNextFocusableComponent(m_SaveAsJButton);
		m_HelpJButton.setNextFocusableComponent(m_SummaryJList);

		// From here on, updateRecGuruJFrame only replaces the list data instead of rebuilding the
		// dialog.
		m_RecGuruJFrameBuilt = true;
		// Later busy windows are parented to this frame rather than to the caller's frame.
		this.m_BusyWindowParent = this;
	}	/* buildDialog() */

	/**
	 * Builds the filtered <CODE>Vector</CODE> of <CODE>FailureTypeEntry</CODE>'s.
	 * @param failureTypeEntry The array of <CODE>FailureTypeEntry</CODE>'s
	 */
	final void buildFilteredList( FailureTypeEntry[] failureTypeEntry )
	{
		// Set on the first entry of each deduplicated type, so only that first entry is kept.
		boolean		isFanFailDuplicate = false;
		boolean		isPowerSupplyFailDuplicate = false;
		
		// Clear first, then run the parity check. A parity entry is inserted at index 0 and the
		// loop only appends, so a parity entry always leads the list and is the one selected
		// first.
		m_FilteredFailureList = new Vector();
		checkMemoryParityError();
		for (int i = 0; i < failureTypeEntry.length; i++)
		{
			switch (failureTypeEntry[i].getRecFailureType().getValue())
			{
				// Example: entries of types 1, 1, 5, 2, 2, 5 become 1, 5, 2, 5. Only the first
				// entry of type 1 and of type 2 survives.
				case RecoveryFailureType.REC_FAILED_FAN :
				{
					// Filter out duplicate fan failures
					if (!isFanFailDuplicate)
					{
						isFanFailDuplicate = true;
						m_FilteredFailureList.addElement(failureTypeEntry[i]);
					}

					break;
				}

				case RecoveryFailureType.REC_FAILED_POWER_SUPPLY :
				{
					// Filter out duplicate power supply failures
					if (!isPowerSupplyFailDuplicate)
					{
						isPowerSupplyFailDuplicate = true;
						m_FilteredFailureList.addElement(failureTypeEntry[i]);
					}

					break;
				}

				// All other types are kept every time, repeats included.
				default :
					m_FilteredFailureList.addElement(failureTypeEntry[i]);
			}
		}
	}	/* buildFilteredList( FailureTypeEntry[] ) */

	/**
	 * Method for building the <CODE>BusyWindow</CODE> and creating and starting the
	 * <CODE>BackgroundTask</CODE> to retrieve the recovery failure list.
	 */
	public void buildSummaryList()
	{
		// A non-null m_BusyWindow marks a refresh in progress. Both completion paths reset it, so
		// a Recheck or setVisible(true) during a refresh is dropped instead of starting a second
		// one.
		if ( m_BusyWindow != null )
		{
			Trace.println(14,
				"buildSummaryList: Exiting because a refresh is already in progress");
			return;
		}

		// Parented to the caller's frame before the first build, and to this frame afterwards.
		m_BusyWindow = new BusyWindow(m_BusyWindowParent);
		// show busy window
		m_BusyWindow.setVisible(true);
		m_BusyWindow.toFront();

		// The array query and filtering happen in performOp. The frame's components are only
		// updated from BuildSummaryListComplete.
		BackgroundTask	buildSummaryList = new BackgroundTask(new BuildSummaryListComplete())
		{
			/** <CODE>getRecoveryFailureList()</CODE> is performed in the <CODE>BackgroundTask</CODE> */
			@Override
			public void performOp() throws Exception
			{
				FailureTypeEntry[]	failureTypeEntry = m_StorageArrayFacade.getRecoveryFailureList();
				buildFilteredList(failureTypeEntry);
				Trace.println(14,
					"buildSummaryList: retrieving recovery failure list");
			}	/* buildSummaryList.performOp() */
		};
		buildSummaryList.start();
	}	/* buildSummaryList() */

	/**
	 * Check if a <CODE>MEM_PARITY_ERROR</CODE> exists
	 */
  	private void checkMemoryParityError()
  	{
		FailureTypeEntry	failureTypeEntry = new FailureTypeEntry();
		ControllerInfo[]	controllerInfo = m_StorageArrayFacade.getStorageArrayInfo().getControllerInfos();

		// Ping each online controller
		for (int i = 0; i < controllerInfo.length; i++)
		{
    		// Only controllers whose status is CONT_STAT_OPTIMAL are pinged. A ping that returns normally
    		// adds nothing to the list.
    		if (controllerInfo[i].getStatus().getValue() == ControllerStatus.CONT_STAT_OPTIMAL)
    		{
	    		// If a mem parity error has occurred, the controller won't respond to the ping
	    		try
	    		{
	    			m_StorageArrayFacade.pingController(controllerInfo[i]);
	    		}	/* try */
	    		catch (ManagementOperationFailedException moFE)
	    		{
					// Only RETCODE_MEM_PARITY_ERROR is treated as a memory parity error. Any other ping
					// failure is traced, and that controller adds no entry.
					if (moFE.getJALReturnCode().getValue() == ReturnCode.RETCODE_MEM_PARITY_ERROR)
					{
						// Mem parity exists - add this to the Vector of failures encountered
						failureTypeEntry = new FailureTypeEntry();
						failureTypeEntry.setRecFailureType(new RecoveryFailureType(RecoveryFailureType.REC_MEM_PARITY_ERROR));
						failureTypeEntry.setMemParityError(controllerInfo[i].getControllerRef());
						// Index 0 places the parity problem ahead of everything the loop appends
						// afterwards.
						m_FilteredFailureList.insertElementAt(failureTypeEntry, 0);
					}	/* if mem parity error */
					else
					{
						Trace.printf(14, "pingController exception %x detected "
							+ "on controller %s\n", new Integer(moFE.getJALReturnCode().getValue()),
							controllerInfo[i].getSerialNumber());
					}	/* else not a mem parity error */
	    		}	/* catch */
   			}
		}
  	}	/* checkMemoryParityError() */

  	/**
  	 * Method to close this <CODE>JFrame</CODE>.
  	 */
	public void destroyRecGuruJFrame()
	{
		// Sends WINDOW_CLOSING instead of hiding directly, so the frame's default close operation
		// and any window listeners run just as for the title-bar close box. When that hides the
		// frame, it goes through setVisible(false) below, which hides without a refresh.
		WindowEvent	windowEvent = new WindowEvent(this, WindowEvent.WINDOW_CLOSING);
		this.dispatchEvent(windowEvent);
	}	/* destroyRecGuruJFrame() */

	/**
	 * Method to save the detailed info and recovery procedure to
	 * a file when the "Save As" button is selected.
	 */
	private void saveFile()
	{
		FileOutputStream	fileOutputStream = null;
		boolean				haveValidSelection = false;
		int					fileSelectionStatus = JFileChooser.CANCEL_OPTION;
		File					file;
		boolean				fileExists;
		final String		HTML_EXTENSION = RecGuruResource.getString("HTML_EXTENSION");

		// Use the current description for the filter
		String				filterDescription = RecGuruResource.getString("FILTER_DESCRIPTION");

		// Need to build the filter for the JFileChooser dialog
		SamFileFilter	samFileFilter = new SamFileFilter(HTML_EXTENSION, filterDescription);

		// Get the save file name from the JFileChooser dialog
		JFileChooser	fileChooser = new JFileChooser();
		fileChooser.setDialogTitle(RecGuruResource.getString("WINDOW_TITLE"));
		fileChooser.addChoosableFileFilter(samFileFilter);
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.setFileFilter(samFileFilter);
		// Any result other than APPROVE_OPTION, such as cancel, skips the loop and writes nothing.
		fileSelectionStatus = fileChooser.showSaveDialog(this);

		// Until we get a good selection from the JFileChooser dialog or canceled out
		while (!haveValidSelection && (fileSelectionStatus == JFileChooser.APPROVE_OPTION))
		{
			// Get the file name
			file = fileChooser.getSelectedFile();

			// Ask before overwriting an existing file
			fileExists = file.exists();
			if (fileExists)
			{
				// Bring up the warning message box
				m_MessageBox = new MessageBox(this, RecGuruResource.getString("WINDOW_TITLE"),
					SamResource.getGlobalString("FILE_OVERWRITE_CONFIRM"),
					MessageBox.ICON_QUESTION, MessageBox.MB_YESNO, MessageBox.DEF_BUTTON1,
					true);
				m_MessageBox.setVisible(true);
			}

			// If no warning was encountered or we can overwrite the existing file, continue
			if (!fileExists || (fileExists && (m_MessageBox.getResponse() == MessageBox.ID_YES)))
			{
				// Set before writing, so an IOException still ends the loop after the error box;
				// the user is not asked for another name.
				haveValidSelection = true;
				try
				{
					// Create the file and write to it
					fileOutputStream = new FileOutputStream(file);
					// The saved file is the HTML detailed info followed by the procedure pane's
					// current text, which may be a page reached through a link. getBytes uses the
					// platform default charset.
					String	information = m_DetailedInfo.buildHTMLDetailedInfo() +
								m_RecoveryTextJEditorPane.getText();
					fileOutputStream.write(information.getBytes());
					fileOutputStream.close();
				}	/* try */
				catch (IOException ioE)
				{
					if (fileOutputStream != null)
					{
						try
						{
							fileOutputStream.close();
						}
						catch (IOException closeE)
						{
							Trace.println(14, "saveFile: unable to close output file");
						}
					}
					m_MessageBox = new MessageBox(this, RecGuruResource.getString("WINDOW_TITLE"),
						SamResource.getGlobalString("ERROR_WRITING_FILE"),
						MessageBox.ICON_WARNING, MessageBox.MB_OK,
						MessageBox.DEF_BUTTON1);
					m_MessageBox.setVisible(true);
				}	/* catch */
			}	/* if have valid return from MessageBox */
			else
			{
				// Redisplay so the user can select another file name
				fileSelectionStatus = fileChooser.showSaveDialog(this);
			}	/* else no valid return from MessageBox */
		}	/* while */
	}	/* saveFile() */

	/**
	 * Overrides the inherited <CODE>JFrame.setVisible()</CODE> method so that showing the
	 * frame first retrieves the recovery failure list.
	 * @param visible true to retrieve the failure list and display the frame, false to hide the frame
	 */
	public void setVisible( boolean visible )
	{
		// setVisible(true) never shows the frame directly. It starts a refresh, and
		// updateRecGuruJFrame shows the frame once the list is non-empty. setVisible(false) hides
		// at once. Code in this class must call super.setVisible(true) to show the frame without
		// triggering another refresh.
		if (visible == true)
			buildSummaryList();
		else
			super.setVisible(visible);
	}	/* setVisible( boolean ) */

	/**
	 * This method is called after the BuildSummaryListComplete has received the filtered list
	 */
	private void updateRecGuruJFrame()
	{
		// With no failures, a built frame is closed and a message box reports that none were
		// found. An unbuilt frame simply stays hidden.
		if (m_FilteredFailureList.isEmpty())
		{
			if (m_RecGuruJFrameBuilt)
				destroyRecGuruJFrame();
			MessageBox	messageBox = new MessageBox(this, RecGuruResource.getString("WINDOW_TITLE"),
				RecGuruResource.getString("NO_FAILURES_DETECTED"), MessageBox.ICON_INFORMATION,
				MessageBox.MB_OK, MessageBox.DEF_BUTTON1, true);
			messageBox.setVisible(true);
		}
		else
		{
			// A later refresh reuses the existing components and only brings the frame forward.
			if (m_RecGuruJFrameBuilt)
			{
				m_SummaryJList.setListData(m_FilteredFailureList);
				this.toFront();
			}
			else
			{
				buildDialog();
				super.setVisible(true);
			}

			/**
			 * Now that everything has been built, set the correct selection for the
			 * list so that the detail and procedure show up
			 */
			m_SummaryJList.setSelectedIndex(0);
			m_SummaryJList.requestFocus();
		}
	}	//	updateRecGuruJFrame()

	/**
	 * Creates or updates the detailed info and recovery procedure text fields whenever
	 * the list selection is changed.  This is called whenever a selection is made in the
	 * JList.  This method calls DetailedInfo.buildInfo() to build the detailed information,
	 * loads the HTML file that contains the recovery procedures, and displays it in
	 * the m_RecoveryTextJEditorPane.
	 * @param event The actual ListSelectionEvent that is passed
	 */
	public void valueChanged( ListSelectionEvent event )
	{
		// Save off the original cursor
		Cursor	saveCursor = this.getCursor();

		// Adjusting events are skipped so each selection loads its detail and page only once.
		if (!event.getValueIsAdjusting())
		{
			// Reset the cursor to show that we are at least doing something
			setCursor(new Cursor(Cursor.WAIT_CURSOR));

			// Get the selected item in the list
			FailureTypeEntry	selectedItem = (FailureTypeEntry)((JList)event.getSource()).
				getSelectedValue();

			// Null when the selection is cleared, for example by setListData. The panes then keep
			// their previous content.
			if (selectedItem != null)
			{
				// Get the failure type and display the appropriate detailed information
				RecoveryFailureType	recoveryFailureType = selectedItem.getRecFailureType();
				m_DetailedInfo.buildInfo(selectedItem, m_StorageArrayFacade);
				m_DetailedInfoJTextPane.setDocument(m_DetailedInfo);
				m_DetailedInfoJTextPane.setCaretPosition(0);

				/** Load up the HTML file that holds the correct recovery procedure */
				String		htmlKey = RecoveryUtil.failureTypeToString(recoveryFailureType.
					getValue()) + "_HTML";
				String		recoveryFilename = RecGuruResource.getString(htmlKey);
				/** The URL of the relative path to the HTML file */
				URL			recoveryURL = this.getClass().getResource(recoveryFilename);

				// Read the HTML file and display the contents for this HTML file
				try
				{
					// A load failure is only traced, and the pane keeps whatever it showed before.
					m_RecoveryTextJEditorPane.setPage(recoveryURL);
				}	/* try */
				catch (IOException ioE)
				{
					Trace.printf(14, "Unable to find the recovery procedure "
						+ "HTML file %s\n", recoveryFilename);
				}	/* catch */
			}	/* something is selected in the list */

			// Change the cursor back to the original cursor before exiting
			setCursor(saveCursor);
		}
	}	/* valueChanged( ListSelectionEvent ) */
	//-----------------------------------------------------------------------------
	//	Nested inner classes
	//-----------------------------------------------------------------------------

	/**
	 * Listener for the buttons in the dialog
	 */
	public class ButtonListener implements ActionListener
	{
		/**
		 * Method called whenever a button in the dialog is pressed
		 * @param actionEvent The <CODE>ActionEvent</CODE> that was generated
		 */
		public void actionPerformed( ActionEvent actionEvent )
		{
			// Action commands are the fixed ACTION_ constants set in buildDialog, not the
			// localized button text.
			if (actionEvent.getActionCommand().equals(ACTION_CLOSE))
			{
				destroyRecGuruJFrame();
			}	/* ACTION_CLOSE */
			else if (actionEvent.getActionCommand().equals(ACTION_RECHECK))
			{
				buildSummaryList();
			}	/* ACTION_RECHECK */
			else if (actionEvent.getActionCommand().equals(ACTION_SAVE_AS))
			{
				saveFile();
			}	/* ACTION_SAVE_AS */
			else if (actionEvent.getActionCommand().equals(ACTION_HELP))
			{
				// The help broker opens help through enableHelpOnButton, so the button needs
				// nothing more here.
				Trace.println(14, "Help button selected");
				// Handled by the Help system
			}	/* ACTION_HELP */
		}	/* actionPerformed( ActionEvent ) */
	}	/* RecGuruJFrame.ButtonListener */

	/**
	 * Listener that changes the color of the the titled border when gaining or
	 * losing focus for the <CODE>DetailedInfoTextPane</CODE>
	 * and the <CODE>RecoveryProcTextPane</CODE>.
	 */
	public static class MyFocusListener extends FocusAdapter
	{
		private RecGuruJFrame	frame;

		/**
		 * Constructor for the <CODE>MyFocusListener</CODE>
		 * @param	frame The owning RecGuruJFrame
		 */
		public MyFocusListener( RecGuruJFrame frame )
		{
			super();
			this.frame = frame;
		}

		/**
		 * On gaining focus, switch to the selected border for the
		 * <CODE>DetailedInfoTextPane</CODE> or <CODE>RecoveryProcTextPane</CODE>
		 */
		public void focusGained( FocusEvent event )
		{
			// The focused pane gets a 2 pixel black border; losing focus restores the 1 pixel gray
			// one. Title and font stay the same, and the font comes from the frame fields set in
			// buildDialog.
			if (event.getComponent().equals(frame.m_DetailedInfoJTextPane))
			{
				frame.m_DetailedInfoJScrollPane.setBorder(BorderFactory.createTitledBorder(
					BorderFactory.createLineBorder(Color.black, 2),
					RecGuruResource.getString("DETAILS"),
					TitledBorder.LEFT, TitledBorder.TOP, new Font(frame.m_FontName, Font.BOLD, frame.m_FontSize)));
			}
			else if (event.getComponent().equals(frame.m_RecoveryTextJEditorPane))
			{
				frame.m_RecoveryTextJScrollPane.setBorder(BorderFactory.createTitledBorder(
					BorderFactory.createLineBorder(Color.black, 2),
					RecGuruResource.getString("RECOVERY_PROCEDURE"),
					TitledBorder.LEFT, TitledBorder.TOP, new Font(frame.m_FontName, Font.BOLD, frame.m_FontSize)));
			}
		}	/* focusGained( FocusEvent ) */

		/**
		 * On losing focus, switch to the unselected border for the
		 * <CODE>DetailedInfoTextPane</CODE> or <CODE>RecoveryProcTextPane</CODE>
		 */
		public void focusLost( FocusEvent event )
		{
			if (event.getComponent().equals(frame.m_DetailedInfoJTextPane))
			{
				frame.m_DetailedInfoJScrollPane.setBorder(BorderFactory.createTitledBorder(
					BorderFactory.createLineBorder(Color.gray),
					RecGuruResource.getString("DETAILS"),
					TitledBorder.LEFT, TitledBorder.TOP, new Font(frame.m_FontName, Font.BOLD, frame.m_FontSize)));
			}
			else if (event.getComponent().equals(frame.m_RecoveryTextJEditorPane))
			{
				frame.m_RecoveryTextJScrollPane.setBorder(BorderFactory.createTitledBorder(
					BorderFactory.createLineBorder(Color.gray),
					RecGuruResource.getString("RECOVERY_PROCEDURE"),
					TitledBorder.LEFT, TitledBorder.TOP, new Font(frame.m_FontName, Font.BOLD, frame.m_FontSize)));
			}
		}	/* focusLost( FocusEvent ) */
	}	/* RecGuruJFrame.MyFocusListener */

	/**
	 * <CODE>KeyListener</CODE> class to listen for specific KeyEvent's.
	 */
	public static class MyKeyListener extends KeyAdapter
	{
		private RecGuruJFrame	frame;

		/**
		 * Constructor for the MyKeyListener
		 * @param	frame The owning RecGuruJFrame
		 */
		public MyKeyListener( RecGuruJFrame frame )
		{
			super();
			this.frame = frame;
		}

		/**
		 * Moves focus to the close button and presses it when the escape key is released
		 * @param	event A KeyEvent
		 */
		public void keyReleased( KeyEvent event )
		{
			// Acts on key release and clicks Close, so Escape takes the same path through
			// ButtonListener as a mouse click.
			if (event.getKeyCode() == KeyEvent.VK_ESCAPE)
			{
				frame.m_CloseJButton.requestFocus();
				frame.m_CloseJButton.doClick();
			}
		}	/* keyReleased( KeyEvent ) */
	}	/* RecGuruJFrame.MyKeyListener */

	/**
	 * Special class used for the <CODE>RecoveryProcTextPane</CODE> <CODE>JEditorPane</CODE>
	 * so that focus can be changed with the tab key.
	 */
	public static class MyJEditorPane extends JEditorPane
	{
		private RecGuruJFrame	frame;

		/**
		 * Constructor for the <CODE>MyJEditorPane</CODE>.
		 * @param	frame The owning RecGuruJFrame
		 */
		public MyJEditorPane( RecGuruJFrame frame )
		{
			super();
			this.frame = frame;
		}

		/**
		 * Turn off the handling of the tab and shift-tab so that focus
		 * can be changed to another component
		 */
		public boolean isManagingFocus()
		{
			// Returning false lets Tab and Shift-Tab move focus out of the pane, following the
			// chain set in buildDialog, instead of being consumed by the editor.
			return false;
		}
	}

	/**
	 * Special class used for the <CODE>DetailedInfoTextPane</CODE> <CODE>JTextPane</CODE>
	 * so that focus can be changed with the tab key.
	 */
	public static class MyJTextPane extends JTextPane
	{
		private RecGuruJFrame	frame;

		/**
		 * Constructor for the <CODE>MyJTextPane</CODE>.
		 * @param	frame The owning RecGuruJFrame
		 */
		public MyJTextPane( RecGuruJFrame frame )
		{
			super();
			this.frame = frame;
		}	/* MyJTextPane() */

		/**
		 * Turn off the handling of the tab and shift-tab so that focus
		 * can be changed to another component
		 */
		public boolean isManagingFocus()
		{
			// Same as MyJEditorPane: returning false lets Tab leave the details pane.
			return false;
		}	/* isManagingFocus() */
	}	/* MyJTextPane */

	class BuildSummaryListComplete implements BackgroundTaskComplete
	{
		/**
		 * Set the contents of the summary list in the GUI properly.
		 */
		@Override
		public void done()
		{
			// BusyWindow is no longer needed
			if (m_BusyWindow != null)
			{
				// The busy window is closed and cleared before the update, so buildSummaryList
				// accepts a new refresh and later message boxes are not left behind it.
				m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING));
				m_BusyWindow = null;
			}

			RecGuruJFrame.this.updateRecGuruJFrame();
		}	/* BuildSummaryListComplete.done() */

		/**
		 * Close the busy window and report the error of the background task.
		 */
		@Override
		public void handleException(Exception exception)
		{
			// Exceptions other than ManagementOperationFailedException show the error box with an
			// empty message and are not traced.
			String		exceptionString = "";
			if ( m_BusyWindow != null )
			{
				m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING));
				// Cleared here as well, otherwise every later refresh would be refused.
				m_BusyWindow = null;
			}

			if (exception instanceof ManagementOperationFailedException)
			{
				exceptionString = SamResource.getErrorString(((ManagementOperationFailedException)
					exception).getJALReturnCode());
				Trace.printf(14, "handleException: Background task error %s\n",
					exceptionString);
			}

			MessageBox messageBox = new MessageBox(RecGuruJFrame.this,
				RecGuruResource.getString("WINDOW_TITLE"), exceptionString, MessageBox.ICON_WARNING,
				MessageBox.MB_OK, MessageBox.DEF_BUTTON1, true);
			messageBox.setVisible(true);
		}	/* BuildSummaryListComplete.handleException() */
	}	/* BuildSummaryListComplete */

	/**
	 * Class extending <code>HyperlinkListener</code>.
	 * This class is for handling the hyperlinks available in the
	 * recovery guru.
	 */
	public class MyHyperlinkListener implements HyperlinkListener
	{
		/**
		 * Constructor for <code>MyHyperlinkListener</code>.
		 */
		public MyHyperlinkListener()
		{
			super();
		}	/* MyHyperlinkListener() */

		/**
		 * Handling the hyperlink event.
		 * @param hyperlinkEvent A <code>HyperlinkEvent</code> containing
		 * the URL of the source page.
		 */
		public void hyperlinkUpdate( HyperlinkEvent hyperlinkEvent )
		{
			if (hyperlinkEvent.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
			{
				// The source is the pane the listener was added to, which is the recovery
				// procedure pane.
				JEditorPane	editorPane = (JEditorPane)hyperlinkEvent.getSource();
				/*
				 * Frame hyperlink events are handed to the document; all other
				 * links load the target page into the editor pane.
				 */
				if (hyperlinkEvent instanceof HTMLFrameHyperlinkEvent)
				{
					// Frame link events are handled by the HTML document rather than by loading a
					// new page.
					HTMLFrameHyperlinkEvent	event = (HTMLFrameHyperlinkEvent)
						hyperlinkEvent;
					HTMLDocument	document = (HTMLDocument)editorPane.getDocument();
					/* This tells the document to perform the event. */
					document.processHTMLFrameHyperlinkEvent(event);
				}	/* HTMLFrameHyperlinkEvent */
				else
				{
					try
					{
						/* This tells the editor pane to perform the actual transfer. */
						Trace.println(14, "hyperlinkUpdate: setPage");
						// Other links replace the pane's page. A failed load is only traced and
						// the current page stays.
						editorPane.setPage(hyperlinkEvent.getURL());
					}	/* try */
					catch (IOException ioException)
					{
						Trace.printf(14, "hyperlinkUpdate: Unable to load "
							+ "recovery procedure HTML file %s\n", hyperlinkEvent.getURL());
					}	/* catch */
				}	/* else */
			}	/* if ACTIVATED */
		}	/* hyperlinkUpdate( HyperlinkEvent ) */
	}	/* RecGuruJFrame.MyHyperlinkListener */
}	/* RecGuruJFrame */
