import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringReader;

/**
* This class provides a facility to print the contents of a String to a 
* Graphics String which is typically acquired from a PrintJob; The Frame 
* parameter needs to be passed into the constructor so that a suitable 
* parent window can be specified for the print job. The printed 
* output can optionally contain page headings and wrapped lines.
*/
public class TextPrinter 
{
    private Frame frame; 
  
    /** Points per millimeter conversion - inch = 72points = 2.54cm */
    private float pointsPerMm  =  2.8346457f;
  
    /** Left margin in millimeters */
    private float leftMarginMm   = 10.0f;
  
    /** Right margin in millimeters */
    private float rightMarginMm  = 10.0f;
  
    /** Top margin in millimeters */
    private float topMarginMm    = 10.0f;
  
    /** Bottom margin in millimeters */
    private float bottomMarginMm = 20.0f;
  
    /**
     * The point values are worked out from the millimeter fields at construction: 10 mm gives
     * (int)28.35 = 28 points, and 20 mm gives 56.
     */
    private int leftMargin    = (int)(leftMarginMm   * pointsPerMm);
    private int rightMargin   = (int)(rightMarginMm  * pointsPerMm);
    private int topMargin     = (int)(topMarginMm    * pointsPerMm);
    private int bottomMargin  = (int)(bottomMarginMm * pointsPerMm);
    private Dimension pageSize = new Dimension();
    private String text = null;
    private String dialogTitle = " Print Text";
    /**
     * Default output font; setFont replaces it for later print calls.
     */
    private Font font = new java.awt.Font("Courier", Font.PLAIN, 12);
    private boolean wrapLines = true;
    private boolean headingPage = true;
  
  /**
   * Set left margin in millimeters
   * @param value float with millimeter scale
   */
    public void   setLeftMargin(float value) 
    {
        leftMarginMm = value;
        // The millimeter and point values are updated together. The point value is truncated, so
        // 3.5 mm gives 9 points.
        leftMargin   = (int)(value * pointsPerMm);
    }
  
  /**
   * Returns the margin in millimeters
   * @return margin as a float
   */
    public float getLeftMargin()    
    { 
        return leftMarginMm; 
    }
  
  /**
   * Sets the margin to the right in millimeters
   * @param value float with millimeter scale
   */
    public void   setRightMargin(float value) 
    {
        rightMarginMm = value;
        rightMargin   = (int)(value * pointsPerMm);
    }

  /**
   * Returns the margin in millimeters
   * @return margin as a float
   */
    public float getRightMargin()   
    { 
        return rightMarginMm; 
    }
  
  /**
   * Sets the top margin in millimeters
   * @param value float with millimeter scale
   */
    public void   setTopMargin(float value) 
    {
        topMarginMm = value;
        topMargin   = (int)(value * pointsPerMm);
    }
  
  /**
   * Returns the top margin in millimeters
   * @return top margin as float
   */
    public float getTopMargin()     
    {   
        return topMarginMm;   
    }
  
  /**
   * Sets the bottom margin in millimeters
   * @param value bottom margin as float in millimeters
   */
    public void   setBottomMargin(float value) 
    {
        bottomMarginMm = value;
        bottomMargin   = (int)(value * pointsPerMm);
    }
  
  /**
   * Returns the bottom margin in millimeters
   * @return bottom margin in millimeters
   */
    public float getBottomMargin()  
    { 
        return bottomMarginMm;  
    }
  
  /**
   * Set the text to be printed
   * @param text to be printed
   */
    public void   setText(String text) 
    {
        this.text = text;
    }
  
  /**
   * Returns the printed text
   * @return printed text as a String
   */
    public String getText()   
    { 
        return text;   
    }
  
  /**
   * Set the title of the print dialog
   * @param value the new dialog title
   */
    public void   setDialogTitle(String value) 
    {
        dialogTitle = value;
    }
  
  /**
   * Returns the title of the dialog
   * @return the dialog title
   */
    public String getDialogTitle() 
    { 
        return dialogTitle; 
    }
  
  /**
   * set the font used for output
   * @param font font to be used
   */
    public void setFont(Font font) 
    {
        this.font = font;
    }

  /**
   * Returns the font used for print output
   * @return Font the font used for output
   */
    public Font getFont() 
    { 
        return font; 
    }
  
  /**
   * set wrap lines true or false
   * @param value if true lines wrapped
   */
    public void    setWrapLines(boolean value) 
    {
        wrapLines = value;
    }
  /**
   * Returns if lines wrapped or not
   * @return wrapped lines true or false
   */
    public boolean isWrapLines() 
    { 
        return wrapLines; 
    }

  /**
   * Set heading page visible
   * @param value if true page headings shown
   */
    public void    setHeadingPage(boolean value) 
    {
        headingPage = value;
    }
  /**
   * Return with or without headings
   * @return heading true or false
   */
    public boolean isHeadingPage() 
    { 
        return headingPage; 
    }
  
