/*
 * Supplies a Metal look-and-feel theme with fixed colours and with fonts sized from the
 * constructor argument. Each font is created lazily on its first request and cached in a field.
 * Each font first looks up a system property through Font.getFont, defaulting to a Dialog font,
 * and any exception falls back to building that Dialog font directly. The control, menu and window
 * title getters share one cached field, so whichever runs first decides the font all three return.
 */
import java.awt.Font;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.MetalTheme;

/**
* Steel coloured Metal theme with a configurable font size.
*/
public class SteelTheme extends MetalTheme 
{
    /**
     * Primary colours are RGB blue-greys, growing lighter by 51 per channel from primary1 to
     * primary3.
     */
    private final ColorUIResource primary1 = new ColorUIResource(102, 102, 153);

    private final ColorUIResource primary2 = new ColorUIResource(153, 153, 204);
    private final ColorUIResource primary3 = new ColorUIResource(204, 204, 255);

    /**
     * Secondary colours are greys with equal channels, using the same 102, 153 and 204 steps as
     * the primaries.
     */
    private final ColorUIResource secondary1 = new ColorUIResource(102, 102, 102);
    private final ColorUIResource secondary2 = new ColorUIResource(153, 153, 153);
    private final ColorUIResource secondary3 = new ColorUIResource(204, 204, 204);
    /**
     * All stay null until their getter first runs; controlFont serves three getters.
     */
    private FontUIResource controlFont, systemFont, userFont, smallFont;

    /**
     * Point size for every font; the sub-text font uses two less, so a size of 12 gives 10.
     */
    private int size;

    public String getName() 
    { 
      return "Steel"; 
    }

    public SteelTheme(int size) 
    {
        this.size = size;
    }

    protected ColorUIResource getPrimary1() { return primary1; }
    protected ColorUIResource getPrimary2() { return primary2; }
    protected ColorUIResource getPrimary3() { return primary3; }

    protected ColorUIResource getSecondary1() { return secondary1; }
    protected ColorUIResource getSecondary2() { return secondary2; }
    protected ColorUIResource getSecondary3() { return secondary3; }

    public FontUIResource getControlTextFont() 
    {
        // Built only once; later calls return the cached instance.
        if( controlFont == null ) 
        {
            try 
            {
                // Font.getFont returns the font named by the system property, or the bold Dialog
                // default when that property is not set.
                controlFont = new FontUIResource(
                Font.getFont("swing.plaf.metal.controlFont",
                new Font("Dialog", Font.BOLD, size)));
            } catch(Exception e) 
            {
                // Any failure in the property lookup still yields the same bold Dialog font at
                // this size.
                controlFont = new FontUIResource("Dialog", Font.BOLD, size);
            }
        }
            return controlFont;
    }

    public FontUIResource getSystemTextFont() {
        if( systemFont == null ) 
        {
            try 
            {
                systemFont = new FontUIResource(
                Font.getFont("swing.plaf.metal.systemFont",
                new Font("Dialog", Font.PLAIN, size)));
    
            } 
            catch( Exception e ) 
            {
                systemFont = new FontUIResource("Dialog", Font.PLAIN, size);
            }
        }
        return systemFont;
    }

    public FontUIResource getUserTextFont() 
    {
        if( userFont == null ) 
        {
            try 
            {
                userFont = new FontUIResource(
                Font.getFont("swing.plaf.metal.userFont",
                new Font("Dialog", Font.PLAIN, size)));
            } 
            catch( Exception e ) 
            {
                userFont = new FontUIResource("Dialog", Font.PLAIN, size);
            }
        }
        return userFont;
    }

    public FontUIResource getMenuTextFont() 
    {
        // Shares controlFont with getControlTextFont, so menu text and control text get the same
        // font object.
        if( controlFont == null ) 
        {
            try 
            {
                controlFont = new FontUIResource(
                Font.getFont("swing.plaf.metal.controlFont",
                new Font("Dialog", Font.BOLD, size)));
            } 
            catch( Exception e ) 
            {
                controlFont = new FontUIResource("Dialog", Font.BOLD, size);
            }
        }
        return controlFont;
    }

    public FontUIResource getWindowTitleFont() 
    {
        // Also reuses controlFont, so window titles match control and menu text.
        if( controlFont == null ) 
        {
            try 
            {
            controlFont = new FontUIResource(
                Font.getFont("swing.plaf.metal.controlFont",
                new Font("Dialog", Font.BOLD, size)));
            }
            catch( Exception e ) 
            {
                controlFont = new FontUIResource("Dialog", Font.BOLD, size);
            }
        }
        return controlFont;
    }

    public FontUIResource getSubTextFont() 
    {
        // Without braces, this if governs the whole try/catch, so the lookup runs only while
        // smallFont is null.
        if( smallFont == null ) 
            try 
            {
                // Two points smaller than the other fonts.
                smallFont = new FontUIResource(
                Font.getFont("swing.plaf.metal.smallFont",
                new Font("Dialog", Font.PLAIN, size-2)));
            }
            catch( Exception e ) 
            {
                smallFont = new FontUIResource("Dialog", Font.PLAIN, size-2);
            }
        
        return smallFont;
    }
}
