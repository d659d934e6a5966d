/*
 * Renders each summary-list entry through the default list renderer, substituting the failure
 * string for FailureTypeEntry values.
 */
package zaltevo.v0700api01.sam.recoveryguru;

import zaltevo.v0700api01.sam.RecoveryUtil;
import zaltevo.v0700api01.symbol.FailureTypeEntry;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows each failure of the summary list by its failure string.
 */
class SummaryListCellRenderer extends DefaultListCellRenderer
{
	public Component getListCellRendererComponent(JList list, Object value, int index,
	                                              boolean isSelected, boolean cellHasFocus)
	{
		// Other values, null included, show as String.valueOf gives them, so a null row reads
		// "null"; selection and focus colors come from the superclass.
		Object text = value instanceof FailureTypeEntry
		              ? RecoveryUtil.getFailureString((FailureTypeEntry) value) : String.valueOf(value);
		return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
	}
}