    /**
     * Constructor that keeps the Frame parameter, used as the parent window
     * of the print job
     * 
     * @param frame current window
     */
    public TextPrinter(Frame frame) 
    {
        // frame must not be null, because print uses it to get the toolkit and as the parent of
        // the print dialog.
        this.frame = frame;
        try 
        {
            initGUI();
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
    }

    private void initGUI() 
        throws       Exception 
    {
    }

    /**
     * Prints the passed in text after setting the Property
     * @param thisText Text to print; nothing is printed if it is null
     * @param thisPageHeading Heading, which must be different from null
     * 
     * @throws IOException when printing fails
     */
    public void print(String thisText, String thisPageHeading) throws java.io.IOException 
    {
        // The text stays set after printing, so a later print(heading) prints it again.
        setText(thisText);
        print(thisPageHeading);
    }
  
    /**
     * Writes to a print destination
     * 
     * @param thisPageHeading Page heading, which must be different from null
     * when headings are enabled
     * 
     * @exception IOException when printing fails
     */
    public void print(String thisPageHeading) 
        throws java.io.IOException 
    {
      // With no text nothing is printed and no print dialog is shown.
      if(text==null) 
      {
        return;
      }
      
      // getPrintJob returns null when the user cancels the dialog, and then nothing is printed.
      PrintJob printJob = frame.getToolkit()
                               .getPrintJob(frame, dialogTitle, null);
      
      if (printJob != null) 
      { 
        // check for success
        StringReader sr = new StringReader(text);
        LineNumberReader lnr      = new LineNumberReader(sr);
        Graphics g                = printJob.getGraphics();
        
        if (g != null) 
        {
          String thisLine = null;
          FontMetrics fontMetrics =  g.getFontMetrics(font);
          g.setFont(font);
          int heightOfText  = fontMetrics.getHeight();
          int descent       = fontMetrics.getDescent();
          int yPos          = 0;
          // 'yPos' is the physical line on which a line of text will be printed
          // see Graphics.drawString(String string, int x, int y) in the API
          int pageHeight    = printJob.getPageDimension().height;
          int pageWidth     = printJob.getPageDimension().width;
          // drawString takes the baseline, so height minus descent puts the top of the first line
          // near the top margin.
          yPos              = topMargin + heightOfText - descent;
          int bottom        = pageHeight - bottomMargin;
          int currentPage   = 1;
          boolean startPage = true;
          int widthChar     = fontMetrics.charWidth('w');
          // One 'w' width is kept free, so lines stop short of the right margin.
          int lineLength    = pageWidth - leftMargin - rightMargin - widthChar;
                                        
          while ((thisLine = lnr.readLine()) != null) 
          {   //start of while loop
            
            // The heading and page number are drawn once per page, above the page's first line of
            // text.
            if (startPage && headingPage) 
            {
              //start of section header
              drawWrapped(g, fontMetrics, thisPageHeading, 
                          yPos, lineLength, false);
              String charToShow = "Page " + String.valueOf(currentPage);
              int widthChar1 = fontMetrics.stringWidth(charToShow);
              // Right-aligned, so the page number ends at the right margin.
              g.drawString(charToShow, (pageWidth - rightMargin - widthChar1), yPos);
              // Leaves one blank line between the heading and the text.
              yPos += (2 * heightOfText);
              startPage = false;
            } //end of section header
            
            yPos = drawWrapped(g, fontMetrics, thisLine, yPos, lineLength, wrapLines);
            
            // The page break comes after the line that passed the bottom limit, so that line stays
            // on the current page; when wrapping is on, its continuation lines do too. There is no
            // break after the last line, which would print an empty page.
            lnr.mark(1);
            if ( yPos > bottom && lnr.read() != -1 ) 
            {   //start of new new page code
              lnr.reset();
              g.dispose();
              // Each getGraphics call starts a new page, and the font is set again on the new
              // Graphics.
              g          = printJob.getGraphics();
              g.setFont(font);
              yPos       = topMargin + heightOfText - descent; //yPos reset here
              currentPage++;
              startPage  = true;
            } //end of new new page code
          } //end of while loop
          
          // Disposing the last Graphics and ending the job finishes the output.
          g.dispose();
          printJob.end();
        }
      }
    } 
    
    /**
     * Draws a line of text, wrapping the overflow onto following lines
     * when requested
     * 
     * @param g a graphics object
     * @param fm the associated font metrics
     * @param thisLine this line of text to show on the graphics
     * @param yPos the y position
     * @param lineLength is the max length of text allowed on the line
     * @param thisWrapLines whether the overflow is printed on following lines
     * 
     * @returns yPos of the next line of text to be printed
     */
    private int drawWrapped(Graphics g, FontMetrics fm, String thisLine, int yPos, 
                            int lineLength, boolean thisWrapLines) 
    {
      // Cuts characters off the end until the rest is narrower than lineLength, so lines break at
      // characters, not words. If 80 characters fit, a 100-character line prints 80 and passes the
      // last 20 on.
      String temp         = thisLine;
      int    lengthOfLine = thisLine.length();
      int    end          = lengthOfLine;
      for (; fm.stringWidth(temp) >= (lineLength); temp = thisLine.substring(0,end)) 
      {
        end--;
      }
      
      g.drawString(temp, leftMargin, yPos);
      yPos += fm.getHeight();
      // Without wrapping, the overflow is dropped and only the part that fitted is printed.
      if (!thisWrapLines || (end >= lengthOfLine)) 
      {
        return yPos;
      }
      
      temp = thisLine.substring(end);
      // Recurses once for each extra printed line, and each step advances yPos by one line height.
      yPos = drawWrapped(g, fm, temp, yPos, lineLength, thisWrapLines);
      return yPos;
    }
  
}
