import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Vector;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.text.BadLocationException;

/**
* <p>
* This class contains <code>MainFrame</code> methods.
* </p>
*/
public class MainFrame extends JFrame
{
/*_____________________________________________________________Private Fields__*/
/**
* JDUMP icon not pressed.
*/
private ImageIcon dumpIcon;
/**
* JASM icon not pressed.
*/
private ImageIcon jasmIcon;
/**
* JAVA icon not pressed.
*/
private ImageIcon javaIcon;
/**
* JDUMP icon while pressed.
*/
private ImageIcon dumpSelectedIcon;
/**
* JASM icon while pressed.
*/
private ImageIcon jasmSelectedIcon;
/**
* JAVA icon while pressed.
*/
private ImageIcon javaSelectedIcon;
/**
* JDUMP icon while rolled over.
*/
private ImageIcon dumpRolloverIcon;
/**
* JASM icon while rolled over.
*/
private ImageIcon jasmRolloverIcon;
/**
* JAVA icon while rolled over.
*/
private ImageIcon javaRolloverIcon;
/**
* The application icon.
*/
private ImageIcon appIcon;
/**
* Layout manager for the content pane.
*/
private BorderLayout contentLayout = new BorderLayout();
/**
* <code>JPanel</code> at the bottom that holds the status label.
*/
private JPanel bottomPanel = new JPanel();
/**
* Layout manager for <code>bottomPanel</code>.
*/
private BorderLayout bottomLayout = new BorderLayout();
/**
* <code>JLabel</code> for showing status messages.
*/
private JLabel statusLabel = new JLabel();
/**
* <code>JSplitPane</code> for left and right panels.
*/
private JSplitPane splitPane = new JSplitPane();
/**
* A tabbed panel to display the directory tree, the file list or the method list.
*/
private JTabbedPane leftTabs = new JTabbedPane();
/**
* <code>JScrollPane</code> to host <code>JDirTree</code>.
*/
private JScrollPane dirScrollPane = new JScrollPane();
/**
* <code>JDirTree</code> to display directory hierarchies.
*/
private JDirTree dirTree = new JDirTree();
/**
* <code>JScrollPane</code> to host <code>JList</code>.
*/
private JScrollPane fileScrollPane = new JScrollPane();
/**
* <code>JList</code> to display file names.
*/
private JList fileList = new JList();
/**
* <code>JScrollPane</code> to host <code>JTextArea</code>, a text area for showing disassembly.
*/
private JScrollPane rightScrollPane = new JScrollPane();
/**
* <code>JList</code> to display method names.
*/
private JList methodList = new JList();
/**
* <code>JScrollPane</code> to host <code>methodList</code>.
*/
private JScrollPane methodScrollPane = new JScrollPane();
/**
* <code>JTextArea</code>, a text area for showing disassembly.
*/
private JTextArea textArea = new JTextArea();
/**
* the printer.
*/
private TextPrinter printer;
/**
* A <code>JToolBar</code> at top of window.
*/
private JToolBar toolBar = new JToolBar();
/**
* <code>ImageIcon</code> for <code>exitButton</code>.
*/
private ImageIcon exitIcon;
/**
* <code>ImageIcon</code> for <code>saveButton</code>.
*/
private ImageIcon saveIcon;
/**
* <code>ImageIcon</code> for <code>copyButton</code>.
*/
private ImageIcon copyIcon;
/**
* <code>ImageIcon</code> for <code>copyAllButton</code>.
*/
private ImageIcon copyAllIcon;
/**
* <code>ImageIcon</code> for <code>printButton</code>.
*/
private ImageIcon printIcon;
/**
* <code>ImageIcon</code> for <code>saveAllButton</code>.
*/
private ImageIcon saveAllIcon;
/**
* <code>ImageIcon</code> for <code>settingsButton</code>.
*/
private ImageIcon settingsIcon;
/**
* <code>ImageIcon</code> for <code>fontButton</code>.
*/
private ImageIcon fontIcon;
/**
* <code>ImageIcon</code> for <code>helpButton</code>.
*/
private ImageIcon helpIcon;
/**
* <code>ImageIcon</code> for <code>findButton</code>.
*/
private ImageIcon findIcon;
/**
* <code>ImageIcon</code> for <code>findNextButton</code>.
*/
private ImageIcon findNextIcon;
/**
* Button to exit program.
*/
private JButton exitButton = new JButton();
/**
* Button to save selected file.
*/
private JButton saveButton = new JButton();
/**
* Button to copy selection to clipboard.
*/
private JButton copyButton = new JButton();
/**
* Button to copy all text to clipboard.
*/
private JButton copyAllButton = new JButton();
/**
* Button to print either all or selected text.
*/
private JButton printButton = new JButton();
/**
* Button to save all selected files.
*/
private JButton saveAllButton = new JButton();
/**
* Button to bring up Settings dialog.
*/
private JButton settingsButton = new JButton();
/**
* Button to bring up Fonts dialog.
*/
private JButton fontButton = new JButton();
/**
* A <code>JButton</code> for help.
*/
private JButton helpButton = new JButton();
/**
* Find button.
*/
private JButton findButton = new JButton();
/**
* Find Next button.
*/
private JButton findNextButton = new JButton();
/**
* Button for JDUMP mode.
*/
private JButton dumpButton = new JButton();
/**
* Button for JASM mode.
*/
private JButton jasmButton = new JButton();
/**
* Button for JAVA mode.
*/
private JButton javaButton = new JButton();
/**
* The menu bar at top of window.
*/
private JMenuBar menuBar = new JMenuBar();
/**
* The File menu.
*/
private JMenu fileMenu = new JMenu();
/**
* Menu item to save selected files to user-selected directory.
*/
private JMenuItem saveAsMenuItem = new JMenuItem();
/**
* Menu item to convert and save all selected files.
*/
private JMenuItem saveAllMenuItem = new JMenuItem();
/**
* Menu item to copy selection to clipboard.
*/
private JMenuItem copySelectionMenuItem = new JMenuItem();
/**
* Menu item to copy all text to clipboard.
*/
private JMenuItem copyAllMenuItem = new JMenuItem();
/**
* Menu item to select printer.
*/
private JMenuItem printerSettingsMenuItem = new JMenuItem();
/**
* Menu item to either print selection or all text.
*/
private JMenuItem printMenuItem = new JMenuItem();
/**
* Exit menu item.
*/
private JMenuItem exitMenuItem = new JMenuItem();
/**
* Options menu.
*/
private JMenu optionsMenu = new JMenu();
/**
* Menu item to select conversion settings.
*/
private JMenuItem conversionSettingsMenuItem = new JMenuItem();
/**
* Menu item to select font.
*/
private JMenuItem fontMenuItem = new JMenuItem();
/**
* Help menu.
*/
private JMenu helpMenu = new JMenu();
/**
* Menu item for help topics.
*/
private JMenuItem helpTopicsMenuItem = new JMenuItem();
/**
* About menu item.
*/
private JMenuItem aboutMenuItem = new JMenuItem();
/**
* JMenuItem to save settings now.
*/
private JMenuItem saveSettingsNowMenuItem = new JMenuItem();
/**
* JCheckBoxMenuItem to save settings on exit.
*/
private JCheckBoxMenuItem saveSettingsOnExitMenuItem = new JCheckBoxMenuItem();
/**
* Search menu.
*/
private JMenu searchMenu = new JMenu();
/**
* JMenuItem to search for text.
*/
private JMenuItem findMenuItem = new JMenuItem();
/**
* JMenuItem to search for text again.
*/
private JMenuItem findNextMenuItem = new JMenuItem();
/**
* JMenuItem to refresh directory tree.
*/
private JMenuItem refreshMenuItem = new JMenuItem();
/**
* some text that is highly unlikely to be a filename.
*/
private String noSelectionText = "# no selection #";
/**
* true if files should be saved to same dir, false otherwise.
*/
private boolean saveToSameDir = false;
/**
* true if the text area currently holds disassembly, false otherwise.
*/
private boolean hasDisassembly = false;
/**
* the file that's selected in <code>fileList</code>.
*/
private String selectedFileName = "";
/**
* previous text to search for.
*/
private String searchText = null;
/**
* whether searching for text is case-sensitive.
*/
private boolean searchCaseSensitive = false;
/**
* to suppress file list updates while refreshing directory tree.
*/
private boolean refreshing = false;
/**
* Class<code>JMenuItem</code> to save start directory now.
*/
private JMenuItem saveDirNowMenuItem = new JMenuItem();
/**
* Class<code>JMenuItem</code> to save start directory on exit.
*/
private JCheckBoxMenuItem saveDirOnExitMenuItem = new JCheckBoxMenuItem();
/**
* Class<code>JMenuItem</code> to change Look & Feel.
*/
private JMenuItem lookAndFeelMenuItem = new JMenuItem();
/**
* index of <code>JRadioButton</code> selected in <code>LookNFeelDialog</code>.
*/
private int lookAndFeelIndex = 0;
/**
* font of the text area, also used for printing.
*/
private Font textFont;
/**
* last valid window size.
*/
private Dimension windowSize;
/**
* last valid window location.
*/
private Point windowLocation;
/**
* last valid divider location.
*/
private int dividerLocation;
/**
* divider location still to be applied, 0 if none.
*/
private int pendingDividerLocation = 0;
/**
* text written before the disassembly.
*/
private String outputHeader = ClassConverter.CRLF + "/* CONVERSION by ClassCracker 3 */" + ClassConverter.CRLF;
/**
* text written after the disassembly.
*/
private String outputFooter = ClassConverter.CRLF + "/* END OF CONVERSION by ClassCracker 3 */" + ClassConverter.CRLF;
/**
* Look & Feel class names, indexed by <code>lookAndFeelIndex</code>.
*/
private String[] lookAndFeelNames =
{
"javax.swing.plaf.metal.MetalLookAndFeel", "javax.swing.plaf.metal.MetalLookAndFeel",
"com.sun.java.swing.plaf.windows.WindowsLookAndFeel", "com.sun.java.swing.plaf.motif.MotifLookAndFeel",
"javax.swing.plaf.mac.MacLookAndFeel"
};
/**
* HelpSet Object
*/
HelpSet mainHS = null;
/**
* HelpBroker Object
*/
HelpBroker mainHB;
//Construct the frame
public MainFrame()
{
// get the help set file
try {
// The help set is read from the jar in the working directory, so the program must be started from
// the folder that holds that jar.
ClassLoader cl = MainFrame.class.getClassLoader();
String dirName = System.getProperty("user.dir");
URL url = new URL("jar:file:" + dirName + "/ClassCracker.jar!/Help/ccHelp.hs");
mainHS = new HelpSet(cl, url);
} catch (Exception ee){
System.out.println("Help Set not found");
System.exit(0);
} catch (ExceptionInInitializerError ex){
System.err.println("initialization error:");
ex.getException().printStackTrace();
}
// create the help broker for this help set
mainHB = mainHS.createHelpBroker();
// Window events are enabled so that processWindowEvent receives WINDOW_CLOSING and the exit path
// runs.
enableEvents(AWTEvent.WINDOW_EVENT_MASK);
try
{
initComponents();
// The tree is filled only after initComponents has set the start directory and the selection
// listener.
dirTree.fillTree(); // populate the JTree
}
catch(Exception e)
{
e.printStackTrace();
}
} // constructor
/**
* Shows the pressed icon for the current conversion mode.
* <br><code>MainFrame.java</code>
*/
void setMode()
{
switch(ClassConverter.conversionType)
{
case ClassConverter.DUMP:
dumpButton.setIcon(dumpSelectedIcon);
break;
case ClassConverter.JASM:
jasmButton.setIcon(jasmSelectedIcon);
break;
case ClassConverter.JAVA:
javaButton.setIcon(javaSelectedIcon);
break;
default:
break;
}
} // setMode ()
//Component initialization
/**
* Initializes all components on this form.
* <br><code>MainFrame.java</code>
*/
private void initComponents() throws Exception
{
appIcon = new ImageIcon(IconReader.readIcon(0));
exitIcon = new ImageIcon(IconReader.readIcon(1));
saveIcon = new ImageIcon(IconReader.readIcon(2));
copyIcon = new ImageIcon(IconReader.readIcon(3));
copyAllIcon = new ImageIcon(IconReader.readIcon(4));
printIcon = new ImageIcon(IconReader.readIcon(5));
saveAllIcon = new ImageIcon(IconReader.readIcon(6));
settingsIcon = new ImageIcon(IconReader.readIcon(7));
fontIcon = new ImageIcon(IconReader.readIcon(8));
helpIcon = new ImageIcon(IconReader.readIcon(9));
findIcon = new ImageIcon(IconReader.readIcon(10));
findNextIcon = new ImageIcon(IconReader.readIcon(11));
dumpIcon = new ImageIcon(IconReader.readIcon(12));
jasmIcon = new ImageIcon(IconReader.readIcon(13));
javaIcon = new ImageIcon(IconReader.readIcon(14));
dumpSelectedIcon = new ImageIcon(IconReader.readIcon(15));
jasmSelectedIcon = new ImageIcon(IconReader.readIcon(16));
javaSelectedIcon = new ImageIcon(IconReader.readIcon(17));
dumpRolloverIcon = new ImageIcon(IconReader.readIcon(18));
jasmRolloverIcon = new ImageIcon(IconReader.readIcon(19));
javaRolloverIcon = new ImageIcon(IconReader.readIcon(20));
setSize(new Dimension(581, 514));
setIconImage (appIcon.getImage());
searchMenu.setMnemonic('S');
searchMenu.setText("Search");
findMenuItem.setText("Find...");
setTitle(" ClassCracker 3");
getContentPane().setLayout(contentLayout);
bottomPanel.setPreferredSize(new Dimension(20, 20));
bottomPanel.setLayout(bottomLayout);
leftTabs.setPreferredSize(new Dimension(185, 60));
leftTabs.setMinimumSize(new Dimension(185, 368));
dirScrollPane.setMinimumSize(new Dimension(10, 340));
fileScrollPane.setMinimumSize(new Dimension(10, 132));
methodScrollPane.setMinimumSize(new Dimension(10, 132));
fileList.addListSelectionListener(new MainFrame_jList1_listSelectionAdapter(this));
statusLabel.setMaximumSize(new Dimension(32000, 32000));
statusLabel.setToolTipText("Status Information");
fileMenu.setMnemonic('F');
fileMenu.setText("File");
saveAsMenuItem.setEnabled(false);
saveAsMenuItem.setMnemonic('S');
saveAsMenuItem.setText("Save As...");
saveAllMenuItem.setEnabled(false);
saveAllMenuItem.setMnemonic('V');
saveAllMenuItem.setText("Convert & Save All");
copySelectionMenuItem.setEnabled(false);
copySelectionMenuItem.setMnemonic('C');
copySelectionMenuItem.setText("Copy Selection");
copyAllMenuItem.setEnabled(false);
copyAllMenuItem.setMnemonic('A');
copyAllMenuItem.setText("Copy All");
printerSettingsMenuItem.setMnemonic('T');
printerSettingsMenuItem.setText("Printer Settings...");
printMenuItem.setEnabled(false);
printMenuItem.setMnemonic('P');
printMenuItem.setText("Print...");
exitMenuItem.setMnemonic('X');
exitMenuItem.setText("Exit");
exitMenuItem.addActionListener(new MainFrame_menuFileExit_ActionAdapter(this));
optionsMenu.setMnemonic('O');
optionsMenu.setText("Options");
conversionSettingsMenuItem.setMnemonic('C');
conversionSettingsMenuItem.setText("Conversion Settings...");
fontMenuItem.setMnemonic('F');
fontMenuItem.setText("Font...");
helpMenu.setMnemonic('H');
helpMenu.setText("Help");
helpTopicsMenuItem.setMnemonic('H');
helpTopicsMenuItem.setText("Help Topics");
aboutMenuItem.setMnemonic('A');
aboutMenuItem.setText("About...");
aboutMenuItem.addActionListener(new MainFrame_menuHelpAbout_ActionAdapter(this));
findMenuItem.setEnabled(false);
findMenuItem.setMnemonic('F');
findNextMenuItem.setEnabled(false);
findNextMenuItem.setMnemonic('N');
textArea.setMinimumSize(new Dimension(10, 10));
textArea.setEditable(false);
saveButton.setEnabled(false);
copyButton.setEnabled(false);
copyAllButton.setEnabled(false);
printButton.setEnabled(false);
saveAllButton.setEnabled(false);
findButton.setEnabled(false);
findNextButton.setEnabled(false);
splitPane.setDividerSize(10);
splitPane.setLastDividerLocation(185);
// lookAndFeelIndex is still 0 here, so this picks the 12 point font; changeLookAndFeel sets the
// fonts again once the settings are loaded.
if(lookAndFeelIndex == 1) dirTree.setFont(new Font("Dialog", Font.BOLD, 10));
else dirTree.setFont(new Font("Dialog", Font.BOLD, 12));
dirTree.setRootVisible(false);
toolBar.setFloatable(false);
findButton.setMaximumSize(new Dimension(25, 25));
dumpButton.setPressedIcon(dumpSelectedIcon);
jasmButton.setPressedIcon(jasmSelectedIcon);
javaButton.setPressedIcon(javaSelectedIcon);
saveDirNowMenuItem.setToolTipText("Save the Start Directory Now");
saveDirNowMenuItem.setMnemonic('S');
saveDirNowMenuItem.setText("Save Directory Now");
saveDirNowMenuItem.addActionListener(new MainFrame_menuOptionsSaveStartDir_actionAdapter(this));
saveDirOnExitMenuItem.setText("Save Directory on Exit");
saveDirOnExitMenuItem.setToolTipText("The Start Directory will be Saved on Exit");
saveDirOnExitMenuItem.setMnemonic('D');
lookAndFeelMenuItem.setToolTipText("Select the User Interface");
lookAndFeelMenuItem.setMnemonic('L');
lookAndFeelMenuItem.setText("Look & Feel...");
lookAndFeelMenuItem.addActionListener(new MainFrame_menuOptionsLookNFeel_actionAdapter(this));
refreshMenuItem.setMnemonic('R');
saveSettingsNowMenuItem.setMnemonic('A');
saveSettingsOnExitMenuItem.setMnemonic('T');
menuBar.add(fileMenu);
fileMenu.add(saveAsMenuItem);
fileMenu.add(saveAllMenuItem);
fileMenu.addSeparator();
fileMenu.add(copySelectionMenuItem);
fileMenu.add(copyAllMenuItem);
fileMenu.addSeparator();
fileMenu.add(printerSettingsMenuItem);
fileMenu.add(printMenuItem);
fileMenu.addSeparator();
fileMenu.add(refreshMenuItem);
fileMenu.addSeparator();
fileMenu.add(exitMenuItem);
menuBar.add(searchMenu);
searchMenu.add(findMenuItem);
searchMenu.add(findNextMenuItem);
menuBar.add(optionsMenu);
optionsMenu.add(conversionSettingsMenuItem);
optionsMenu.add(lookAndFeelMenuItem);
optionsMenu.add(fontMenuItem);
optionsMenu.addSeparator();
optionsMenu.add(saveDirOnExitMenuItem);
optionsMenu.add(saveDirNowMenuItem);
optionsMenu.addSeparator();
optionsMenu.add(saveSettingsOnExitMenuItem);
optionsMenu.add(saveSettingsNowMenuItem);
menuBar.add(helpMenu);
helpMenu.add(helpTopicsMenuItem);
helpMenu.addSeparator();
helpMenu.add(aboutMenuItem);
printerSettingsMenuItem.addActionListener(new MainFrame_menuFilePrintSettings_actionAdapter(this));
rightScrollPane.setAutoscrolls(true);
rightScrollPane.setMinimumSize(new Dimension(10, 10));
conversionSettingsMenuItem.addActionListener(new MainFrame_menuOptionsSettings_actionAdapter(this));
exitButton.setMaximumSize(new Dimension(32, 32));
exitButton.setPreferredSize(new Dimension(32, 32));
exitButton.setDisabledIcon(null);
exitButton.setIcon(exitIcon);
exitButton.setToolTipText("Exit ClassCracker");
exitButton.setMinimumSize(new Dimension(32, 32));
exitButton.addActionListener(new MainFrame_buttonExit_actionAdapter(this));
saveButton.setMaximumSize(new Dimension(32, 32));
saveButton.setPreferredSize(new Dimension(32, 32));
saveButton.setIcon(saveIcon);
saveButton.setToolTipText("Save Converted File");
saveButton.setMinimumSize(new Dimension(32, 32));
copyButton.setMaximumSize(new Dimension(32, 32));
copyButton.setPreferredSize(new Dimension(32, 32));
copyButton.setIcon(copyIcon);
copyButton.setToolTipText("Copy Selected Text to Clipboard");
copyButton.setMinimumSize(new Dimension(32, 32));
copyAllButton.setMaximumSize(new Dimension(32, 32));
copyAllButton.setPreferredSize(new Dimension(32, 32));
copyAllButton.setIcon(copyAllIcon);
copyAllButton.setToolTipText("Copy All Text to Clipboard");
copyAllButton.setMinimumSize(new Dimension(32, 32));
fontButton.setMaximumSize(new Dimension(32, 32));
fontButton.setPreferredSize(new Dimension(32, 32));
fontButton.setIcon(fontIcon);
fontButton.setToolTipText("Font Selection");
fontButton.setMinimumSize(new Dimension(32, 32));
printButton.setMaximumSize(new Dimension(32, 32));
printButton.setPreferredSize(new Dimension(32, 32));
printButton.setIcon(printIcon);
printButton.setToolTipText("Print Decompiled Text");
printButton.setMinimumSize(new Dimension(32, 32));
saveAllButton.setMaximumSize(new Dimension(32, 32));
saveAllButton.setPreferredSize(new Dimension(32, 32));
saveAllButton.setIcon(saveAllIcon);
saveAllButton.setToolTipText("Convert and Save Multiple Files");
saveAllButton.setMinimumSize(new Dimension(32, 32));
saveAllButton.addActionListener(new MainFrame_buttonSaveAll_actionAdapter(this));
settingsButton.setMaximumSize(new Dimension(32, 32));
settingsButton.setPreferredSize(new Dimension(32, 32));
settingsButton.setIcon(settingsIcon);
settingsButton.setToolTipText("Conversion Settings");
settingsButton.setMinimumSize(new Dimension(32, 32));
settingsButton.addActionListener(new MainFrame_buttonSettings_actionAdapter(this));
helpButton.setMaximumSize(new Dimension(32, 32));
helpButton.setPreferredSize(new Dimension(32, 32));
helpButton.setIcon(helpIcon);
helpButton.setToolTipText("Help Topics");
helpButton.setMinimumSize(new Dimension(32, 32));
// Help button, help menu item and the help key all open the same "top" topic of the help set
// loaded in the constructor.
mainHB.enableHelpOnButton(helpButton, "top", mainHS);
mainHB.enableHelpOnButton(helpTopicsMenuItem, "top", mainHS);
mainHB.enableHelpKey(getRootPane(), "top", mainHS);
findButton.setMaximumSize(new Dimension(32, 32));
findButton.setPreferredSize(new Dimension(32, 32));
findButton.setIcon(findIcon);
findButton.setToolTipText("Find Text...");
findButton.setMinimumSize(new Dimension(32, 32));
findNextButton.setMaximumSize(new Dimension(32, 32));
findNextButton.setPreferredSize(new Dimension(32, 32));
findNextButton.setIcon(findNextIcon);
findNextButton.setToolTipText("Find Next");
findNextButton.setMinimumSize(new Dimension(32, 32));
dumpButton.setMaximumSize(new Dimension(32, 32));
dumpButton.setPreferredSize(new Dimension(32, 32));
dumpButton.setIcon(dumpIcon);
dumpButton.setToolTipText("JDUMP Mode");
dumpButton.setMinimumSize(new Dimension(32, 32));
jasmButton.setMaximumSize(new Dimension(32, 32));
jasmButton.setPreferredSize(new Dimension(32, 32));
jasmButton.setIcon(jasmIcon);
jasmButton.setToolTipText("JASM Mode");
jasmButton.setMinimumSize(new Dimension(32, 32));
javaButton.setMaximumSize(new Dimension(32, 32));
javaButton.setPreferredSize(new Dimension(32, 32));
javaButton.setIcon(javaIcon);
javaButton.setToolTipText("JAVA Mode");
javaButton.setMinimumSize(new Dimension(32, 32));
toolBar.add(exitButton);
toolBar.addSeparator();
toolBar.add(saveButton);
toolBar.add(saveAllButton);
toolBar.addSeparator();
toolBar.add(copyButton);
toolBar.add(copyAllButton);
toolBar.addSeparator();
toolBar.add(printButton);
toolBar.addSeparator();
toolBar.add(findButton);
toolBar.add(findNextButton);
toolBar.addSeparator();
toolBar.add(dumpButton);
toolBar.add(jasmButton);
toolBar.add(javaButton);
toolBar.addSeparator();
toolBar.add(settingsButton);
toolBar.add(fontButton);
toolBar.addSeparator();
toolBar.addSeparator();
toolBar.add(helpButton);
getContentPane().add(bottomPanel, BorderLayout.SOUTH);
bottomPanel.add(statusLabel, BorderLayout.CENTER);
setJMenuBar(menuBar);
getContentPane().add(toolBar, BorderLayout.NORTH);
getContentPane().add(splitPane, BorderLayout.CENTER);
splitPane.add(leftTabs, JSplitPane.LEFT);
// Tab order matters: changeLookAndFeel reads the bounds of tabs 0, 1 and 2 to size the left panel.
leftTabs.addTab("Directory", (Icon)null, dirScrollPane, "Shows directories");
dirScrollPane.getViewport().add(dirTree, null);
leftTabs.addTab("File", (Icon)null, fileScrollPane, "Lists class files in selected directory");
methodScrollPane.getViewport().add(methodList, null);
leftTabs.addTab("Method", (Icon)null, methodScrollPane, "Lists methods in decompiled class file");
fileScrollPane.getViewport().add(fileList, null);
splitPane.add(rightScrollPane, JSplitPane.RIGHT);
rightScrollPane.getViewport().add(textArea, null);
splitPane.setOneTouchExpandable(true);
splitPane.setAutoscrolls(true);
dirTree.setStartDirectory(ClassCracker.startDir);
dirTree.addTreeSelectionListener(new MainFrame_jTree1_treeSelectionAdapter(this));
dirTree.setSorted(true);
printer = new TextPrinter(this);
printMenuItem.addActionListener(new MainFrame_menuFilePrint_actionAdapter(this));
printButton.addActionListener(new MainFrame_buttonPrint_actionAdapter(this));
textFont = new Font ("Monospaced", Font.PLAIN, 12);
aboutMenuItem.setToolTipText("Information About this Version of ClassCracker");
helpTopicsMenuItem.setToolTipText("Brings up the Help System");
fontMenuItem.setToolTipText("Select Font in View Pane and for Printing");
conversionSettingsMenuItem.setToolTipText("Select Conversion Settings");
findMenuItem.setToolTipText("Find Specified Text");
exitMenuItem.setToolTipText("Exit ClassCracker");
printMenuItem.setToolTipText("Print All Text or Selected Text");
printerSettingsMenuItem.setToolTipText("Select Printer Settings");
copyAllMenuItem.setToolTipText("Copy All Text to System Clipboard");
copySelectionMenuItem.setToolTipText("Copy Selected Text to System Clipboard");
saveAllMenuItem.setToolTipText("Convert and Save Multiple Files");
saveAsMenuItem.setToolTipText("Save Converted File");
refreshMenuItem.setText("Refresh");
refreshMenuItem.setToolTipText("Refresh Directory Tree");
refreshMenuItem.addActionListener(new MainFrame_menuFileRefresh_actionAdapter(this));
dumpButton.setBorderPainted(false);
javaButton.setBorderPainted(false);
jasmButton.setBorderPainted(false);
javaButton.setRolloverIcon(javaRolloverIcon);
jasmButton.setRolloverIcon(jasmRolloverIcon);
dumpButton.setRolloverIcon(dumpRolloverIcon);
javaButton.addActionListener(new MainFrame_buttonJava_actionAdapter(this));
jasmButton.addActionListener(new MainFrame_buttonJasm_actionAdapter(this));
dumpButton.addActionListener(new MainFrame_buttonDump_actionAdapter(this));
findNextButton.addActionListener(new MainFrame_buttonFindNext_actionAdapter(this));
findButton.addActionListener(new MainFrame_buttonFind_actionAdapter(this));
findMenuItem.addActionListener(new MainFrame_menuFind_actionAdapter(this));
findNextMenuItem.setText("Find Next");
findNextMenuItem.setToolTipText("Find Next Occurrence of Specified Text");
findNextMenuItem.addActionListener(new MainFrame_menuFindNext_actionAdapter(this));
if(lookAndFeelIndex == 1)
{
fileList.setFont(new Font("Dialog", Font.BOLD, 10));
methodList.setFont(new Font("Dialog", Font.BOLD, 10));
statusLabel.setFont(new Font("Dialog", Font.BOLD, 10));
}
else
{
fileList.setFont(new Font("Dialog", Font.BOLD, 12));
methodList.setFont(new Font("Dialog", Font.BOLD, 12));
statusLabel.setFont(new Font("Dialog", Font.BOLD, 12));
}
methodList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
methodList.addListSelectionListener(new MainFrame_jList2_listSelectionAdapter(this));
// Divider moves are tracked so that the last good position can be saved in the settings.
splitPane.addPropertyChangeListener(new MainFrame_jSplitPane1_propertyChangeAdapter(this));
// Closing the window also reaches exitApplication through processWindowEvent and the window
// adapter, which ends the program with System.exit.
setDefaultCloseOperation(DISPOSE_ON_CLOSE);
addWindowListener(new MainFrame_this_windowAdapter(this));
saveSettingsOnExitMenuItem.setText("Save Settings on Exit");
saveSettingsNowMenuItem.setText("Save Settings Now");
saveSettingsNowMenuItem.setToolTipText("Save All Settings Now");
saveSettingsNowMenuItem.addActionListener(new MainFrame_menuOptionsSaveSettings_actionAdapter(this));
addComponentListener(new MainFrame_this_componentAdapter(this));
copyAllMenuItem.addActionListener(new MainFrame_menuFileCopyAll_actionAdapter(this));
copySelectionMenuItem.addActionListener(new MainFrame_menuFileCopy_actionAdapter(this));
copyAllButton.addActionListener(new MainFrame_buttonCopyAll_actionAdapter(this));
copyButton.addActionListener(new MainFrame_buttonCopy_actionAdapter(this));
saveButton.addActionListener(new MainFrame_buttonSave_actionAdapter(this));
saveAsMenuItem.addActionListener(new MainFrame_menuFileSaveAs_actionAdapter(this));
saveAllMenuItem.addActionListener(new MainFrame_menuFileSaveAll_actionAdapter(this));
fontMenuItem.addActionListener(new MainFrame_menuOptionsFont_actionAdapter(this));
fontButton.addActionListener(new MainFrame_buttonFont_actionAdapter(this));
textArea.setFont(textFont);
dirTree.setMsgBar(statusLabel);
// loadSettings may select this again from the saveOnExit entry.
saveSettingsOnExitMenuItem.setSelected(false); // settings file may change this later
saveSettingsOnExitMenuItem.setToolTipText("All Setting will be Saved on Exit");
// An oversized location pushes the divider as far right as it will go. loadSettings later sets it
// to the narrowest position or to the saved one.
splitPane.setDividerLocation(99999);
} // initComponents ()
/*_________________________________________________________File Menu Handlers__*/
/**
* Exit menu handler.
* <br><code>MainFrame.java</code>
* @param e <code>ActionEvent</code>.
*/
void fileExit_actionPerformed(ActionEvent e)
{
exitApplication();
} // fileExit_actionPerformed ()
/**
* Checks if <code>Settings</code> are to be saved, then exits.
* <br><code>MainFrame.java</code>
*/
private void exitApplication()
{
if(saveSettingsOnExitMenuItem.isSelected())
{
saveSettings();
}
if(saveDirOnExitMenuItem.isSelected())
{
saveStartDir();
}
System.out.println (" " + ClassConverter.CRLF + "ClassCracker closed" );
System.exit (0);
} // exitApplication ()
/*______________________________________________________Help Menu Handlers__*/
/**
* <b>HELP</b> -> <b>About</b> menu handler.
* <br><code>MainFrame.java</code>
* @param e <code>ActionEvent</code>.
*/
void helpAbout_actionPerformed(ActionEvent e)
{
showAboutBox();
} // helpAbout_actionPerformed ()
/**
* Used when "About" is invoked from <code>menuBar</code>,
* or from accelerator key.
* <br><code>MainFrame.java</code>
*/
private void showAboutBox()
{
MainFrame_AboutBox dlg = new MainFrame_AboutBox(this);
Dimension dlgSize = dlg.getPreferredSize();
Dimension frmSize = this.getSize();
Point loc = this.getLocation();
dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
dlg.setResizable(false);
dlg.show();
} // showAboutBox ()
/**
* Overridden so that we can exit when window is closed.
* <br><code>MainFrame.java</code>
* @param e <code>WindowEvent</code>.
*/
protected void processWindowEvent(WindowEvent e)
{
super.processWindowEvent(e);
if (e.getID() == WindowEvent.WINDOW_CLOSING)
{
fileExit_actionPerformed(null);
}
} // processWindowEvent ()
/**
* Updates file list.
* <br><code>MainFrame.java</code>
* @param e TreeSelectionEvent
*/
void jTree1_valueChanged(TreeSelectionEvent e)
{
// While the tree reloads, its selection events would wipe out fileList and the user's selections.
if(refreshing) return; // ignore events caused by tree refresh
// Repaints at once so the new tree selection shows before the slower file listing.
dirTree.paintImmediately(dirTree.getBounds());
String[] selections = dirTree.getFiles(e);
// A null result leaves the current file list as it is.
if(selections == null) return;
Vector v = new Vector();
// first is some bogus value that can never be a filename
v.addElement(noSelectionText);
for(int i = 0; i < selections.length; i++)
{
if(selections[i].endsWith(".class"))
v.addElement(selections[i]);
} // for i all names in current right-hand directory
fileList.setListData(v);
// Selecting the placeholder, together with the empty selectedFileName, makes updateSelectionState
// take the cleared branch and empty the text and method panes.
fileList.setSelectedIndex(0);
selectedFileName = "";
updateSelectionState();
} // jTree1_valueChanged ()
/**
* Dismantles .class file selected in <code>fileList</code>,
* and updates menu and button enabled state.
* <br><code>MainFrame.java</code>
* @param e <code>ListSelectionEvent</code>.
*/
void jList1_valueChanged(ListSelectionEvent e)
{
if(!fileList.hasFocus()) return;
updateSelectionState();
} // jList1_valueChanged ()
/**
* Dismantles .class file selected in <code>fileList</code>,
* and updates menu and button enabled state.
* <br><code>MainFrame.java</code>
*/
private void updateSelectionState()
{
int[] selectedIndexes = fileList.getSelectedIndices();
// Painted right away so the selection is visible while the disassembly blocks the event thread.
fileList.paintImmediately(fileList.getBounds());
if(selectedIndexes.length == 0 || (selectedIndexes.length == 1 && selectedIndexes[0] == 0))
{
saveAllMenuItem.setEnabled(false);
saveAsMenuItem.setEnabled(false);
printMenuItem.setEnabled(false);
copySelectionMenuItem.setEnabled(false);
copyAllMenuItem.setEnabled(false);
findMenuItem.setEnabled(false);
findNextMenuItem.setEnabled(false);
saveAllButton.setEnabled(false);
saveButton.setEnabled(false);
printButton.setEnabled(false);
copyButton.setEnabled(false);
copyAllButton.setEnabled(false);
findButton.setEnabled(false);
findNextButton.setEnabled(false);
selectedFileName = "";
// clean up display pane
textArea.setText("");
methodList.setListData(new Vector());
statusLabel.setText("");
}
else if(selectedIndexes.length == 1)
{
// The same file is already shown; returning here avoids disassembling it again.
if(((String)fileList.getSelectedValue()).equals(selectedFileName))
{
return;
}
saveAllMenuItem.setEnabled(false);
saveAsMenuItem.setEnabled(true);
printMenuItem.setEnabled(true);
copySelectionMenuItem.setEnabled(true);
copyAllMenuItem.setEnabled(true);
findMenuItem.setEnabled(true);
findNextMenuItem.setEnabled(true);
saveAllButton.setEnabled(false);
saveButton.setEnabled(true);
printButton.setEnabled(true);
copyButton.setEnabled(true);
copyAllButton.setEnabled(true);
findButton.setEnabled(true);
findNextButton.setEnabled(true);
statusLabel.setText(" Disassembling,  please wait...");
// Painted right away, because the label would not otherwise be updated until the blocking
// disassembly returns.
statusLabel.paintImmediately(statusLabel.getBounds());
disassembleSelected();
// The method list is filled only after a successful disassembly. It is sorted in place, so the
// shared methName vector is reordered too, and jList2_valueChanged relies on that same order.
if(hasDisassembly)
{
sortMethodNames(ClassConverter.methName);
methodList.setListData(ClassConverter.methName);
methodList.setSelectedIndex(0);
}
textArea.paintImmediately(textArea.getBounds());
statusLabel.setText("");
statusLabel.paintImmediately(statusLabel.getBounds());
}
else // multiple selections
{
saveAllMenuItem.setEnabled(true);
saveAsMenuItem.setEnabled(false);
printMenuItem.setEnabled(false);
copySelectionMenuItem.setEnabled(false);
copyAllMenuItem.setEnabled(false);
findMenuItem.setEnabled(false);
findNextMenuItem.setEnabled(false);
saveAllButton.setEnabled(true);
saveButton.setEnabled(false);
printButton.setEnabled(false);
copyButton.setEnabled(false);
copyAllButton.setEnabled(false);
findButton.setEnabled(false);
findNextButton.setEnabled(false);
selectedFileName = "";
// clean up display pane
textArea.setText("");
methodList.setListData(new Vector());
}
} // updateSelectionState ()
/*___________________________________________________Disassembly Handlers__*/
/**
* Gets disassembly for file selected in <code>fileList</code>.
* <br><code>MainFrame.java</code>
*/
private void disassembleSelected()
{
try
{
StringBuffer sb = new StringBuffer(1000);
hasDisassembly = false; // reset flag
selectedFileName = (String)fileList.getSelectedValue();
// A null value or the placeholder returns with hasDisassembly false and the text area unchanged.
if(selectedFileName == null || selectedFileName.equals(noSelectionText)) return;
ClassConverter.prt2lang(dirTree.getSelectedDir(), selectedFileName);
sb.setLength(0); // clear it
// The text area is emptied first, so an exception from the loop below leaves it blank instead of
// showing the previous file.
textArea.setText(sb.toString());
sb.append(outputHeader);
int numLines = ClassConverter.out.size();
for (int i = 0; i < numLines; i++)
{
sb.append ((String)ClassConverter.out.elementAt (i));
sb.append (ClassConverter.CRLF);
} // for loop thru lines
sb.append(outputFooter);
textArea.setText(sb.toString());
// The caret goes back to the start, because the find functions search from the caret.
textArea.setCaretPosition(0); // show from beginning (for large text dumps)
hasDisassembly = true;
}
catch (IOException e)
{
statusLabel.setText("");
JOptionPane.showMessageDialog(null, e.getMessage(), " IO Error", JOptionPane.ERROR_MESSAGE);
}
catch (ConversionException ce)
{
statusLabel.setText("");
JOptionPane.showMessageDialog(null, ce.getMessage(), " Disassembly Error", JOptionPane.ERROR_MESSAGE);
}
catch (Exception e)
{
statusLabel.setText("");
JOptionPane.showMessageDialog(null, e.toString(), " General Error", JOptionPane.ERROR_MESSAGE);
}
} // disassembleSelected ()
/**
* Disassembles all selected files and writes the text to a file
* in the subdirectory <code>converted</code>,
* unless <code>saveToSameDir</code> is true.
* <br><code>MainFrame.java</code>
*/
private void saveAllFiles()
{
try
{
String savedDir;
String selectedDir = dirTree.getSelectedDir();
// The original path is kept for reading, because for a zip selection selectedDir is switched to
// its parent for writing.
String selectedDirOriginal = selectedDir;
statusLabel.setText("Disassembling and Saving,  please wait...");
statusLabel.paintImmediately(statusLabel.getBounds());
File selectedFile = new File(selectedDir);
// Output cannot go inside a zip, so it is written next to the zip file.
if(JDirTree.isZip(selectedFile))
{
// we have a .ZIP file selected, use parent directory
selectedDir = selectedFile.getParent();
}
if(saveToSameDir)
{
savedDir = selectedDir;
}
else
{
// Use subdirectory "converted"
savedDir = selectedDir + File.separator + "converted";
// mkdir creates only one level and its result is not checked; a failure shows later as an
// IOException when the file is opened.
File subDir = new File(savedDir);
// if it doesn't exist already
if(!subDir.exists())
{
// create it
subDir.mkdir();
}
}
Object[] selections = fileList.getSelectedValues();
for(int i = 0; i < selections.length; i++)
{
selectedFileName = (String)selections[i];
// The placeholder can be part of a multiple selection and is skipped.
if(selections[i].equals(noSelectionText)) continue;
ClassConverter.prt2lang(selectedDirOriginal, selectedFileName);
File f;
switch(ClassConverter.conversionType)
{
case ClassConverter.JASM:
// The extension is replaced from the last dot. Example: "Foo.class" becomes "Foo.jasm". Every
// listed name ends in ".class", so a dot is always present.
f = new File(savedDir, selectedFileName.substring(0, selectedFileName.lastIndexOf('.')) + ".jasm");
break;
case ClassConverter.JAVA:
f = new File(savedDir, selectedFileName.substring(0, selectedFileName.lastIndexOf('.')) + ".java");
break;
// Any value other than 0 or 1 writes a ".jdump" file.
default: // JDUMP
f = new File(savedDir, selectedFileName.substring(0, selectedFileName.lastIndexOf('.')) + ".jdump");
break;
}
// an entry of an archive sits in its package folders, which the output needs too
f.getParentFile().mkdirs();
FileOutputStream fos = new FileOutputStream(f);
DataOutputStream dos = new DataOutputStream(fos);
// writeBytes keeps only the low byte of each char, so characters above 255 are not written as they
// appear.
dos.writeBytes(outputHeader);
for (int j = 0; j < ClassConverter.out.size (); j++)
{
dos.writeBytes ((String)ClassConverter.out.elementAt (j));
dos.writeBytes (ClassConverter.CRLF);
} // for loop thru lines
dos.writeBytes(outputFooter);
fos.close ();
} // for i -- all selected files
// the text area shows none of them, so the next file selected alone is converted
selectedFileName = "";
statusLabel.setText("");
} // try
catch (IOException e)
{
statusLabel.setText("");
JOptionPane.showMessageDialog(null, e.getMessage(), " IO Error", JOptionPane.ERROR_MESSAGE);
} // catch IO exception
catch (ConversionException ce)
{
statusLabel.setText("");
JOptionPane.showMessageDialog(null, ce.getMessage(), " Disassembly Error", JOptionPane.ERROR_MESSAGE);
} // catch disassembly error
catch (Exception e)
{
statusLabel.setText("");
JOptionPane.showMessageDialog(null, e.toString(), " General Error", JOptionPane.ERROR_MESSAGE);
} // other errors
} // saveAllFiles ()
/*_______________________________________________________Button Handlers__*/
/**
* Exit button handler.
* <br><code>MainFrame.java</code>
* @param e <code>ActionEvent</code>.
*/
void buttonExit_actionPerformed(ActionEvent e)
{
exitApplication();
} // buttonExit_actionPerformed ()
/**
* Settings menu.
* <br><code>MainFrame.java</code>
* @param e <code>ActionEvent</code>.
*/
void menuOptionsSettings_actionPerformed(ActionEvent e)
{
showConversionSettings();
} // menuOptionsSettings_actionPerformed ()
/**
* Settings button handler.
* <br><code>MainFrame.java</code>
* @param e <code>ActionEvent</code>.
*/
void buttonSettings_actionPerformed(ActionEvent e)
{
showConversionSettings();
} // buttonSettings_actionPerformed ()
/**
* Brings up <code>SettingsDialog</code>.
* <br><code>MainFrame.java</code>
*/
private void showConversionSettings()
{
SettingsDialog sd = new SettingsDialog(this, " Conversion Settings", true);
sd.setResizable(false);
sd.pack(); // size and layout components in the dialog box
Dimension dlg = sd.getPreferredSize();
Dimension frm = this.getSize();
Point loc = this.getLocation();
sd.setLocation((frm.width - dlg.width) / 2 + loc.x, (frm.height - dlg.height) / 2 + loc.y);
// refresh dialog box according to current settings
switch(ClassConverter.conversionType)
{
case ClassConverter.DUMP:
sd.radioButtonJDUMP.setSelected(true);
break;
case ClassConverter.JASM:
sd.radioButtonJASM.setSelected(true);
break;
case ClassConverter.JAVA:
sd.radioButtonJAVA.setSelected(true);
break;
default:
break;
}
if(ClassConverter.smartMode) sd.checkBoxSmartAgents.setSelected(true);
else sd.checkBoxSmartAgents.setSelected(false);
if(ClassConverter.diagnosticMode) sd.checkBoxDiagnosticMode.setSelected(true);
else sd.checkBoxDiagnosticMode.setSelected(false);
if(ClassConverter.convertUnprintableNames) sd.checkBoxForcePrintable.setSelected(true);
else sd.checkBoxForcePrintable.setSelected(false);
if(saveToSameDir) sd.radioButtonSame.setSelected(true);
else sd.radioButtonConverted.setSelected(true);
sd.sliderTabSize.setValue(ClassConverter.tabSize);
sd.show();
if(sd.getUpdate()) // dialog has changed settings
{
if(sd.radioButtonJAVA.isSelected())
ClassConverter.conversionType = ClassConverter.JAVA;
else if(sd.radioButtonJASM.isSelected())
ClassConverter.conversionType = ClassConverter.JASM;
else
ClassConverter.conversionType = ClassConverter.DUMP;
// All three icons are reset before one is marked, so only the active mode looks pressed.
dumpButton.setIcon(dumpIcon);
jasmButton.setIcon(jasmIcon);
javaButton.setIcon(javaIcon);
switch(ClassConverter.conversionType)
{
case ClassConverter.DUMP:
dumpButton.setIcon(dumpSelectedIcon);
break;
case ClassConverter.JASM:
jasmButton.setIcon(jasmSelectedIcon);
break;
case ClassConverter.JAVA:
javaButton.setIcon(javaSelectedIcon);
break;
default:
break;
} // switch on conversionType
if(sd.checkBoxSmartAgents.isSelected()) ClassConverter.smartMode = true;
else ClassConverter.smartMode = false;
if(sd.checkBoxForcePrintable.isSelected()) ClassConverter.convertUnprintableNames = true;
else ClassConverter.convertUnprintableNames = false;
if(sd.radioButtonSame.isSelected()) saveToSameDir = true;
else saveToSameDir = false;
if(sd.checkBoxDiagnosticMode.isSelected()) ClassConverter.diagnosticMode = true;
else ClassConverter.diagnosticMode = false;
ClassConverter.tabSize = sd.sliderTabSize.getValue();
// a change in settings may necessitate different disassembly text
selectedFileName = ""; // must be discarded
updateSelectionState(); // to reconvert affected files
}
} // showConversionSettings ()
/**
* <code>saveAllButton</code> handler.
* <br><code>MainFrame.java</code>
* @param e <code>ActionEvent</code>.
*/
void buttonSaveAll_actionPerformed(ActionEvent e)
{
saveAllFiles();
} // buttonSaveAll_actionPerformed ()
/**
* <code>FILE -> Save All </code>
* <br><code>MainFrame.java</code>
* @param e <code>ActionEvent</code>.
*/
void menuFileSaveAll_actionPerformed(ActionEvent e)
{
saveAllFiles();
} // menuFileSaveAll_actionPerformed ()
/**
* <code>FILE -> Printer Settings </code>
* <br><code>MainFrame.java</code>
* @param e <code>ActionEvent</code>.
*/
void menuFilePrintSettings_actionPerformed(ActionEvent e)
{
showPrinterSettings();
} // menuFilePrintSettings_actionPerformed ()
/**
* Brings up <code>PrinterSettingsDialog</code>.
* <br><code>MainFrame.java</code>
*/
private void showPrinterSettings()
{
PrinterSettingsDialog psd = new PrinterSettingsDialog(this, " Print Settings", true);
psd.setResizable(false);
Dimension dlg = psd.getPreferredSize();
Dimension frm = this.getSize();
Point loc = this.getLocation();
psd.setLocation((frm.width - dlg.width) / 2 + loc.x, (frm.height - dlg.height) / 2 + loc.y);
// refresh dialog box according to current settings
if(printer.isWrapLines()) psd.checkBoxWrapLines.setSelected(true);
else psd.checkBoxWrapLines.setSelected(false);
if(printer.isHeadingPage()) psd.checkBoxHeaderPage.setSelected(true);
else psd.checkBoxHeaderPage.setSelected(false);
psd.textFieldLeft.setText(String.valueOf(printer.getLeftMargin()));
psd.textFieldRight.setText(String.valueOf(printer.getRightMargin()));
psd.textFieldTop.setText(String.valueOf(printer.getTopMargin()));
psd.textFieldBottom.setText(String.valueOf(printer.getBottomMargin()));
psd.show();
if(psd.getUpdate())
{
if(psd.checkBoxWrapLines.isSelected()) printer.setWrapLines(true);
else printer.setWrapLines(false);
if(psd.checkBoxHeaderPage.isSelected()) printer.setHeadingPage(true);
else printer.setHeadingPage(false);
printer.setLeftMargin(Float.valueOf(psd.textFieldLeft.getText()).floatValue());
printer.setRightMargin(Float.valueOf(psd.textFieldRight.getText()).floatValue());
printer.setTopMargin(Float.valueOf(psd.textFieldTop.getText()).floatValue());
printer.setBottomMargin(Float.valueOf(psd.textFieldBottom.getText()).floatValue());
}
} // showPrinterSettings ()
/**
* <code>printButton</code> handler.
* <br><code>MainFrame.java</code>
* @param e <code>ActionEvent</code>.
*/
void buttonPrint_actionPerformed(ActionEvent e)
{
printText(textArea);
} // buttonPrint_actionPerformed ()
/**
* <code>printMenuItem</code> handler.
* <br><code>MainFrame.java</code>
* @param e <code>ActionEvent</code>.
*/
void menuFilePrint_actionPerformed(ActionEvent e)
{
printText(textArea);
} // menuFilePrint_actionPerformed ()
/**
* Prints file selected in <code>fileList</code>.
* <br><code>MainFrame.java</code>
* @param txtArea
*/
private void printText(JTextArea txtArea)
{
if(hasDisassembly)
{
try
{
printer.setFont(textFont);
String oldSelection = txtArea.getSelectedText();
// getSelectedText returns null when nothing is selected, so both null and empty mean print all.
if(oldSelection == null || oldSelection.length() == 0)
{
// nothing selected, print all text
printer.print(txtArea.getText(), selectedFileName);
}
else
{
Object[] options =
{
"All text", "Selected text", "Cancel"
};
// "Selected text" is the default button, since a selection exists.
int choice = JOptionPane.showOptionDialog(null,
"What do you want to print?",
" Print Query",
JOptionPane.DEFAULT_OPTION,
JOptionPane.QUESTION_MESSAGE,
null,
options,
options[1]);
if(choice == 0)
{
printer.print(txtArea.getText(), selectedFileName);
}
else if(choice == 1)
{
printer.print(oldSelection, selectedFileName);
}
}
}
catch(IOException ioe)
{
JOptionPane.showMessageDialog(null, "Unable to print file.", " Error", JOptionPane.ERROR_MESSAGE);
}
}
else
{
JOptionPane.showMessageDialog(null, "No file to print!", " Information", JOptionPane.INFORMATION_MESSAGE);
}
} // printText ()
/**
* <code>fontButton</code> handler.
* <br><code>MainFrame.java</code>
* @param e <code>ActionEvent</code>.
*/
void buttonFont_actionPerformed(ActionEvent e)
{
showFontDialog();
} // buttonFont_actionPerformed ()
/**
* <code>Options -> Font</code> menu.
* <br><code>MainFrame.java</code>
* @param e <code>ActionEvent</code>.
*/
void menuOptionsFont_actionPerformed(ActionEvent e)
{
showFontDialog();
} // menuOptionsFont_actionPerformed ()
/**
* Brings up <code>FontsDialog</code>.
* <br><code>MainFrame.java</code>
*/
private void showFontDialog()
{
FontsDialog fd = new FontsDialog(this, " Fonts", true, textFont);
fd.setResizable(false);
Dimension dlg = fd.getPreferredSize();
Dimension frm = this.getSize();
Point loc = this.getLocation();
fd.setLocation((frm.width - dlg.width) / 2 + loc.x, (frm.height - dlg.height) / 2 + loc.y);
fd.show();
if(fd.getUpdate()) // dialog has changed settings
{
// A new Font is built from the dialog's name, style and size, so later changes to tempFont do not
// affect the text area or printing.
textFont = new Font(fd.tempFont.getName(), fd.tempFont.getStyle(), fd.tempFont.getSize());
textArea.setFont(textFont);
}
} // showFontDialog ()
/**
* <code>menuFileSaveAs</code> handler.
* <br><code>MainFrame.java</code>
* @param e <code>ActionEvent</code>.
*/
void menuFileSaveAs_actionPerformed(ActionEvent e)
{
saveAs();
} // menuFileSaveAs_actionPerformed ()
/**
* <code>saveButton</code> handler.
* <br><code>MainFrame.java</code>
* @param e <code>ActionEvent</code>.
*/
void buttonSave_actionPerformed(ActionEvent e)
{
saveAs();
} // buttonSave_actionPerformed ()
/**
* Prompts user for an output file name and saves the text to the file.
* <br><code>MainFrame.java</code>
*/
private void saveAs()
{
try
{
if(hasDisassembly)
{
FileDialog fd = new FileDialog(this, " Save As", FileDialog.SAVE);
fd.setDirectory(dirTree.getSelectedDir());
switch(ClassConverter.conversionType)
{
case ClassConverter.DUMP:
// Example: "Foo.class" is offered as "Foo.jdump".
fd.setFile(selectedFileName.substring(0, selectedFileName.lastIndexOf('.')) + ".jdump");
break;
case ClassConverter.JASM:
fd.setFile(selectedFileName.substring(0, selectedFileName.lastIndexOf('.')) + ".jasm");
break;
case ClassConverter.JAVA:
fd.setFile(selectedFileName.substring(0, selectedFileName.lastIndexOf('.')) + ".java");
break;
default:
break;
}
fd.show();
if(fd.getFile() != null)
{
File f = new File(fd.getDirectory(), fd.getFile());
FileOutputStream fos = new FileOutputStream(f);
DataOutputStream dos = new DataOutputStream(fos);
dos.writeBytes(outputHeader);
for(int j = 0; j < ClassConverter.out.size(); j++)
{
dos.writeBytes((String)ClassConverter.out.elementAt(j));
dos.writeBytes(ClassConverter.CRLF);
} // write all lines
dos.writeBytes(outputFooter);
fos.close();
}
}
else
{
JOptionPane.showMessageDialog(null, "No file to save!", " Information", JOptionPane.INFORMATION_MESSAGE);
}
}
catch(IOException ioe)
{
JOptionPane.showMessageDialog(null, ioe.getMessage(), " IO Error", JOptionPane.ERROR_MESSAGE);
}
} // saveAs ()
/**
* Copy selection button handler.
* <br><code>MainFrame.java</code>
* @param e <code>ActionEvent</code>.
*/
void buttonCopy_actionPerformed(ActionEvent e)
{
copySelection();
} // buttonCopy_actionPerformed ()
/**
* Copy all to clipboard button handler.
* <br><code>MainFrame.java</code>
* @param e <code>ActionEvent</code>.
*/
void buttonCopyAll_actionPerformed(ActionEvent e)
{
copyAll();
} // buttonCopyAll_actionPerformed ()
/**
* Copy selection to clipboard menu handler.
* <br><code>MainFrame.java</code>
* @param e <code>ActionEvent</code>.
*/
void menuFileCopy_actionPerformed(ActionEvent e)
{
copySelection();
} // menuFileCopy_actionPerformed ()
/**
* Copy all to clipboard menu handler.
* <br><code>MainFrame.java</code>
* @param e <code>ActionEvent</code>.
*/
void menuFileCopyAll_actionPerformed(ActionEvent e)
{
copyAll();
} // menuFileCopyAll_actionPerformed ()
/**
* Copies selected text to clipboard.
* <br><code>MainFrame.java</code>
*/
private void copySelection()
{
Clipboard clipboard = this.getToolkit().getSystemClipboard();
String s = textArea.getSelectedText();
// With no selection s is null; it is passed to StringSelection as is.
clipboard.setContents(new StringSelection(s), null);
} // copySelection ()
/**
* Copies all text to clipboard.
* <br><code>MainFrame.java</code>
*/
private void copyAll()
{
Clipboard clipboard = this.getToolkit().getSystemClipboard();
String s = textArea.getText();
clipboard.setContents(new StringSelection(s), null);
} // copyAll ()
/**
* Resize all components.
* <br><code>MainFrame.java</code>
* @param e <code>ComponentEvent</code>.
*/
void this_componentResized(ComponentEvent e)
{
resizeMainFrame();
} // this_componentResized ()
/**
* Do all window resizing work.
* <br><code>MainFrame.java</code>
*/
void resizeMainFrame()
{
// windowSize must be set already; loadSettings does this before the first resize.
int prevW = windowSize.width;
Point currPoint = this.getLocationOnScreen();
Dimension currSize = this.getSize();
Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
int newPos;
if(pendingDividerLocation == 0)
{
newPos = (splitPane.getDividerLocation() * currSize.width) / prevW;
}
else
{
newPos = pendingDividerLocation;
pendingDividerLocation = 0; // it's being serviced
}
// The divider is never left of the tab panel's minimum width plus one pixel. Example: a minimum of
// 185 means at least 186.
if(newPos < leftTabs.getMinimumSize().width + 1)
{
newPos = leftTabs.getMinimumSize().width + 1;
}
splitPane.setDividerLocation(newPos);
// only remember the layout while the window lies fully inside the screen
if(currPoint.x > 0 && currPoint.y > 0 && currSize.width < screenSize.width && currSize.height < screenSize.height)
{
dividerLocation = newPos;
windowSize = currSize;
}
else
{
pendingDividerLocation = dividerLocation;
}
} // resizeMainFrame ()
/*_________________________________________________SaveSettings Menu Handler__*/
/**
* Save <code>Settings</code>.
* <br><code>MainFrame.java</code>
* @param e <code>ActionEvent</code>.
*/
void menuOptionsSaveSettings_actionPerformed(ActionEvent e)
{
saveSettings();
} // menuOptionsSaveSettings_actionPerformed ()
/**
* Saves all settings to <code>ClassCracker.properties</code> settings file.
* <br><code>MainFrame.java</code>
*/
private void saveSettings()
{
try
{
FileOutputStream fos = new FileOutputStream("ClassCracker.properties");
DataOutputStream dos = new DataOutputStream(fos);
dos.writeBytes("ClassCracker 3" + ClassConverter.CRLF + ClassConverter.CRLF);
dos.writeBytes("Decompiler Settings:" + ClassConverter.CRLF);
dos.writeBytes("mode=" + Integer.toString(ClassConverter.conversionType) + ClassConverter.CRLF);
dos.writeBytes("tabSize=" + Integer.toString(ClassConverter.tabSize) + ClassConverter.CRLF);
dos.writeBytes("sameDir=" + (new Boolean(saveToSameDir)).toString() + ClassConverter.CRLF);
dos.writeBytes("smartMode=" + (new Boolean(ClassConverter.smartMode)).toString() + ClassConverter.CRLF);
dos.writeBytes("forcePrintable=" + (new Boolean(ClassConverter.convertUnprintableNames)).toString() + ClassConverter.CRLF);
dos.writeBytes("javaLang=" + (new Boolean(ClassConverter.javaLang)).toString() + ClassConverter.CRLF);
dos.writeBytes("removeReturns=" + (new Boolean(ClassConverter.removeReturns)).toString() + ClassConverter.CRLF);
dos.writeBytes("localVariables=" + (new Boolean(ClassConverter.localVariables)).toString() + ClassConverter.CRLF);
dos.writeBytes("declaredExceptions=" + (new Boolean(ClassConverter.declaredExceptions)).toString() + ClassConverter.CRLF);
dos.writeBytes("stringConcatOperator=" + (new Boolean(ClassConverter.stringConcatOperator)).toString() + ClassConverter.CRLF);
dos.writeBytes(ClassConverter.CRLF + "Font Settings:" + ClassConverter.CRLF);
dos.writeBytes("fontName=" + textFont.getName() + ClassConverter.CRLF);
dos.writeBytes("fontStyle=" + Integer.toString(textFont.getStyle()) + ClassConverter.CRLF);
dos.writeBytes("fontSize=" + Integer.toString(textFont.getSize()) + ClassConverter.CRLF);
dos.writeBytes(ClassConverter.CRLF + "Printer Settings:" + ClassConverter.CRLF);
dos.writeBytes("wrapLines=" + (new Boolean(printer.isWrapLines())).toString() + ClassConverter.CRLF);
dos.writeBytes("headingPage=" + (new Boolean(printer.isHeadingPage())).toString() + ClassConverter.CRLF);
dos.writeBytes("leftMargin=" + String.valueOf(printer.getLeftMargin()) + ClassConverter.CRLF);
dos.writeBytes("rightMargin=" + String.valueOf(printer.getRightMargin()) + ClassConverter.CRLF);
dos.writeBytes("topMargin=" + String.valueOf(printer.getTopMargin()) + ClassConverter.CRLF);
dos.writeBytes("bottomMargin=" + String.valueOf(printer.getBottomMargin()) + ClassConverter.CRLF);
dos.writeBytes(ClassConverter.CRLF + "Main Window Settings:" + ClassConverter.CRLF);
// windowLocation and windowSize are set by loadSettings, so saving must not happen before it has
// run.
dos.writeBytes("locX=" + String.valueOf(windowLocation.x) + ClassConverter.CRLF);
dos.writeBytes("locY=" + String.valueOf(windowLocation.y) + ClassConverter.CRLF);
dos.writeBytes("width=" + String.valueOf(windowSize.width) + ClassConverter.CRLF);
dos.writeBytes("height=" + String.valueOf(windowSize.height) + ClassConverter.CRLF);
dos.writeBytes("divider=" + String.valueOf(dividerLocation) + ClassConverter.CRLF);
dos.writeBytes("saveOnExit=" + (new Boolean(saveSettingsOnExitMenuItem.isSelected())).toString() + ClassConverter.CRLF);
dos.writeBytes("saveDirOnExit=" + (new Boolean(saveDirOnExitMenuItem.isSelected())).toString() + ClassConverter.CRLF);
dos.writeBytes("lookAndFeel=" + Integer.toString(lookAndFeelIndex) + ClassConverter.CRLF);
fos.close();
}
catch(IOException e)
{
JOptionPane.showMessageDialog(null, e.getMessage(), " IO Error", JOptionPane.ERROR_MESSAGE);
}
} // saveSettings ()
/**
* Loads settings from <code>ClassCracker.properties</code> settings file.
* <br><code>MainFrame.java</code>
*/
void loadSettings()
{
// The position of each name is the case number in the switch below, so both must change together.
String[] tokens =
{
"mode", "tabSize", "sameDir", "smartMode", "forcePrintable", "javaLang", "removeReturns",
"localVariables", "declaredExceptions", "stringConcatOperator", "fontName", "fontStyle", "fontSize",
"wrapLines", "headingPage", "leftMargin", "rightMargin", "topMargin", "bottomMargin", "locX",
"locY", "width", "height", "divider", "saveOnExit", "saveDirOnExit", "lookAndFeel"
};
pendingDividerLocation = 0;
// resizeMainFrame divides by windowSize.width, so it needs a value before the first resize event.
windowSize = this.getSize(); // for the first time
boolean noSettings = false;
Vector v = new Vector ();
try
{
FileInputStream fis = new FileInputStream("ClassCracker.properties");
BufferedReader br = new BufferedReader(new InputStreamReader(fis));
try
{
String currLine;
while((currLine = br.readLine()) != null) v.addElement(currLine);
}
catch(EOFException eofe)
{
noSettings = true;
}
fis.close();
}
catch(IOException ioe) // no file, use defaults
{
noSettings = true;
}
String token;
String field;
int equalPos;
String fontName = null;
String fontStyle = null;
String fontSize = null;
// -1 means "not in the file"; the current window values are used for those below.
int locX = -1;
int locY = -1;
int width = -1;
int height = -1;
int x = -1;
if(!noSettings)
{
for(int i = 0; i < v.size(); i++)
{
String line = (String)v.elementAt(i);
if((equalPos = line.indexOf('=')) < 0) continue; // comments and garbage discarded
token = line.substring(0, equalPos).trim();
if(token.length() == 0) continue; // no token, discard
field = line.substring(equalPos + 1).trim();
if(field.length() == 0) continue; // no field, discard
int j;
for(j = 0; j < tokens.length; j++)
{
if(token.equals(tokens[j]))
{
break; // break on match
}
}
// A token that is not found leaves j equal to tokens.length and falls to default.
switch(j)
{
case 0: // mode
ClassConverter.conversionType = Integer.parseInt(field);
break;
case 1: // tabSize
ClassConverter.tabSize = Integer.parseInt(field);
break;
case 2: // sameDir
saveToSameDir = Boolean.valueOf(field).booleanValue();
break;
case 3: // smartMode
ClassConverter.smartMode = Boolean.valueOf(field).booleanValue();
break;
case 4: // forcePrintable
ClassConverter.convertUnprintableNames = Boolean.valueOf(field).booleanValue();
break;
case 5: // javaLang
ClassConverter.javaLang = Boolean.valueOf(field).booleanValue();
// javaLang also sets the three qualify flags to its opposite.
if(ClassConverter.javaLang)
{
ClassConverter.qualifyClass = false;
ClassConverter.qualifySuperClass = false;
ClassConverter.qualifySelf = false;
}
else
{
ClassConverter.qualifyClass = true;
ClassConverter.qualifySuperClass = true;
ClassConverter.qualifySelf = true;
}
break;
case 6: // removeReturns
ClassConverter.removeReturns = Boolean.valueOf(field).booleanValue();
break;
case 7: // localVariables
ClassConverter.localVariables = Boolean.valueOf(field).booleanValue();
break;
case 8: // declaredExceptions
ClassConverter.declaredExceptions = Boolean.valueOf(field).booleanValue();
break;
case 9: // stringConcatOperator
ClassConverter.stringConcatOperator = Boolean.valueOf(field).booleanValue();
break;
case 10: // fontName
fontName = field;
break;
case 11: // fontStyle
fontStyle = field;
break;
case 12: // fontSize
fontSize = field;
break;
case 13: // wrapLines
printer.setWrapLines(Boolean.valueOf(field).booleanValue());
break;
case 14: // headingPage
printer.setHeadingPage(Boolean.valueOf(field).booleanValue());
break;
case 15: // leftMargin
printer.setLeftMargin(Float.valueOf(field).floatValue());
break;
case 16: // rightMargin
printer.setRightMargin(Float.valueOf(field).floatValue());
break;
case 17: // topMargin
printer.setTopMargin(Float.valueOf(field).floatValue());
break;
case 18: // bottomMargin
printer.setBottomMargin(Float.valueOf(field).floatValue());
break;
case 19: // locX
locX = Integer.parseInt(field);
break;
case 20: // locY
locY = Integer.parseInt(field);
break;
case 21: // width
width = Integer.parseInt(field);
break;
case 22: // height
height = Integer.parseInt(field);
break;
case 23: // divider
// The divider is not applied here, because the look and feel and the window size below change the
// layout first.
pendingDividerLocation = Integer.parseInt(field);
break;
case 24: // saveOnExit
saveSettingsOnExitMenuItem.setSelected(Boolean.valueOf(field).booleanValue());
break;
case 25: // saveDirOnExit
saveDirOnExitMenuItem.setSelected(Boolean.valueOf(field).booleanValue());
break;
case 26: // lookAndFeel
lookAndFeelIndex = Integer.parseInt(field);
break;
default:
break;
}
} // for all lines of settings file
}
// The look and feel comes first, because it resets the tab panel's minimum width that the divider
// clamps use.
changeLookAndFeel();
setMode(); // refresh icons for conversion mode
if(fontName == null)
{
fontName = textFont.getName();
}
if(fontStyle == null)
{
fontStyle = Integer.toString(textFont.getStyle());
}
if(fontSize == null)
{
fontSize = Integer.toString(textFont.getSize());
}
// getLocationOnScreen needs the frame to be showing; changeLookAndFeel made it visible just above.
if(locX < 0) locX = this.getLocationOnScreen().x;
if(locY < 0) locY = this.getLocationOnScreen().y;
if(width < 0) width = this.getSize().width;
if(height < 0) height = this.getSize().height;
if(x < 0) x = v.size();
// start with the narrowest divider position; a saved divider is applied below
splitPane.setDividerLocation(leftTabs.getMinimumSize().width + 1);
dividerLocation = splitPane.getDividerLocation();
windowLocation = this.getLocationOnScreen();
// The font strings are parsed here, so a non-numeric style or size throws NumberFormatException.
textFont = new Font(fontName, Integer.parseInt(fontStyle), Integer.parseInt(fontSize));
textArea.setFont(textFont);
windowSize = new Dimension(width, height);
this.setLocation(locX, locY);
this.setSize(width, height);
// A saved divider is applied only if it differs from the current one, and is clamped to the
// minimum width plus one pixel first.
if(pendingDividerLocation != 0 && pendingDividerLocation != dividerLocation)
{
if(pendingDividerLocation < leftTabs.getMinimumSize().width + 1)
{
pendingDividerLocation = leftTabs.getMinimumSize().width + 1;
}
splitPane.setDividerLocation(pendingDividerLocation);
dividerLocation = pendingDividerLocation;
pendingDividerLocation = 0;
}
} // loadSettings ()
/**
* Window closing handler.
* <br><code>MainFrame.java</code>
* @param e <code>WindowEvent</code>.
*/
void this_windowClosing(WindowEvent e)
{
exitApplication();
} // this_windowClosing ()
/*_____________________________________________________Miscellaneous Methods__*/
/**
* Saves the divider location after a change of the split pane.
* <br><code>MainFrame.java</code>
* @param e <code>PropertyChangeEvent</code>.
*/
void jSplitPane1_propertyChange(PropertyChangeEvent e)
{
// getLocationOnScreen fails on a window that is not showing.
if(!this.isVisible()) return;
Point currPoint = this.getLocationOnScreen();
Dimension currSize = this.getSize();
Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
// only remember the layout while the window lies fully inside the screen
if(currPoint.x > 0 && currPoint.y > 0 && currSize.width < screenSize.width && currSize.height < screenSize.height)
{
dividerLocation = splitPane.getDividerLocation();
}
} // jSplitPane1_propertyChange ()
/**
* Saves last successful new location after a move.
* <br><code>MainFrame.java</code>
* @param e <code>ComponentEvent</code>.
*/
void this_componentMoved(ComponentEvent e)
{
if(!this.isVisible()) return;
Point currPoint = this.getLocationOnScreen();
Dimension currSize = this.getSize();
Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
// only remember the location while the window lies fully inside the screen
if(currPoint.x > 0 && currPoint.y > 0 && currSize.width < screenSize.width && currSize.height < screenSize.height)
{
windowLocation = currPoint;
}
} // this_componentMoved ()
/**
* Handles <code>ListSelectionEvent</code> associated with <code>methodList</code>.
* <br><code>MainFrame.java</code>
* @param e <code>ListSelectionEvent</code>.
*/
void jList2_valueChanged(ListSelectionEvent e)
{
// Only user clicks count; the setSelectedIndex(0) in updateSelectionState does not move the caret.
if(!methodList.hasFocus()) return;
int index = methodList.getSelectedIndex();
if(index < 0) return; // a cleared selection (setListData, Ctrl+click) has no line to show
if(index == 0)
{
textArea.setCaretPosition(0);
}
else
{
String text = textArea.getText();
// The index must match the order of methName, which sortMethodNames and methodList share.
int p1 = text.indexOf((String)ClassConverter.methName.elementAt(index));
try
{
textArea.getCaret().setSelectionVisible(true);
int startPos = textArea.getLineStartOffset(textArea.getLineOfOffset(p1));
int endPos = textArea.getLineEndOffset(textArea.getLineOfOffset(p1));
// put the caret at the line end first, then select back to the line start
textArea.setCaretPosition(endPos);
textArea.moveCaretPosition(startPos);
}
catch(BadLocationException ble)
{
}
}
} // jList2_valueChanged ()
/**
* Sorts method names vector.
* <br><code>MainFrame.java</code>
* @param v
*/
private void sortMethodNames(Vector v)
{
Vector hc = new Vector();
for(int i = 0; i < v.size(); i++)
{
hc.addElement(((String)v.elementAt(i)).toLowerCase());
}
// For an empty vector high is -1, and quickSort returns at once.
quickSort(hc, 0, hc.size() - 1, v);
} // sortMethodNames ()
/**
* Sorts vector in lexicographical order, comparisons ignore case.
* <br><code>MainFrame.java</code>
* @param hc hidden compare vector
* @param low0 lower limit
* @param high0 higher limit
* @param v
*/
private void quickSort(Vector hc, int low0, int high0, Vector v)
{
int high = high0;
int low = low0;
if(low >= high)
{
return;
}
swap(hc, low, (low + high) / 2, v);
int middle = low;
for(int i = low + 1; i <= high; i++)
{
if(((String)hc.elementAt(i)).compareTo((String)hc.elementAt(low)) < 0)
{
middle++;
swap(hc, middle, i, v);
}
} // for i
swap(hc, low, middle, v);
quickSort(hc, low, middle - 1, v);
quickSort(hc, middle + 1, high, v);
} // quickSort ()
/**
* Swaps elements in a vector
* <br><code>MainFrame.java</code>
* @param hc hidden compare vector
* @param x
* @param y
* @param v
*/
private void swap(Vector hc, int x, int y, Vector v)
{
String name = (String)hc.elementAt(x);
hc.setElementAt(hc.elementAt(y), x);
hc.setElementAt(name, y);
name = (String)v.elementAt(x);
v.setElementAt(v.elementAt(y), x);
v.setElementAt(name, y);
} // swap ()
/**
* Search for text.
* <br><code>MainFrame.java</code>
* @param e <code>ActionEvent</code>.
*/
void menuFind_actionPerformed(ActionEvent e)
{
showFindDialog();
} // menuFind_actionPerformed ()
/**
* Brings up <code>FindDialog</code>.
* <br><code>MainFrame.java</code>
*/
private void showFindDialog()
{
if(hasDisassembly)
{
FindDialog fd = new FindDialog(this, " Find Text", true);
fd.setResizable(false);
Dimension dlg = fd.getPreferredSize();
Dimension frm = this.getSize();
Point loc = this.getLocation();
fd.setLocation((frm.width - dlg.width) / 2 + loc.x, (frm.height - dlg.height) / 2 + loc.y);
if(searchCaseSensitive)
{
fd.jCheckBox1.setSelected(true);
}
else
{
fd.jCheckBox1.setSelected(false);
}
// searchText is null before the first search; the field then starts empty.
fd.jTextField1.setText(searchText);
fd.show();
if(fd.getUpdate())
{
// dialog has changed settings
if(fd.jCheckBox1.isSelected())
{
searchCaseSensitive = true;
}
else
{
searchCaseSensitive = false;
}
searchText = (fd.jTextField1.getText());
// new String fails on a null searchText, so findNext needs a search from this dialog first.
String key = new String(searchText);
// Searching from the caret moves forward; after select the caret sits at the end of the match, so
// the next search continues past it.
int offset = textArea.getCaretPosition();
String searchString = textArea.getText();
if(!searchCaseSensitive)
{
searchString = searchString.toLowerCase();
key = key.toLowerCase();
}
textArea.getCaret().setSelectionVisible(true);
int p1 = searchString.indexOf(key, offset);
if(p1 >= 0)
{
textArea.select(p1, p1 + key.length());
}
else
{
// not found after the caret, search again from the start
int p2 = searchString.indexOf(key, p1);
if(p2 == -1)
{
JOptionPane.showMessageDialog(null, "Text not found!", " Information", JOptionPane.INFORMATION_MESSAGE);
}
else
{
textArea.select(p2, p2 + key.length());
}
}
}
}
else
{
JOptionPane.showMessageDialog(null, "Nothing to search!", " Information", JOptionPane.INFORMATION_MESSAGE);
}
} // showFindDialog ()
/**
* Search for text again.
* <br><code>MainFrame.java</code>
* @param e <code>ActionEvent</code>.
*/
void menuFindNext_actionPerformed(ActionEvent e)
{
findNext();
} // menuFindNext_actionPerformed ()
/**
* Finds next occurrence of specified text.
* <br><code>MainFrame.java</code>
*/
private void findNext()
{
if(hasDisassembly)
{
String key = new String(searchText);
int offset = textArea.getCaretPosition();
String searchString = textArea.getText();
if(!searchCaseSensitive)
{
searchString = searchString.toLowerCase();
key = key.toLowerCase();
}
textArea.getCaret().setSelectionVisible(true);
int p1 = searchString.indexOf(key, offset);
if(p1 >= 0)
{
textArea.select(p1, p1 + key.length());
}
else
{
// not found after the caret, search again from the start
int p2 = searchString.indexOf(key, p1);
if(p2 == -1)
{
JOptionPane.showMessageDialog(null, "Text not found!", " Information", JOptionPane.INFORMATION_MESSAGE);
}
else
{
textArea.select(p2, p2 + key.length());
}
}
}
else
{
JOptionPane.showMessageDialog(null, "Nothing to search!", " Information", JOptionPane.INFORMATION_MESSAGE);
}
} // findNext ()
/**
* Search for text handler.
* <br><code>MainFrame.java</code>
* @param e <code>ActionEvent</code>.
*/
void buttonFind_actionPerformed(ActionEvent e)
{
showFindDialog();
} // buttonFind_actionPerformed ()
/**
* Search for text again.
* <br><code>MainFrame.java</code>
* @param e <code>ActionEvent</code>.
*/
void buttonFindNext_actionPerformed(ActionEvent e)
{
findNext();
} // buttonFindNext_actionPerformed ()
/**
* JDUMP button.
* <br><code>MainFrame.java</code>
* @param e <code>ActionEvent</code>.
*/
void buttonDump_actionPerformed(ActionEvent e)
{
dumpButton.setIcon(dumpSelectedIcon);
jasmButton.setIcon(jasmIcon);
javaButton.setIcon(javaIcon);
ClassConverter.conversionType = ClassConverter.DUMP;
// all files to be converted
selectedFileName = ""; // must be discarded
updateSelectionState(); // to reconvert affected files
} // buttonDump_actionPerformed ()
/**
* JASM button.
* <br><code>MainFrame.java</code>
* @param e <code>ActionEvent</code>.
*/
void buttonJasm_actionPerformed(ActionEvent e)
{
dumpButton.setIcon(dumpIcon);
jasmButton.setIcon(jasmSelectedIcon);
javaButton.setIcon(javaIcon);
ClassConverter.conversionType = ClassConverter.JASM;
// all files to be converted
selectedFileName = ""; // must be discarded
updateSelectionState(); // to reconvert affected files
} // buttonJasm_actionPerformed ()
/**
* JAVA button.
* <br><code>MainFrame.java</code>
* @param e <code>ActionEvent</code>.
*/
void buttonJava_actionPerformed(ActionEvent e)
{
dumpButton.setIcon(dumpIcon);
jasmButton.setIcon(jasmIcon);
javaButton.setIcon(javaSelectedIcon);
ClassConverter.conversionType = ClassConverter.JAVA;
// all files to be converted
selectedFileName = ""; // must be discarded
updateSelectionState(); // to reconvert affected files
} // buttonJava_actionPerformed ()
/**
* <code>menuFileRefresh</code> handler.
* <br><code>MainFrame.java</code>
* @param e <code>ActionEvent</code>.
*/
void menuFileRefresh_actionPerformed(ActionEvent e)
{
refreshTree();
} // menuFileRefresh_actionPerformed ()
/**
* Refreshes directory tree.
* <br><code>MainFrame.java</code>
*/
private void refreshTree()
{
try
{
refreshing = true; // otherwise fileList gets updated and selections are lost!
dirTree.reload();
dirTree.fillTree();
selectStartDirectory();
refreshing = false;
}
catch(Exception e)
{
e.printStackTrace();
}
} // refreshTree ()
/**
* Gets the Tree to select <code>startDir</code>
* <br><code>MainFrame.java</code>
*/
void selectStartDirectory()
{
dirTree.selectStartDirectory();
} // selectStartDirectory ()
/**
* Sets current directory as new startDir, and saves it to disk.
* <br><code>MainFrame.java</code>
* @param e <code>ActionEvent</code>.
*/
void menuOptionsSaveStartDir_actionPerformed(ActionEvent e)
{
saveStartDir();
} // menuOptionsSaveStartDir_actionPerformed ()
/**
* Sets current directory as new <i>startDir</i> and saves it to disk.
* <br><code>MainFrame.java</code>
*/
void saveStartDir()
{
ClassCracker.startDir = dirTree.getSelectedDir();
dirTree.setStartDirectory(ClassCracker.startDir);
try
{
FileOutputStream fos = new FileOutputStream("ClassCracker.start");
DataOutputStream dos = new DataOutputStream(fos);
dos.writeBytes(ClassCracker.startDir + ClassConverter.CRLF);
fos.close();
}
catch(IOException e)
{
JOptionPane.showMessageDialog(null, e.getMessage(), " IO Error", JOptionPane.ERROR_MESSAGE);
}
} // saveStartDir ()
/**
* Forces change in Look & Feel.
* <br><code>MainFrame.java</code>
*/
void changeLookAndFeel()
{
if(lookAndFeelIndex == 1)
{
// The Metal theme is set before the UI update so the new size takes effect.
MetalLookAndFeel.setCurrentTheme(new SteelTheme(10));
dirTree.setFont(new Font("Dialog", Font.BOLD, 10));
fileList.setFont(new Font("Dialog", Font.BOLD, 10));
methodList.setFont(new Font("Dialog", Font.BOLD, 10));
statusLabel.setFont(new Font("Dialog", Font.BOLD, 10));
}
else
{
MetalLookAndFeel.setCurrentTheme(new SteelTheme(12));
dirTree.setFont(new Font("Dialog", Font.BOLD, 12));
fileList.setFont(new Font("Dialog", Font.BOLD, 12));
methodList.setFont(new Font("Dialog", Font.BOLD, 12));
statusLabel.setFont(new Font("Dialog", Font.BOLD, 12));
}
try
{
UIManager.setLookAndFeel(lookAndFeelNames[lookAndFeelIndex]);
SwingUtilities.updateComponentTreeUI(this);
}
catch(Exception e)
{
}
// The tabs must be laid out in the new UI before their bounds can be read.
setVisible(true); // refresh the tabs in the new UI
// widen the left panel to fit all tab titles, then restore the old divider
int div = 2 + leftTabs.getBoundsAt(0).width + leftTabs.getBoundsAt(1).width + leftTabs.getBoundsAt(2).width + 8 + 2;
int oldDiv = splitPane.getDividerLocation();
splitPane.setDividerLocation(div);
setVisible(true);
int width = 2 + leftTabs.getBoundsAt(0).width + leftTabs.getBoundsAt(1).width + leftTabs.getBoundsAt(2).width + 8;
leftTabs.setPreferredSize(new Dimension(width, leftTabs.getPreferredSize().height));
leftTabs.setMinimumSize(new Dimension(width, leftTabs.getMinimumSize().height));
// The divider the user had is restored after the new minimum width is set.
splitPane.setDividerLocation(oldDiv);
} // changeLookAndFeel ()
/**
* Select Look & Feel menu.
* <br><code>MainFrame.java</code>
* @param e <code>ActionEvent</code>.
*/
void menuOptionsLookNFeel_actionPerformed(ActionEvent e)
{
setLookNFeel();
resizeMainFrame();
} // menuOptionsLookNFeel_actionPerformed ()
/**
* Brings up <code>LookNFeelDialog</code> and applies the chosen Look & Feel.
* <br><code>MainFrame.java</code>
*/
void setLookNFeel()
{
LookNFeelDialog lnf = new LookNFeelDialog(this, " Look & Feel", true);
lnf.setResizable(false);
Dimension dlg = lnf.getPreferredSize();
Dimension frm = this.getSize();
Point loc = this.getLocation();
lnf.setLocation((frm.width - dlg.width) / 2 + loc.x, (frm.height - dlg.height) / 2 + loc.y);
// refresh dialog box according to current settings
switch(lookAndFeelIndex)
{
case 0:
lnf.jRadioButton1.setSelected(true);
break;
case 1:
lnf.jRadioButton2.setSelected(true);
break;
case 2:
lnf.jRadioButton3.setSelected(true);
break;
case 3:
lnf.jRadioButton4.setSelected(true);
break;
case 4:
lnf.jRadioButton5.setSelected(true);
break;
default:
break;
}
lnf.show();
if(lnf.getUpdate())
{
// update Look&Feel
if(lnf.jRadioButton1.isSelected()) lookAndFeelIndex = 0;
else if(lnf.jRadioButton2.isSelected()) lookAndFeelIndex = 1;
else if(lnf.jRadioButton3.isSelected()) lookAndFeelIndex = 2;
else if(lnf.jRadioButton4.isSelected()) lookAndFeelIndex = 3;
else if(lnf.jRadioButton5.isSelected()) lookAndFeelIndex = 4;
changeLookAndFeel();
}
} // setLookNFeel ()
} // public class MainFrame extends javax.swing.JFrame
