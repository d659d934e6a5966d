/*
 * Shows a modal dialog that edits a storage array's cache settings: a start percentage (demand
 * flush threshold), a stop percentage (demand flush amount), both 0 to 100, and a cache block size
 * picked from the sizes the array reports. The constructor reads the current cache from the array
 * facade into an SACache working copy and seeds the spinners, the combo box and a ColorPanel that
 * draws the band between the two percentages. Spinner changes reach the ColorPanel through
 * stateChanged. OK validates the values, closes at once if nothing changed, and otherwise copies
 * them into the SACache and sends it to the array on a BackgroundTask, with a BusyWindow shown
 * meanwhile. The dialog is given to that task as its BackgroundTaskComplete; done closes
 * everything, and handleException reports the error and leaves the dialog open.
 */
package zaltevo.v0700api01.sam.main;

import zaltevo.v0700api01.sam.BusyWindow;
import zaltevo.v0700api01.sam.MessageBox;
import zaltevo.v0700api01.sam.ParentModalDialog;
import zaltevo.v0700api01.sam.SamResource;
import zaltevo.v0700api01.sam.SpinBox;
import zaltevo.v0700api01.sam.jal.ManagementOperationFailedException;
import zaltevo.v0700api01.sam.jal.StorageArrayFacade;
import zaltevo.v0700api01.sam.jal.StorageArrayInfo;
import zaltevo.v0700api01.sam.util.BackgroundTask;
import zaltevo.v0700api01.sam.util.BackgroundTaskComplete;
import zaltevo.v0700api01.symbol.SACache;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class CacheSettings extends ParentModalDialog
			             implements ChangeListener, BackgroundTaskComplete, ActionListener {
    /**
     * Divisor for showing block sizes in KB in the combo box; integer division truncates, so 16384
     * bytes shows as 16.
     */
    final int KILO_BYTE = 1024;
    JCheckBox m_ScanEnableCheckBox;

    JButton m_OkButton;
    JButton m_CancelButton;
    JButton m_HelpButton;
    StorageArrayInfo m_StorageArrayInfo;
    /**
     * The three initial values are kept so that changeSettings can tell whether the user changed
     * anything.
     */
    int m_InitialStartValue;
    int m_InitialStopValue;
    int m_InitialCachePosition;
    /**
     * Block sizes in bytes, in the same order as the combo box items, so a selected index maps
     * straight back to a byte value.
     */
    int [] m_CacheBlockSizes;
    JComboBox m_BlockSizes = new JComboBox();
    SpinBox m_StartSpinner = new SpinBox();
    SpinBox m_StopSpinner = new SpinBox();

    /**
     * Working copy of the array's cache parameters; it is modified only in changeSettings, just
     * before it is sent to the array.
     */
    SACache m_SaCache;
    ColorPanel m_ColorPanel;
    StorageArrayFacade m_Array;
    /**
     * Non-null only while a write to the array is pending; closeBusyWindow resets it to null.
     */
    BusyWindow m_BusyWindow;

  /*---   Constructor --------------------------------------*/
  /**
   * Obtain a dialog for editing storage array cache settings
   *
   * @param parentWindow  window which has this dialog as a child
   * @param staf  connection to storage array
   * @param hb  help broker, may be null
   */
  public CacheSettings(Window parentWindow, StorageArrayFacade staf, HelpBroker hb) {
    super(parentWindow);
    JPanel infoPanel = new JPanel(new BorderLayout());
    JPanel layoutPanel = new JPanel(new BorderLayout());
    JPanel mainPanel = new JPanel(new GridBagLayout());  // spin box and graph
    JPanel buttonPanel = new JPanel(new BorderLayout());
    JPanel cacheSizePanel = new JPanel(new GridBagLayout());
    JPanel flowPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 15, 12));
    JTextArea rulesTextArea = new JTextArea();
    Dimension preferredSize = new Dimension (60, 28);
    // One-element argument array reused for each MessageFormat call in the block size loop.
    String [] cacheSizes = new String [1];


    m_Array = staf;
    m_StorageArrayInfo = m_Array.getStorageArrayInfo();
    m_SaCache = new SACache(m_StorageArrayInfo.getCache());

    setResizable(false);
    getContentPane().setLayout(new BorderLayout());
    if (hb != null)
      hb.enableHelpKey(getRootPane(), "sarray_cache_settings", null);

    // The rules text is the same message the validation error shows, so the start/stop rule is
    // visible before the user breaks it.
    rulesTextArea.setText(Resource.getString("CACHE_SETTINGS_BAD_VALUES"));
    rulesTextArea.setSize (250, 40);
    rulesTextArea.setLineWrap(true);
    rulesTextArea.setWrapStyleWord(true);
    rulesTextArea.setEditable(false);
    rulesTextArea.setFont(infoPanel.getFont());
    rulesTextArea.setBackground(infoPanel.getBackground());
    rulesTextArea.setMargin(new Insets (12, 12, 0, 12));

    infoPanel    .add("Center", rulesTextArea);
    getContentPane().add("North"  , infoPanel);

    // Start maps to the demand flush threshold and stop to the demand flush amount; both are read
    // before the spinners and ColorPanel are built from them.
    m_InitialStartValue = m_SaCache.getDemandFlushThreshold();
    m_InitialStopValue  = m_SaCache.getDemandFlushAmount();

    // c puts a spinner or combo box on a row and leaves the rest of the row free; c2 places the
    // matching label and ends the row with REMAINDER.
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = GridBagConstraints.RELATIVE;
    c.weightx = 0.0;
    c.weighty = 1.0;
    c.fill = GridBagConstraints.NONE;
    c.gridwidth = GridBagConstraints.RELATIVE;
    c.insets = new Insets(5, 15, 10, 5);

    GridBagConstraints c2 = new GridBagConstraints();
    c2.gridx = GridBagConstraints.RELATIVE;
    c2.weightx = 0.0;
    c2.weighty = 1.0;
    c2.anchor = GridBagConstraints.EAST;
    c2.fill = GridBagConstraints.HORIZONTAL;
    c2.gridwidth = GridBagConstraints.REMAINDER;
    c2.insets = new Insets(0, 5, 15, 15);

    // c3 gives the ColorPanel a row of its own, indented 50 pixels so it lines up under the
    // spinner column.
    GridBagConstraints c3 = new GridBagConstraints();
    c3.gridx = GridBagConstraints.RELATIVE;
    c3.weightx = 0.0;
    c3.weighty = 0.0;
    c3.fill = GridBagConstraints.NONE;
    c3.gridwidth = GridBagConstraints.REMAINDER;
    c3.insets = new Insets(5, 50, 5, 5);

    // c4 gives the block size label all spare horizontal space, which keeps the combo box at its
    // preferred width.
    GridBagConstraints c4 = new GridBagConstraints();
    c4.gridx = GridBagConstraints.RELATIVE;
    c4.weightx = 1.0;
    c4.weighty = 1.0;
    c4.anchor = GridBagConstraints.EAST;
    c4.fill = GridBagConstraints.HORIZONTAL;
    c4.gridwidth = GridBagConstraints.RELATIVE;
    c4.insets = new Insets(5, 0, 15, 15);

    // Both spinners allow 0 to 100 with at most three digits, so any value the user enters fits
    // the ColorPanel's 100 pixel scale.
    m_StartSpinner.setMinimum (0);
    m_StartSpinner.setMaximum (100);
    m_StartSpinner.setPosition(m_InitialStartValue);
    m_StartSpinner.setMaximumLength(3);
    m_StartSpinner.setPreferredSize(preferredSize);
    m_StartSpinner.setSize(preferredSize);
    m_StartSpinner.addChangeListener(this);
     ((GridBagLayout)mainPanel.getLayout()).setConstraints(m_StartSpinner, c);
    mainPanel.add(m_StartSpinner);

    JLabel  startSpinBoxLabel  = new JLabel(Resource.getString("CACHE_SETTINGS_START_SPINBOX"));
    ((GridBagLayout)mainPanel.getLayout()).setConstraints(startSpinBoxLabel, c2);
    mainPanel.add(startSpinBoxLabel);

    // ColorPanel takes the bottom line first: the stop value is drawn as the bottom line and the
    // start value as the top line.
    m_ColorPanel = new ColorPanel(this, m_InitialStopValue, m_InitialStartValue);
    ((GridBagLayout)mainPanel.getLayout()).setConstraints(m_ColorPanel, c3);
    mainPanel.add(m_ColorPanel);

    m_StopSpinner.setMinimum (0);
    m_StopSpinner.setMaximum (100);
    m_StopSpinner.setPosition (m_InitialStopValue);
    m_StopSpinner.setMaximumLength(3);
    m_StopSpinner.setPreferredSize(preferredSize);
    m_StopSpinner.setSize(preferredSize);
    m_StopSpinner.addChangeListener(this);
     ((GridBagLayout)mainPanel.getLayout()).setConstraints(m_StopSpinner, c);
    mainPanel.add(m_StopSpinner);

    JLabel  stopSpinBoxLabel  = new JLabel(Resource.getString("CACHE_SETTINGS_STOP_SPINBOX"));
    ((GridBagLayout)mainPanel.getLayout()).setConstraints(stopSpinBoxLabel, c2);
    mainPanel.add(stopSpinBoxLabel);

    TitledBorder tb = new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED),
                                       Resource.getString("CACHE_SETTINGS_BORDER_TITLE"));
    tb.setTitlePosition(TitledBorder.TOP);
    tb.setTitleJustification(TitledBorder.LEFT);
    tb.setTitleColor(Color.black);
    mainPanel.setBorder(tb);

    getContentPane().add("Center", layoutPanel);
    layoutPanel.setBorder(new EmptyBorder(12,12,12,12));
    layoutPanel.add("Center", mainPanel);
    getContentPane().add("South",  buttonPanel );
    buttonPanel .add("Center", flowPanel);

    m_OkButton = new JButton();
    m_OkButton.setText(SamResource.getGlobalString("OK") );
    flowPanel.add(m_OkButton);

    m_CancelButton = new JButton();
    m_CancelButton.setText(SamResource.getGlobalString("CANCEL") );
    flowPanel.add(m_CancelButton);

    m_HelpButton = new JButton();
    m_HelpButton.setText(SamResource.getGlobalString("HELP") );
    m_HelpButton.setMnemonic(SamResource.getGlobalChar("HELP_MNEMONIC") );
    flowPanel.add(m_HelpButton);
    if (hb != null)
      hb.enableHelpOnButton(m_HelpButton, "sarray_cache_settings", null);
    CSH.setHelpIDString(m_HelpButton, "sarray_cache_settings");


    setTitle(Resource.getString("CACHE_SETTINGS_DIALOG_TITLE"));

    m_CancelButton.addActionListener(this);
    m_OkButton.addActionListener(this);

    m_CacheBlockSizes = m_StorageArrayInfo.getFeatureParameters().getCacheBlockSizes();
    // The item matching the array's current block size is selected. If none matches,
    // m_InitialCachePosition stays 0 and the combo box keeps its first item selected, so pressing
    // OK with no other change writes nothing.
    for (int ii = 0; ii < m_CacheBlockSizes.length; ii++) {
      cacheSizes[0] = Integer.toString(m_CacheBlockSizes[ii]/KILO_BYTE);
      m_BlockSizes.addItem(MessageFormat.format(Resource.getString("CACHE_SETTINGS_KB"), cacheSizes));
      if (m_SaCache.getCacheBlkSize() == m_CacheBlockSizes[ii]) {
        m_InitialCachePosition = ii;
        m_BlockSizes.setSelectedIndex(ii);
      }
    }

    ((GridBagLayout)cacheSizePanel.getLayout()).setConstraints(m_BlockSizes, c);
    cacheSizePanel.add(m_BlockSizes);

    JLabel  cacheSizeLabel  = new JLabel(Resource.getString("CACHE_SETTINGS_BLOCK_SIZE"));
    ((GridBagLayout)cacheSizePanel.getLayout()).setConstraints(cacheSizeLabel, c4);
    cacheSizePanel.add(cacheSizeLabel);

    buttonPanel.add("North", cacheSizePanel);

    // The size is set only after every panel is added, so the preferred size covers all of them.
    setSize(getPreferredSize());

    super.setInitialFocusTo(m_StartSpinner);

  } // CacheSettings(Window parentWindow, StorageArrayFacade staf, HelpBroker hb)

  /*---   actionPerformed   -------------------------------*/
  public void actionPerformed(ActionEvent acEvent) {
    Object source = acEvent.getSource();

    // The Help button gets no listener here; the help broker handles it when one is supplied.
    if (source == m_CancelButton) closeWindow();

   else if (source == m_OkButton) changeSettings();

  } // actionPerformed

  /*---   areValuesValid --------------------------------*/
  private boolean areValuesValid() {
    boolean isOk = true;


    // Start must be at least stop, and equal values pass. Start 80 with stop 20 passes, while
    // start 20 with stop 80 shows the error and blocks the write.
    if ( m_StartSpinner.getValue() < m_StopSpinner.getValue() ) {

        MessageBox mb = new MessageBox(this, SamResource.getGlobalString("ERROR"),
                                       Resource.getString("CACHE_SETTINGS_BAD_VALUES"),
                                       MessageBox.ICON_ERROR,
                                       MessageBox.MB_OK,
                                       MessageBox.DEF_BUTTON1);
        mb.setVisible(true);
        isOk = false;

    }

    return isOk;

  } // areValuesValid

  /*---   changeSettings  --------------------------------*/
  private void changeSettings() {

    if ( !areValuesValid() ) return;

    // If all three values equal their initial values, the dialog closes without any call to the
    // array.
    if ( (m_InitialStartValue == m_StartSpinner.getValue())
     &&  (m_InitialStopValue  == m_StopSpinner.getValue())
     &&  (m_BlockSizes.getSelectedIndex() == m_InitialCachePosition)  ) {

       closeDialog();
       return;
    }

    // The selected index is valid for m_CacheBlockSizes because the combo box was filled from that
    // array in the same order.
    m_SaCache.setCacheBlkSize(m_CacheBlockSizes[m_BlockSizes.getSelectedIndex()]);
    m_SaCache.setDemandFlushThreshold(m_StartSpinner.getValue());
    m_SaCache.setDemandFlushAmount(m_StopSpinner.getValue());

    // The busy window is shown before the task starts, so it is already visible when a completion
    // callback closes it.
    m_BusyWindow = new BusyWindow(this);
    m_BusyWindow.setVisible(true);
    m_BusyWindow.toFront();

    new BackgroundTask(this) {
        public void performOp() throws ManagementOperationFailedException {
            m_Array.setSACacheParams (false, m_SaCache);
        } // performOp
    }.start();

  } // changeSettings


  private void closeBusyWindow() {
    if (m_BusyWindow != null) {
      // Dispatching WINDOW_CLOSING lets the busy window run its own close handling. Resetting the
      // field makes repeated calls, such as done after an earlier close, do nothing.
      m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING));
      m_BusyWindow = null;
    }
  } // closeBusyWindow


  private void closeDialog() {
    closeBusyWindow();
    super.closeWindow();
  } // closeDialog

  /**
   * Success path: the busy window is closed, then the dialog.
   */
  public void done() {
    closeDialog();
  }

  /**
   * Failure path: only the busy window is closed, so the dialog stays open with the user's values
   * and OK can be pressed again.
   */
  public void handleException(Exception ex) {
      closeBusyWindow();

      String message;
      if (ex instanceof ManagementOperationFailedException)
      {
          // A management failure is shown as the text for its return code; any other exception is
          // shown with toString.
          message = SamResource.getErrorString(((ManagementOperationFailedException) ex).getJALReturnCode());
      }
      else
      {
          message = ex.toString();
      }

      MessageBox mb = new MessageBox(this,
                                     SamResource.getGlobalString("ERROR"),
                                     message,
                                     MessageBox.ICON_ERROR,
                                     MessageBox.MB_OK,
                                     MessageBox.DEF_BUTTON1);
      mb.setVisible(true);
  }

  /** Part of the 'ChangeListener' interface */
  public void stateChanged(ChangeEvent ce) {

    // Each spinner moves only its own line, and the ColorPanel decides whether the pair is still
    // drawable.
    Object source = ce.getSource();

    if( source == m_StopSpinner )
    {
      m_ColorPanel.setBottomLine(m_StopSpinner.getValue() );
    }

    else if( source == m_StartSpinner )
    {
      m_ColorPanel.setTopLine(m_StartSpinner.getValue() );
    }

  }  // stateChanged




  // -------------- Class ColorPanel ------------------//
  static class ColorPanel extends JPanel {

    private CacheSettings owner;
    /**
     * Bottom is the stop percentage and top is the start percentage, both 0 to 100, kept in sync
     * with the spinners through the setters.
     */
    int    m_BottomLine;
    int    m_TopLine;
    JPanel m_ColorBlock;
    JLabel m_TopPercent;
    JLabel m_BottomPercent;
    LineBorder m_GoodBorder;
    JPanel     m_ColorBlockPanel;


    public ColorPanel(CacheSettings owner, int initialBottomLine, int initialTopLine) {
      super();
      this.owner = owner;

      // Null layouts are used, so every child is placed at absolute pixel positions by
      // updateColorPanel.
      m_ColorBlock = new JPanel(null);
      m_TopPercent = new JLabel();
      m_BottomPercent = new JLabel();
      m_GoodBorder = new LineBorder (Color.black);
      m_ColorBlockPanel = new JPanel(null);


      Dimension preferredSize = new Dimension(200,130);

      setLayout ( null );
      setSize( preferredSize );
      setPreferredSize( preferredSize );
      setMinimumSize( preferredSize );
      setMaximumSize( preferredSize );

      // A 100 by 100 box at y 10, so one pixel stands for one percent.
      m_ColorBlockPanel.setSize (100, 100);
      m_ColorBlockPanel.setBorder(m_GoodBorder);
      m_ColorBlockPanel.setLocation(0, 10);


      m_BottomLine = initialBottomLine;
      m_TopLine    = initialTopLine;

      m_TopPercent.setIcon(Resource.getIcon(getClass(), "ICON_CACHE_SETTINGS_START"));
      m_BottomPercent.setIcon(Resource.getIcon(getClass(), "ICON_CACHE_SETTINGS_STOP"));

      m_ColorBlock.setBorder(new LineBorder (Color.black));
      m_ColorBlock.setBackground(Color.blue);
      updateColorPanel();
      m_ColorBlockPanel.add(m_ColorBlock);

      add(m_ColorBlockPanel);
      add(m_TopPercent);
      add(m_BottomPercent);

    } // ColorPanel

   /**
    * When the new bottom goes above the top, the block takes the panel's background and the labels
    * are cleared instead of drawing a negative height. A valid pair restores the blue block and
    * redraws it.
    */
   public void setBottomLine(int bottomLine) {
      m_BottomLine = bottomLine;

      if ( bottomLine <= m_TopLine ) {

        m_ColorBlock.setBackground(Color.blue);
        updateColorPanel();

      }  // if bottom <= top

      else {

        m_ColorBlock.setBackground(getBackground() );
        m_TopPercent.setText(" ");
        m_BottomPercent.setText(" ");

      }  // bottom > top
   } // setBottomLine(int bottomLine)

   public void setTopLine(int topLine) {
      m_TopLine = topLine;

      // This mirrors setBottomLine: only top at least bottom is drawn, which is the same rule
      // areValuesValid enforces.
      if ( topLine >= m_BottomLine ) {

        m_ColorBlock.setBackground(Color.blue);
        updateColorPanel();


      }  // if top >= bottom

      else {

        m_ColorBlock.setBackground(getBackground() );
        m_TopPercent.setText(" ");
        m_BottomPercent.setText(" ");

      }  // top < bottom

   } // setTopLine(int topLine)


   private void updateColorPanel() {
      Dimension tempSize;
      int       midPoint;
      String [] percentValues = new String[1];
      String    primaryPercent;


      // The block runs from y = 100 - top down to 100 - bottom inside the box. For top 80 and
      // bottom 20 it starts at y 20 and is 60 pixels high.
      m_ColorBlock.setBounds(0, 100-m_TopLine, 100, m_TopLine-m_BottomLine);

      percentValues[0] = Integer.toString(m_TopLine);
      primaryPercent = MessageFormat.format (Resource.getString("CACHE_SETTINGS_PERCENT"), percentValues);
      m_TopPercent.setText(primaryPercent);

      // Each label is sized to its preferred size before it is placed, because a null layout never
      // sizes it.
      m_TopPercent.setSize (m_TopPercent.getPreferredSize());
      tempSize = m_TopPercent.getSize();
      // Half the top label's height is also used for the bottom label, since both show the same
      // icon and format.
      midPoint = tempSize.height / 2;
      // 110 is the box's 10 pixel offset plus its 100 pixel height, so the label centres on the
      // line. With top 80 and a 16 pixel label, y is 110 - 80 - 8 = 22, and x 110 is just right of
      // the box.
      m_TopPercent.setLocation (110, 110-m_TopLine-midPoint);

      percentValues[0] = Integer.toString(m_BottomLine);
      primaryPercent = MessageFormat.format (Resource.getString("CACHE_SETTINGS_PERCENT"), percentValues);
      m_BottomPercent.setText(primaryPercent);

      m_BottomPercent.setSize (m_BottomPercent.getPreferredSize());
      m_BottomPercent.setLocation (110, 110-m_BottomLine-midPoint);

      // The block was moved with setBounds, so revalidate is asked for here to get it laid out and
      // repainted.
      m_ColorBlock.revalidate();

    } // private void updateColorPanel()
  } // class ColorPanel



} // CacheSettings
