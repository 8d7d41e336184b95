import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.Dictionary;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.border.Border;

/**
 * Settings dialog class.
 * Creates the dialog for setting various decompilation options.
 */
public class SettingsDialog extends JDialog {
  // Owner frame for the SmartSettings dialog.
  private Frame ownerFrame;
  /**
   * Never assigned here, so the SmartAgents dialog is created with a null owner frame.
   */
  private JPanel mainPanel = new JPanel();

  // Main dialog layout.
  private BorderLayout mainLayout = new BorderLayout();

  // Buttons, button panel, and button panel layout.
  private JButton okButton = new JButton();
  private JButton cancelButton = new JButton();
  private JPanel buttonPanel = new JPanel();
  private GridLayout buttonLayout = new GridLayout();
  
  // Hidden diagnostic mode checkbox.
  JCheckBox checkBoxDiagnosticMode = new JCheckBox();
  
  // Center panel and layout.
  private JPanel centerPanel = new JPanel();
  private FlowLayout centerLayout = new FlowLayout();
  
  // Column panel and layout.
  private JPanel columnPanel = new JPanel();
  private FlowLayout columnLayout = new FlowLayout();
 
  // Output panel and layout.
  private JPanel outputPanel = new JPanel();
  private FlowLayout outputLayout = new FlowLayout();
  
  JCheckBox checkBoxSmartAgents = new JCheckBox();

  //Smart Agents button.
  private JButton smartAgentsButton = new JButton();
  
  // Mode panel.
  private JPanel modePanel = new JPanel();
  private FlowLayout modeLayout = new FlowLayout();
 
  // Mode radio buttons and button group.
  JRadioButton radioButtonJAVA = new JRadioButton();
 
  JRadioButton radioButtonJASM = new JRadioButton();

  JRadioButton radioButtonJDUMP = new JRadioButton();

  private ButtonGroup modeGroup = new ButtonGroup();

  // Conversion panel and layout.
  private JPanel conversionPanel = new JPanel();
  private FlowLayout conversionLayout = new FlowLayout();
  // Conversion checkbox.
  JCheckBox checkBoxForcePrintable = new JCheckBox();
  
  // Destination panel and layout.
  private JPanel destinationPanel = new JPanel();
  private FlowLayout destinationLayout = new FlowLayout();
  
  // Global destination components.
  private ButtonGroup destinationGroup = new ButtonGroup();
  JRadioButton radioButtonSame = new JRadioButton();

  JRadioButton radioButtonConverted = new JRadioButton();

  // Tab size slider.
  JSlider sliderTabSize = new JSlider();

  private JLabel tabSizeLabel = new JLabel();
  private JLabel spacerLabel = new JLabel();

  private JButton helpButton = new JButton();

  // Set update to true if user clicks "OK", and false if user clicks "Cancel".
  private boolean update = false;

  // Create borders.
  private Border buttonPanelBorder;
  private Border centerPanelBorder;
  private Border mainPanelBorder;

