/*
 * Supplies the shared layout and OK flow for dialogs that move one element to a destination chosen
 * from a combo. A subclass constructor passes its title key, help id, descriptive text and combo
 * label key, calls addPlace for each destination, then calls fitToPlaces. Throughout, m_Places and
 * the combo stay index-aligned. OK copies the selected place on the event thread, sets
 * m_CloseAfterOperation, shows the busy window and lets a BackgroundTask call the subclass's move.
 */
package zaltevo.v0700api01.sam.mapping;

import zaltevo.v0700api01.sam.jal.ManagementOperationFailedException;
import zaltevo.v0700api01.sam.jal.StorageArrayFacade;
import zaltevo.v0700api01.sam.jal.StorageArrayInfo;
import zaltevo.v0700api01.sam.util.BackgroundTask;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

/**
 * Modal dialog that moves a host or a host port to a place chosen from a combo. The subclass adds
 * the places and then calls fitToPlaces; on OK, move runs in the background.
 */
abstract class MoveDialog extends MappingModalDialog
	implements ActionListener
{
	StorageArrayFacade m_Facade;

	JComboBox m_Combo;

	JButton m_OkButton;
	JButton m_CancelButton;
	JButton m_HelpButton;

	/**
	 * Places in combo order.
	 */
	Vector m_Places = new Vector();

	/**
	 * Read on the event thread before the background task starts.
	 */
	Object m_SelectedPlace;

	MoveDialog(
		Window			ParentWindow,
		StorageArrayFacade	Facade,
		StorageArrayInfo	Info,
		String			TitleKey,
		String			HelpID,
		String			MovedText,
		String			ComboLabelKey,
		HelpBroker		HelpBroker)
	{
		super(ParentWindow, Info);

		m_Facade = Facade;

		this.setTitle(Resource.getString(TitleKey));

		this.getContentPane().setLayout(new BoxLayout(this.getContentPane(), BoxLayout.X_AXIS));

		Container ContentPanel;

		this.getContentPane().add(Box.createHorizontalStrut(20));

		if(HelpBroker != null)
			HelpBroker.enableHelpKey(this.getRootPane(), HelpID, null);

		ContentPanel = Box.createVerticalBox();
		ContentPanel.add(Box.createVerticalStrut(10));

		{
			Container Panel = Box.createVerticalBox();

			JComponent Label = new JLabel(MovedText);
			Label.setAlignmentX(Component.LEFT_ALIGNMENT);
			Panel.add(Label);

			Panel.add(Box.createVerticalStrut(10));

			m_Combo = new JComboBox();
			m_Combo.setAlignmentX(Component.LEFT_ALIGNMENT);

			Label = new JLabel(Resource.getString(ComboLabelKey));
			Label.setAlignmentX(Component.LEFT_ALIGNMENT);
			// The label is indented by the combo's insets so its text starts where the combo's
			// text starts.
			Label.setBorder(new EmptyBorder(m_Combo.getInsets()));
			Panel.add(Label);

			Panel.add(m_Combo);

			setInitialFocus(m_Combo);

			// A horizontal row, so the left-aligned labels line up with the rows below.
			Container Row = Box.createHorizontalBox();

			Row.add(Panel);
			Row.add(Box.createHorizontalGlue());

			ContentPanel.add(Row);
		}

		ContentPanel.add(Box.createVerticalStrut(10));

		{
			Container Panel = Box.createHorizontalBox();

			m_OkButton = new JButton(Resource.getString("OK"));
			m_OkButton.addActionListener(this);
			Panel.add(m_OkButton);

			Panel.add(Box.createHorizontalStrut(10));

			m_CancelButton = new JButton(Resource.getString("CANCEL"));
			m_CancelButton.addActionListener(this);
			Panel.add(m_CancelButton);

			Panel.add(Box.createHorizontalStrut(10));

			m_HelpButton = new JButton(Resource.getString("HELP"));
			m_HelpButton.setMnemonic(Resource.getChar("HELP_MNEMONIC"));
			Panel.add(m_HelpButton);

			if(HelpBroker != null)
				HelpBroker.enableHelpOnButton(m_HelpButton, HelpID, null);
			// The help id is attached to the button even when no HelpBroker is given; only the
			// help key and the button binding need the broker.
			CSH.setHelpIDString(m_HelpButton, HelpID);

			ContentPanel.add(Panel);
		}

		ContentPanel.add(Box.createVerticalStrut(10));

		this.getContentPane().add(ContentPanel);

		this.getContentPane().add(Box.createHorizontalStrut(20));

		createEscapeListener(m_Combo);
	}

	/**
	 * The only way to add a place, keeping the element at index i of m_Places paired with combo
	 * item i. A null place is allowed and is handed to move as null.
	 */
	void addPlace(Object Place, String Label)
	{
		m_Places.addElement(Place);
		m_Combo.addItem(Label);
	}

	/**
	 * OK only where there is a place to go; the size fits the combo's labels.
	 */
	void fitToPlaces()
	{
		// An empty combo leaves OK disabled, which keeps the OK handler from reading index -1.
		// JComboBox selects the first item added, so when items exist the index is at least 0.
		m_OkButton.setEnabled(m_Combo.getItemCount() > 0);

		this.setSize(this.getPreferredSize());

		this.setResizable(false);
	}

	/**
	 * Called from the BackgroundTask with the place chosen at OK time, which may be null; failures
	 * surface as ManagementOperationFailedException.
	 */
	abstract void move(Object Place)
		throws ManagementOperationFailedException;

	public void actionPerformed(ActionEvent Event)
	{
		Object Source;

		Source = Event.getSource();
		if(Source == m_OkButton)
		{
			// Asks for the dialog to be closed once the operation ends, as DefineMappingDialog's
			// OK does.
			m_CloseAfterOperation = true;

			m_SelectedPlace = m_Places.elementAt(m_Combo.getSelectedIndex());

			showBusyWindow();

			(new BackgroundTask(this)
			{
				public void performOp()
					throws ManagementOperationFailedException
				{
					move(m_SelectedPlace);
				}
			}).start();
		}
		else if(Source == m_CancelButton)
			this.dispatchEvent(new WindowEvent(MoveDialog.this, WindowEvent.WINDOW_CLOSING));
	}
}
