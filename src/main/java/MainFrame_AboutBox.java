/*
 * Builds a modal about dialog that shows a product line with the running Java version, an icon
 * read from a jar archive, and up to four lines of text read from a file in the working directory.
 * The constructor runs initComponents to load the icon and lay out the labels, packs the window,
 * then reads the file into the label fields and sets their text. The OK button and the window
 * close box both end in closeDialog, which disposes the dialog.
 */
import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class MainFrame_AboutBox extends JDialog implements ActionListener {
	  private JPanel mainPanel = new JPanel();
	  private JPanel topPanel = new JPanel();
	  private JPanel buttonPanel = new JPanel();
	  private JPanel imagePanel = new JPanel();
	  private JPanel textPanel = new JPanel();
	  private JButton okButton = new JButton();
	  private JLabel imageLabel = new JLabel();
	  private ImageIcon aboutIcon;
	  private JLabel productLabel = new JLabel();
	  private JLabel serialLabel = new JLabel();
	  private JLabel nameLabel = new JLabel();
	  private JLabel licenseLabel = new JLabel();
	  private JLabel idLabel = new JLabel();
	  private JLabel blankLabel1 = new JLabel();
	  private JLabel blankLabel2 = new JLabel();
	  private BorderLayout mainLayout = new BorderLayout();
	  private FlowLayout imageFlowLayout = new FlowLayout();
	  private FlowLayout buttonFlowLayout = new FlowLayout();
	  /**
	   * The constructor appends the java.version property to this prefix before initComponents
	   * copies it into productLabel, so the append has to come first.
	   */
	  private String versionText = "ClassCracker 3.01  on Java ";
	  /**
	   * These four values come from the file's first four lines; any line the file lacks leaves
	   * its value null, and the label then shows no text.
	   */
	  private String nameValue;
	  private String serialValue;
	  private String licenseValue;
	  private String idValue;

	public MainFrame_AboutBox(Frame parent) {
    super(parent);
    // Lets processWindowEvent receive window events although no WindowListener is registered.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
	    javaVersion = System.getProperty("java.version");
	    versionText +=  javaVersion;
      initComponents();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    pack();
	  // registration info...
    try {
	    // The relative name resolves against the working directory; if the file cannot be opened,
	    // the IOException handler returns before any label text is set.
	    FileInputStream fstream = new FileInputStream("CC300.tid");
			// Convert file input stream to reader, get buffered reader
	    BufferedReader br = new BufferedReader(new InputStreamReader(fstream));
			String strLine;
			try {
				// Lines map by position: first to the ID label with an "ID:  " prefix, then name,
				// serial and license; a two-line file fills only ID and name, and lines past the
				// fourth are ignored.
				if ((strLine = br.readLine()) != null) {
					idValue = "ID:  " + strLine;
				}
				if ((strLine = br.readLine()) != null) {
					nameValue = strLine;
				}
				if ((strLine = br.readLine()) != null) {
					serialValue = strLine;
				}
				if ((strLine = br.readLine()) != null) {
					licenseValue = strLine;
				}
	    }
	    catch (EOFException eof) {
	    }
 	    fstream.close();
    }
	  catch (IOException ex) {
	    return;
  	  }
		// This runs after pack, but each label has a fixed preferred size, so the text read here
		// does not change the window size.
		nameLabel.setText(nameValue);
		serialLabel.setText(serialValue);
		licenseLabel.setText(licenseValue);
		idLabel.setText(idValue);
  }

  private void initComponents() throws Exception {
		try {
		  // The entry's bytes are read fully into an array sized from the entry, then turned into
		  // an icon; on an IOException aboutIcon stays null and imageLabel shows no image.
		  ZipFile zipFile = new ZipFile("ClassCracker.jar");
		  ZipEntry zipEntry = zipFile.getEntry("CCanim.gif");
		  InputStream myFile =  zipFile.getInputStream(zipEntry);
		  imageData = new byte[(int)zipEntry.getSize()];
		  new DataInputStream(myFile).readFully(imageData);
		  aboutIcon = new ImageIcon(imageData);
		  zipFile.close();
		}
		catch(java.io.IOException ie) {
		}

    setTitle(" About ClassCracker");
    setModal(true);
    mainPanel.setLayout(mainLayout);
    topPanel.setLayout(topLayout);
    buttonPanel.setLayout(imageFlowLayout);
    imagePanel.setLayout(imageFlowLayout);
    imagePanel.setPreferredSize(new Dimension(142, 180));
    textPanel.setPreferredSize(new Dimension(420, 180));
    imageLabel.setBorder(BorderFactory.createBevelBorder(1));
    imagePanel.setBorder(new EmptyBorder(10, 10, 10, 10));
    productLabel.setText(versionText);
    productLabel.setMinimumSize(new Dimension(300, 15));
    productLabel.setPreferredSize(new Dimension(300, 15));
    serialLabel.setMinimumSize(new Dimension(370, 15));
    serialLabel.setPreferredSize(new Dimension(370, 15));
    nameLabel.setMinimumSize(new Dimension(300, 15));
    nameLabel.setPreferredSize(new Dimension(300, 15));
    licenseLabel.setMinimumSize(new Dimension(300, 15));
    licenseLabel.setPreferredSize(new Dimension(300, 15));
    idLabel.setMinimumSize(new Dimension(300, 15));
    idLabel.setPreferredSize(new Dimension(300, 15));
    blankLabel1.setMinimumSize(new Dimension(300, 12));
    blankLabel1.setPreferredSize(new Dimension(300, 12));
    blankLabel2.setMinimumSize(new Dimension(300, 12));
    // With a left-aligned FlowLayout, a 420-pixel panel and 60 plus 10 pixels of side border, 350
    // pixels remain, so two 300-pixel labels never fit on one row and each label gets its own
    // line.
    textLayout.setAlignment(FlowLayout.LEFT);
    textLayout.setHgap(0);
    blankLabel2.setPreferredSize(new Dimension(300, 12));
    textPanel.setLayout(textLayout);
    textPanel.setBorder(new EmptyBorder(10, 60, 10, 10));
    // Alt+K presses the button, matching the K in its text.
    okButton.setMnemonic('K');
    okButton.setText("       OK       ");
    imageLabel.setIcon(aboutIcon);
    imageLabel.setMaximumSize(new Dimension(128, 128));
    imageLabel.setPreferredSize(new Dimension(128, 128));
    imageLabel.setAlignmentY((float) 0.0);
    imageLabel.setOpaque(true);
    imageLabel.setMinimumSize(new Dimension(128, 128));
    // The dialog itself is the listener, so actionPerformed must check the event source.
    okButton.addActionListener(this);
    imagePanel.add(imageLabel, null);
    topPanel.add(imagePanel, BorderLayout.WEST);
    getContentPane().add(mainPanel, null);
    textPanel.add(productLabel, null);
	  textPanel.add(blankLabel1, null);
	  textPanel.add(nameLabel, null);
    textPanel.add(serialLabel, null);
    textPanel.add(licenseLabel, null);
	  textPanel.add(blankLabel2, null);
    textPanel.add(idLabel, null);
    topPanel.add(textPanel, BorderLayout.CENTER);
    buttonPanel.add(okButton, null);
    mainPanel.add(buttonPanel, BorderLayout.SOUTH);
    mainPanel.add(topPanel, BorderLayout.NORTH);
    pack();
  }

  /**
   * On closing, the dialog is disposed first and the event is then still passed to JDialog's own
   * handling.
   */
  protected void processWindowEvent(WindowEvent e) {
    if(e.getID() == WindowEvent.WINDOW_CLOSING) {
      closeDialog();
    }
    super.processWindowEvent(e);
  }

  private void closeDialog() {
    dispose();
  }

  public void actionPerformed(ActionEvent e) {
    if(e.getSource() == okButton) {
      closeDialog();
    }
  }

	/**
	 * Field initializers run before the constructor body, so these fields are ready when
	 * initComponents uses them, although they are declared last.
	 */
	private String javaVersion;
	private BorderLayout topLayout = new BorderLayout();
	private FlowLayout textLayout = new FlowLayout();
	/**
	 * Holds the raw icon bytes once initComponents has read them; it stays null if reading fails.
	 */
	byte[] imageData;
}