  MainFrame parent;
  /**
   * SettingsDialog Constructor 1.
   */
  public SettingsDialog (Frame frame, String title, boolean modal) {
    // Call to super class.
    super (frame, title, modal);
    // The owner must be a MainFrame: other frames throw ClassCastException here, and a null frame
    // leaves parent null.
    parent = (MainFrame)frame;

    // Initialize GUI.
    try {
      jbInit ();
      pack();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
    // Initialize slider. Remove labels for values 25 to 100.
    Dictionary labelDictionary = sliderTabSize.getLabelTable();
    // Runs after jbInit, which sets the maximum to 20; labels at 25 to 100 are cleared in steps of
    // 5 so only values in range are labelled.
    for (int i=25; i<=100; i+=5) {
      labelDictionary.remove (new Integer(i));
    }
    // The edited table is set back so the slider repaints with the pruned labels.
    sliderTabSize.setLabelTable (labelDictionary);
  }
  
  public SettingsDialog() {
    // With a null frame, parent stays null and the dialog is built and packed without help
    // wiring.
    this(null, "", false);
  }
  
  /**
   * Initialize graphical user interface.
   */
  private void jbInit () throws Exception {

    // Insets.
    buttonPanelBorder = BorderFactory.createEmptyBorder( 0,10,10,10);
    centerPanelBorder = BorderFactory.createEmptyBorder( 0, 0,10, 0);
    mainPanelBorder = BorderFactory.createEmptyBorder();

    mainPanel.setLayout (mainLayout);
    buttonPanel.setLayout (buttonLayout);
    mainPanel.setBorder (mainPanelBorder);
    mainPanel.setPreferredSize (new Dimension(380, 272));
    okButton.setMnemonic ('K');
    okButton.setText ("OK");
    okButton.addActionListener (new SettingsDialog_jButton1_actionAdapter(this));
    cancelButton.setMnemonic ('N');
    cancelButton.setText ("Cancel");
    cancelButton.addActionListener (new SettingsDialog_jButton2_actionAdapter(this));
    // 30 pixels between the three equal-width buttons in the single-row grid.
    buttonLayout.setHgap (30);
    checkBoxDiagnosticMode.setText (" Diagnostic Mode");
    checkBoxDiagnosticMode.setMnemonic ('G');
    tabSizeLabel.setIconTextGap (0);
    tabSizeLabel.setHorizontalTextPosition (JLabel.CENTER);
    tabSizeLabel.setText ("Tab Size");
    tabSizeLabel.setPreferredSize (new Dimension(100, 15));
    tabSizeLabel.setAlignmentX ((float)0.5);
    centerLayout.setHgap(20);
    centerPanel.setBorder (centerPanelBorder);
    // The minimum width (1023) is larger than the preferred width (310); pack uses the preferred
    // size.
    centerPanel.setMinimumSize (new Dimension(1023, 345));
    centerPanel.setPreferredSize (new Dimension(310, 345));
    modePanel.setLayout (modeLayout);
    modePanel.setPreferredSize (new Dimension(160, 93));
    modePanel.setBorder (BorderFactory.createTitledBorder("Mode"));
    checkBoxSmartAgents.setText (" Enable SmartAgents");
    checkBoxSmartAgents.setMnemonic ('E');
    destinationPanel.setLayout (destinationLayout);
    destinationPanel.setMinimumSize (new Dimension(100, 59));
    outputPanel.setPreferredSize (new Dimension(180, 220));
    outputPanel.setBorder (BorderFactory.createTitledBorder("Output"));
    columnPanel.setPreferredSize (new Dimension(160, 220));
    columnPanel.setLayout (columnLayout);
    sliderTabSize.setPreferredSize (new Dimension(160, 46));
    // Style 0 is Font.PLAIN; the 9-point size keeps the tick labels small.
    sliderTabSize.setFont (new Font("Helvetica", 0, 9));
    sliderTabSize.setMinimumSize (new Dimension(160, 46));
    smartAgentsButton.setText ("SmartAgents");
    smartAgentsButton.setPreferredSize (new Dimension(160, 23));
    smartAgentsButton.setMnemonic ('M');
    smartAgentsButton.addActionListener (new SettingsDialog_buttonSmartAgents_actionAdapter(this));
    radioButtonJAVA.setText (" JAVA");
    radioButtonJAVA.setMnemonic ('J');
    radioButtonJAVA.setPreferredSize (new Dimension(126,22));
    radioButtonJASM.setText (" JASM");
    radioButtonJASM.setMnemonic ('A');
    radioButtonJASM.setPreferredSize (new Dimension(126,22));
    radioButtonJDUMP.setText (" JDUMP");
    radioButtonJDUMP.setMnemonic ('D');
    radioButtonJDUMP.setPreferredSize (new Dimension(126,22));
    columnLayout.setVgap (0);
    outputLayout.setAlignment (FlowLayout.LEFT);
    outputLayout.setVgap (7);
    spacerLabel.setText (" ");
    spacerLabel.setPreferredSize (new Dimension(100, 15));
    conversionPanel.setPreferredSize (new Dimension(160, 49));
    conversionPanel.setLayout (conversionLayout);
    conversionPanel.setBorder (BorderFactory.createTitledBorder("Conversion"));
    checkBoxForcePrintable.setText (" Make Printable");
    checkBoxForcePrintable.setMnemonic ('P');
    checkBoxForcePrintable.setPreferredSize (new Dimension(126,22));
    radioButtonSame.setMaximumSize (new Dimension(57, 22));
    radioButtonSame.setText (" Same as Source");
    radioButtonSame.setMnemonic ('S');
    radioButtonSame.setPreferredSize (new Dimension(126,22));
    radioButtonSame.setMinimumSize (new Dimension(57, 22));
    radioButtonConverted.setMaximumSize (new Dimension(57, 22));
    radioButtonConverted.setText ("'converted' subDir.");
    radioButtonConverted.setMnemonic ('C');
    radioButtonConverted.setPreferredSize (new Dimension(126,22));
    radioButtonConverted.setMinimumSize (new Dimension(57, 22));
    destinationLayout.setAlignment (FlowLayout.LEFT);
    destinationLayout.setVgap (0);
    modeLayout.setAlignment (FlowLayout.LEFT);
    modeLayout.setVgap (0);
    conversionLayout.setAlignment (FlowLayout.LEFT);
    conversionLayout.setVgap (0);
    buttonPanel.setBorder (buttonPanelBorder);
    mainLayout.setVgap (10);
    helpButton.setMnemonic ('H');
    helpButton.setText ("Help");
    // Grouping makes the three modes mutually exclusive; none is selected until code outside this
    // class selects one.
    modeGroup.add (radioButtonJAVA);
    modeGroup.add (radioButtonJASM);
    modeGroup.add (radioButtonJDUMP);
    destinationGroup.add (radioButtonSame);
    destinationGroup.add (radioButtonConverted);
    sliderTabSize.setPaintTicks (true);
    sliderTabSize.setPaintLabels (true);
    sliderTabSize.setMinorTickSpacing (1);
    sliderTabSize.setMajorTickSpacing (5);
    // Maximum 20 with major spacing 5 puts major ticks and labels at 0, 5, 10, 15 and 20; the
    // minimum stays at the JSlider default of 0.
    sliderTabSize.setMaximum (20);
    // Default tab size shown is 2; set after the maximum so it falls inside the 0 to 20 range.
    sliderTabSize.setValue (2);
    outputPanel.setLayout (outputLayout);
    destinationPanel.setBorder (BorderFactory.createTitledBorder("Multiple Files Destination"));
    destinationPanel.setPreferredSize (new Dimension(160, 78));
    centerPanel.setLayout (centerLayout);

    getContentPane().add (mainPanel);
    // Diagnostic Mode is made invisible, and it is also never added to a panel.
    checkBoxDiagnosticMode.setVisible(false);
    mainPanel.add (centerPanel, BorderLayout.CENTER);
    centerPanel.add (columnPanel, null);
    columnPanel.add (modePanel, null);
    modePanel.add (radioButtonJAVA, null);
    modePanel.add (radioButtonJASM, null);
    modePanel.add (radioButtonJDUMP, null);
    columnPanel.add (conversionPanel, null);
    conversionPanel.add (checkBoxForcePrintable);
    columnPanel.add (destinationPanel, null);
    destinationPanel.add (radioButtonSame, null);
    destinationPanel.add (radioButtonConverted, null);
    centerPanel.add (outputPanel, null);
    outputPanel.add (checkBoxSmartAgents, null);
    outputPanel.add (smartAgentsButton, null);
    outputPanel.add (spacerLabel, null);
    outputPanel.add (tabSizeLabel, null);
    outputPanel.add (sliderTabSize, null);
    mainPanel.add (buttonPanel, BorderLayout.SOUTH);
    buttonPanel.add (okButton, null);
    buttonPanel.add (cancelButton, null);
    buttonPanel.add (helpButton, null);

    // Help wiring runs last and needs a non-null parent.
    if (parent != null) {
      parent.mainHB.enableHelpOnButton (helpButton, "cc.conversionSettings", parent.mainHS);
    }
  }

  /**
   * Called when the "OK" button is pressed. 
   */
  void jButton1_actionPerformed(ActionEvent e) {
  
   // Set update to true to indicate user wants to save options.
    update = true;
    // The flag is set before dispose so a caller blocked on a modal show sees the final value.
    dispose();
  }


  /**
   * Called when the "Cancel" button is pressed. 
   */
  void jButton2_actionPerformed(ActionEvent e) {
  
   // Set update to false to indicate user does not want to save options.
    update = false;
    // Resets to false on Cancel, so an earlier OK does not linger.
    dispose();
  }

  /**
   * Returns status of update variable (true if "OK" was pressed).
   */
  public boolean getUpdate() {
  
    // False unless OK was the last button pressed; closing the window leaves the previous value.
    return update;
  }



  // ============================================================================
  // Methods to edit Smart Agent options.
  // ============================================================================


  /**
   * This action is assigned to the SmartAgent settings button.
   */
  void buttonSmartAgents_actionPerformed(ActionEvent e) {
  
    // Opens the SmartAgents dialog; this call blocks until it closes because that dialog is modal.
    openSmartSettings();
  }



  // ============================================================================
  // SmartSettings methods.
  // ============================================================================



  /**
   * Opens a SmartSettings dialog.
   */
  private void openSmartSettings() {
  
    // Open the SmartSettings dialog as modal.
    SmartSettingsDialog smartSettings = new SmartSettingsDialog(ownerFrame, " Smart Agents", true, parent);
    // Set window size and location.
    smartSettings.setResizable(false);
    // Centres the child on this dialog. For example, a 380x300 dialog at (100,100) with a 200x150
    // child gives (190,175). A larger child gives negative offsets and shifts it up and left.
    Dimension smartDim = smartSettings.getPreferredSize();
    Dimension mainDim = this.getSize();
    Point mainPoint = this.getLocation();
    smartSettings.setLocation(((mainDim.width-smartDim.width)/2 + mainPoint.x), ((mainDim.height-smartDim.height)/2 + mainPoint.y));

    // Set checkboxes to reflect values of global variables in ClassConverter.
    if (ClassConverter.javaLang == true) {
      // Checkbox 1 mirrors ClassConverter.javaLang; checkboxes 2 to 5 follow in the order below.
      smartSettings.jCheckBox1.setSelected(true);
    }
    else {
      smartSettings.jCheckBox1.setSelected(false);
    }
    if (ClassConverter.removeReturns == true) {
      smartSettings.jCheckBox2.setSelected(true);
    }
    else {
      smartSettings.jCheckBox2.setSelected(false);
    }
    if (ClassConverter.localVariables == true) {
      smartSettings.jCheckBox3.setSelected(true);
    }
    else {
      smartSettings.jCheckBox3.setSelected(false);
    }
    if (ClassConverter.declaredExceptions == true) {
      smartSettings.jCheckBox4.setSelected(true);
    }
    else {
      smartSettings.jCheckBox4.setSelected(false);
    }
    if (ClassConverter.stringConcatOperator == true) {
      smartSettings.jCheckBox5.setSelected(true);
    }
    else {
      smartSettings.jCheckBox5.setSelected(false);
    }

    // Show the dialog.
    smartSettings.show();
    // The show call above blocks because the dialog is modal, so getUpdate here reflects the
    // button that closed it. Cancel leaves every ClassConverter flag unchanged.
    if(smartSettings.getUpdate()) {
      // Save checkbox values in global variables in ClassConverter.
      if (smartSettings.jCheckBox1.isSelected()) {
        ClassConverter.javaLang = true;
        // If "Remove java.lang Qualifiers" is selected, disable the related options.
        ClassConverter.qualifyClass = false;
        ClassConverter.qualifySuperClass = false;
        ClassConverter.qualifySelf = false;
      }
      else {
        ClassConverter.javaLang = false;
        // If "Remove java.lang Qualifiers" is not selected, enable the related options.
        ClassConverter.qualifyClass = true;
        ClassConverter.qualifySuperClass = true;
        ClassConverter.qualifySelf = true;
      }
      if (smartSettings.jCheckBox2.isSelected()) {
        ClassConverter.removeReturns = true;
      }
      else {
        ClassConverter.removeReturns = false;
      }
      if (smartSettings.jCheckBox3.isSelected()) {
        ClassConverter.localVariables = true;
      }
      else {
        ClassConverter.localVariables = false;
      }
      if (smartSettings.jCheckBox4.isSelected()) {
        ClassConverter.declaredExceptions = true;
      }
      else {
        ClassConverter.declaredExceptions = false;
      }
      if (smartSettings.jCheckBox5.isSelected()) {
        ClassConverter.stringConcatOperator = true;
      }
      else {
        ClassConverter.stringConcatOperator = false;
      }
    }
  }
}
