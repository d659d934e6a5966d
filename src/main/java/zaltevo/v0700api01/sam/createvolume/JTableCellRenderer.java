/*
 * Cell renderer that keeps the default renderer's selection and focus painting but takes text,
 * icon and alignment from a label the table model prepares. It maps the view column to the model
 * column. Through SortableTableModel it also maps the sorted row to the underlying row, then asks
 * the wrapped drive or candidate model for its rendered label.
 */
package zaltevo.v0700api01.sam.createvolume;

import zaltevo.v0700api01.sam.SortableTableModel;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class JTableCellRenderer extends DefaultTableCellRenderer {

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		SortableTableModel sortableTableModel = null;
		ManualDriveSelectionJTableModel manualDriveSelectionJTableModel = null;
		VolumeCandidateJTableModel volumeCandidateJTableModel = null;
		Component jLabel = null;
		JLabel renderedLabel = null;
		int trueRowNumber = 0;
		// Converted so that reordered columns still reach the right model attribute.
		int columnNumber = table.convertColumnIndexToModel(column);

		// DefaultTableCellRenderer returns itself, a JLabel already coloured for selection and
		// focus. Tables whose model is not sortable get only this default text.
		jLabel = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, columnNumber);

		if (table.getModel() instanceof SortableTableModel) {
			sortableTableModel = (SortableTableModel) table.getModel();
			// The row is a position in the sorted view, while the true model is indexed in its own
			// row order.
			trueRowNumber = sortableTableModel.getTrueRowIndex(row);
			if (sortableTableModel.getTrueModel() instanceof ManualDriveSelectionJTableModel) {
				manualDriveSelectionJTableModel = (ManualDriveSelectionJTableModel) sortableTableModel.getTrueModel();
				renderedLabel = (JLabel) manualDriveSelectionJTableModel.getRenderedObjectAt(trueRowNumber, columnNumber);
			}
			else
			if (sortableTableModel.getTrueModel() instanceof VolumeCandidateJTableModel) {
				volumeCandidateJTableModel = (VolumeCandidateJTableModel) sortableTableModel.getTrueModel();
				renderedLabel = (JLabel) volumeCandidateJTableModel.getRenderedValueAt(trueRowNumber, columnNumber);
			}
			((JLabel) jLabel).setText(renderedLabel.getText());
			((JLabel) jLabel).setIcon(renderedLabel.getIcon());
			((JLabel) jLabel).setHorizontalAlignment(renderedLabel.getHorizontalAlignment());
		}

		return jLabel;
	}
}
