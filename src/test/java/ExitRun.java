import java.awt.event.WindowEvent;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * Runs in a JVM of its own, since Exit ends the program: starts it on the saved folder, switches
 * to JASM, does what the arguments say, then exits by the menu, the button or the close box.
 */
public class ExitRun
{
    /**
     * args[0]: menu, button or close. Then any of: onExit (checks both "on exit" items), sub
     * (opens the folder sub of the start folder), now (Save Directory Now and Save Settings Now).
     */
    public static void main(String[] args) throws Exception
    {
        final MainFrame frame = ProgramDriver.start(null);
        ProgramDriver.clickAndWait(ProgramDriver.button("jasmButton"));
        // Options run in argument order, all before the exit, so "sub" before "now" saves the sub
        // folder.
        for (int i = 1; i < args.length; i++)
        {
            if (args[i].equals("onExit"))
            {
                ProgramDriver.clickAndWait((AbstractButton) ProgramDriver.field("saveSettingsOnExitMenuItem"));
                ProgramDriver.clickAndWait((AbstractButton) ProgramDriver.field("saveDirOnExitMenuItem"));
            }
            if (args[i].equals("sub")) ProgramDriver.openFolder("sub");
            if (args[i].equals("now"))
            {
                ProgramDriver.clickAndWait((AbstractButton) ProgramDriver.field("saveDirNowMenuItem"));
                ProgramDriver.clickAndWait((AbstractButton) ProgramDriver.field("saveSettingsNowMenuItem"));
            }
        }
        if (args[0].equals("menu")) ProgramDriver.click((AbstractButton) ProgramDriver.field("exitMenuItem"));
        if (args[0].equals("button")) ProgramDriver.click(ProgramDriver.button("exitButton"));
        if (args[0].equals("close"))
            SwingUtilities.invokeLater(new Runnable() {
                // The close event is posted on the event thread, as a click on the close box would
                // be.
                public void run() { frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)); }
            });
        // This gives the exit twenty seconds to end the JVM. Exit code 3 after that makes
        // ExitTest's check for 0 fail.
        Thread.sleep(20000);
        System.exit(3); // still running: the exit did not end the program
    }
}
