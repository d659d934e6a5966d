/*
 * Gives a text field a document that beeps instead of inserting when the text would exceed
 * CreateVolumeConstants.MAX_USER_ASSIGNED_LABEL_LENGTH. JTextField calls createDefaultModel while
 * it is being constructed, so every instance gets this limit.
 */
package zaltevo.v0700api01.sam.createvolume;

import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

class UserAssignedNameJTextField extends JTextField
{

	private static class FixedLengthDocument extends PlainDocument
	{
		private int m_MaximumDocumentLength;
		private UserAssignedNameJTextField owner;

		FixedLengthDocument (UserAssignedNameJTextField owner)
		{
			this.owner = owner;
			m_MaximumDocumentLength = CreateVolumeConstants.MAX_USER_ASSIGNED_LABEL_LENGTH;
		}
		

		public void insertString (int offset, String str,  AttributeSet attr) 
			throws BadLocationException
		{
			// The whole string is rejected, not truncated: with a limit of 30 and 28 characters
			// present, pasting 3 characters inserts nothing.
			int newLength = getLength() + str.length();

			// Do we have a problem ?
			if (newLength > m_MaximumDocumentLength)
			{
				Toolkit.getDefaultToolkit().beep();
			}
			else
			{
				// Do stock insert
				super.insertString (offset, str, attr);				
			}
		}
	}

	public UserAssignedNameJTextField (int columns)
	{
		super (columns);
	}


	protected Document createDefaultModel()
	{
		return new FixedLengthDocument (this);
	}
	
}
