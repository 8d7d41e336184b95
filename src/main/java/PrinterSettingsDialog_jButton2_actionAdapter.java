import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Class implementing ActionListener.
 * Calls back the jButton2_actionPerformed method in the PrinterSettingsDialog class.
 */
class PrinterSettingsDialog_jButton2_actionAdapter implements ActionListener
{
	/**
	 * Dialog whose Cancel handler this listener forwards to.
	 */
	PrinterSettingsDialog adaptee;

	PrinterSettingsDialog_jButton2_actionAdapter(PrinterSettingsDialog adaptee)
	{
		this.adaptee = adaptee;
	}
	/**
	 * Forwards the Cancel button event unchanged to the dialog.
	 */
	public void actionPerformed(ActionEvent e)
	{
		adaptee.jButton2_actionPerformed(e);
	}
}
