import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Class implementing ActionListener.
 * Calls back the jButton2_actionPerformed method in the SettingsDialog class.
 */
class SettingsDialog_jButton2_actionAdapter implements ActionListener
{
	/**
	 * Settings dialog whose Cancel handler this listener forwards to.
	 */
	SettingsDialog adaptee;

	SettingsDialog_jButton2_actionAdapter(SettingsDialog adaptee)
	{
		this.adaptee = adaptee;
	}
	/**
	 * Forwards the Cancel event unchanged to the dialog.
	 */
	public void actionPerformed(ActionEvent e)
	{
		adaptee.jButton2_actionPerformed(e);
	}
}
