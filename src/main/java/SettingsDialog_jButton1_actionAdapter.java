import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Class implementing ActionListener.
 * Calls back the jButton1_actionPerformed method in the SettingsDialog class.
 */
class SettingsDialog_jButton1_actionAdapter implements ActionListener
{
	/**
	 * Settings dialog whose OK handler this listener forwards to.
	 */
	SettingsDialog adaptee;

	SettingsDialog_jButton1_actionAdapter(SettingsDialog adaptee)
	{
		this.adaptee = adaptee;
	}
	/**
	 * Forwards the OK event unchanged to the dialog.
	 */
	public void actionPerformed(ActionEvent e)
	{
		adaptee.jButton1_actionPerformed(e);
	}
}
