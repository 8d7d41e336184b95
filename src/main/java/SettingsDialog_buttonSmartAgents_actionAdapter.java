import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Class implementing ActionListener.
 * Calls back the buttonSmartAgents_actionPerformed method in the SettingsDialog class.
 */
class SettingsDialog_buttonSmartAgents_actionAdapter implements ActionListener
{
	/**
	 * Settings dialog whose SmartAgents handler this listener forwards to.
	 */
	SettingsDialog adaptee;

	SettingsDialog_buttonSmartAgents_actionAdapter(SettingsDialog adaptee)
	{
		this.adaptee = adaptee;
	}
	/**
	 * Forwards the SmartAgents button event unchanged to the dialog.
	 */
	public void actionPerformed(ActionEvent e)
	{
		adaptee.buttonSmartAgents_actionPerformed(e);
	}
}
