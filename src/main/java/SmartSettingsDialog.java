/*
 * Builds a padded dialog with five exclusion checkboxes above a row of OK, Cancel and Help
 * buttons, and records which of OK or Cancel closed it. OK and Cancel reach the dialog's handlers
 * through two separate adapter listener classes; each handler sets the updated flag and then
 * disposes the dialog. Callers read the outcome afterwards through getUpdate. The checkbox states
 * stay in package-visible fields, and the dialog itself never reads them.
 */
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class SmartSettingsDialog extends JDialog {

  private JPanel mainPanel = new JPanel();
  private JPanel exclusionsPanel = new JPanel();
  private JPanel buttonPanel = new JPanel();
  private JButton okButton = new JButton();
  private JButton cancelButton = new JButton();
  private GridLayout buttonLayout = new GridLayout();
  /**
   * Five rows by one column, so the checkboxes stack vertically, one per row.
   */
  private GridLayout checkLayout = new GridLayout(5, 1);
  private BorderLayout borderLayout = new BorderLayout();
  JCheckBox jCheckBox5 = new JCheckBox();
  JCheckBox jCheckBox4 = new JCheckBox();
  JCheckBox jCheckBox3 = new JCheckBox();
  JCheckBox jCheckBox2 = new JCheckBox();
  JCheckBox jCheckBox1 = new JCheckBox();
  private Border noBorder;
  private Border paddingBorder;
  private JButton helpButton = new JButton();

  private MainFrame mainFrame;

  /**
   * Stays false unless OK is pressed; closing the window from its title bar leaves it unchanged.
   */
  private boolean updated = false;

  /**
   * initComponents runs before pack so that pack sizes the window around the added components; a
   * setup exception is only printed, so the dialog may come back partly built.
   */
  public SmartSettingsDialog(Frame owner, String title, boolean modal, MainFrame m) {
    super(owner, title, modal);
    mainFrame = m;
    try {
      initComponents();
      pack();
    } catch(Exception ex) {
      ex.printStackTrace();
    }

  }

  public SmartSettingsDialog() {
    // A null main frame means the Help button is never given a help topic.
    this(null, "", false, null);
  }

  private void initComponents() throws Exception {
    noBorder = BorderFactory.createEmptyBorder();
    paddingBorder = BorderFactory.createEmptyBorder(10, 10, 10, 10);
    mainPanel.setLayout(borderLayout);
    exclusionsPanel.setLayout(checkLayout);
    exclusionsPanel.setBorder(BorderFactory.createTitledBorder("Exclusions from created source"));
    buttonPanel.setLayout(buttonLayout);
    buttonLayout.setHgap(10);
    borderLayout.setVgap(10);
    jCheckBox5.setText("string concatenation method");
    jCheckBox5.setMnemonic('S');
    jCheckBox4.setText("declared 'Exception' local variables");
    jCheckBox4.setMnemonic('D');
    jCheckBox3.setText("unreferenced local variables");
    jCheckBox3.setMnemonic('U');
    jCheckBox2.setText("redundant 'return' statements");
    jCheckBox2.setMnemonic('R');
    jCheckBox1.setText("unnecessary fully qualified names");
    jCheckBox1.setMnemonic('F');
    okButton.setMnemonic('K');
    okButton.setText("OK");
    okButton.addActionListener(new SmartSettingsDialog_jButton1_actionAdapter(this));
    cancelButton.setMnemonic('N');
    cancelButton.setText("Cancel");
    cancelButton.addActionListener(new SmartSettingsDialog_jButton2_actionAdapter(this));
    buttonPanel.setBorder(noBorder);
    mainPanel.setBorder(paddingBorder);
    helpButton.setMnemonic('H');
    helpButton.setText("Help");
    getContentPane().add(mainPanel);
    mainPanel.add(exclusionsPanel, BorderLayout.CENTER);
    // The grid fills row by row, so this add order sets the top-to-bottom order of the checkboxes.
    exclusionsPanel.add(jCheckBox1, null);
    exclusionsPanel.add(jCheckBox2, null);
    exclusionsPanel.add(jCheckBox3, null);
    exclusionsPanel.add(jCheckBox4, null);
    exclusionsPanel.add(jCheckBox5, null);
    mainPanel.add(buttonPanel, BorderLayout.SOUTH);
    buttonPanel.add(okButton, null);
    buttonPanel.add(cancelButton, null);
    buttonPanel.add(helpButton, null);

    // Wire the Help button to the help topic for this dialog, when there is a main frame.
    if (mainFrame != null) {
      mainFrame.mainHB.enableHelpOnButton(helpButton, "cc.smartAgents", mainFrame.mainHS);
    }
  }

  /**
   * The flag is set before dispose, so a caller blocked in a modal setVisible already sees true
   * when that call returns.
   */
  void jButton1_actionPerformed(ActionEvent e) {
    updated = true;
    dispose();
  }

  void jButton2_actionPerformed(ActionEvent e) {
    // Explicitly cleared so that a dialog shown again after an earlier OK reports false on Cancel.
    updated = false;
    dispose();
  }

  public boolean getUpdate() {
    return updated;
  }

}
