/*
 * Stand-in for the host management application's API (the host program cannot be had):
 * only the members that the plug-in calls or implements.
 */
package zaltevo.trace;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** Shows the newest trace output. */
public class TraceDialog extends JDialog
{
    public TraceDialog(Window owner)
    {
        super(owner, "Trace");
        JTextArea text = new JTextArea(Trace.getKeptOutput(), 25, 80);
        text.setEditable(false);
        getContentPane().add(new JScrollPane(text));
        pack();
        setLocationRelativeTo(owner);
    }
}
