import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Class implementing ActionListener.
 * Calls back the jButton1_actionPerformed method in the PrinterSettingsDialog class.
 */
class PrinterSettingsDialog_jButton1_actionAdapter implements ActionListener
{
	/**
	 * Dialog whose OK handler this listener forwards to.
	 */
	PrinterSettingsDialog adaptee;

	PrinterSettingsDialog_jButton1_actionAdapter(PrinterSettingsDialog adaptee)
	{
		this.adaptee = adaptee;
	}
	/**
	 * Forwards the OK button event unchanged to the dialog.
	 */
	public void actionPerformed(ActionEvent e)
	{
		adaptee.jButton1_actionPerformed(e);
	}
}
