import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Starts the program through its start class, in the jar's folder, and drives its window the way
 * a user does: clicking list cells, buttons and menu items, and answering its modal dialogs from
 * the test thread.
 */
class ProgramDriver
{
    static MainFrame frame;

    /**
     * Saves startDir as the start folder (keeps the saved one when null), then runs the start
     * class.
     */
    static MainFrame start(String startDir) throws Exception
    {
        if (startDir != null)
        {
            // The file is written to the working folder before main runs; with null, the existing
            // file is left alone.
            FileWriter w = new FileWriter("ClassCracker.start");
            w.write(startDir + System.getProperty("line.separator"));
            w.close();
        }
        ClassCracker.main(new String[0]);
        // The last showing MainFrame is kept, and frame stays null if none shows.
        for (Frame f : Frame.getFrames())
            if (f instanceof MainFrame && f.isShowing()) frame = (MainFrame) f;
        idle();
        return frame;
    }

    /**
     * A private field of the main window: its buttons, lists, text area and tree.
     */
    static Object field(String name) throws Exception
    {
        // Only fields declared by MainFrame itself are reachable this way.
        Field f = MainFrame.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(frame);
    }

    static AbstractButton button(String name) throws Exception
    {
        return (AbstractButton) field(name);
    }

    /**
     * Selects the start folder in the tree again, as the program does at its start.
     */
    static void home() throws Exception
    {
        final JDirTree tree = (JDirTree) field("dirTree");
        showTab(tree);
        int[] rows = tree.getSelectionRows();
        // With no selection the rows are null, so the first row is used.
        int row = rows == null ? 0 : rows[0];
        tree.scrollRowToVisible(row);
        clickAt(tree, tree.getRowBounds(row), false);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                tree.clearSelection();
                frame.selectStartDirectory();
            }
        });
        idle();
    }

    /**
     * Expands the folder selected in the tree and selects its child called name.
     */
    static void openFolder(final String name) throws Exception
    {
        final JDirTree tree = (JDirTree) field("dirTree");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                TreePath path = tree.getSelectionPath();
                tree.expandPath(path);
                TreeNode node = (TreeNode) path.getLastPathComponent();
                // When no child matches, the selection stays as it was; when several match, the
                // last one wins.
                for (int i = 0; i < node.getChildCount(); i++)
                    if (node.getChildAt(i).toString().equals(name))
                        tree.setSelectionPath(path.pathByAddingChild(node.getChildAt(i)));
            }
        });
        idle();
    }

    /**
     * Clicks the file called name in the File tab, then the button of the mode it is wanted in.
     */
    static void open(String name, String modeButton) throws Exception
    {
        JList files = (JList) field("fileList");
        // If the name is not listed, nothing is clicked, but the mode button still is.
        for (int i = 0; i < files.getModel().getSize(); i++)
            if (name.equals(files.getModel().getElementAt(i)))
                clickCell(files, i, false);
        clickAndWait(button(modeButton));
    }

    /**
     * Clicks b on the event thread and returns at once, since b may open a modal dialog.
     */
    static void click(final AbstractButton b)
    {
        // invokeLater keeps a modal dialog opened by b from blocking the test thread, which must
        // then answer that dialog.
        SwingUtilities.invokeLater(new Runnable() { public void run() { b.doClick(); } });
    }

    /**
     * Clicks b and waits until the event thread has done what it does.
     */
    static void clickAndWait(AbstractButton b) throws Exception
    {
        click(b);
        idle();
    }

    /**
     * Clicks cell index of list with the mouse, holding Ctrl when extend is set.
     */
    static void clickCell(JList list, int index, boolean extend) throws Exception
    {
        // getLocationOnScreen fails for a component that is not showing, so the tab is selected
        // and the cell scrolled into view first.
        showTab(list);
        list.ensureIndexIsVisible(index);
        clickAt(list, list.getCellBounds(index, index), extend);
    }

    /**
     * Clicks the middle left of r in c with the mouse, holding Ctrl when extend is set.
     */
    static void clickAt(JComponent c, Rectangle r, boolean extend) throws Exception
    {
        // The window is brought to the front so the robot's click lands on it.
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { frame.toFront(); } });
        idle();
        Point p = c.getLocationOnScreen();
        Robot robot = new Robot();
        robot.setAutoDelay(30);
        // The click is 10 pixels in from the left and half the height down, so a row at y 36 that
        // is 18 high is hit at y 45 within c.
        robot.mouseMove(p.x + r.x + 10, p.y + r.y + r.height / 2);
        // Holding Ctrl around the click extends the list selection.
        if (extend) robot.keyPress(KeyEvent.VK_CONTROL);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        if (extend) robot.keyRelease(KeyEvent.VK_CONTROL);
        robot.waitForIdle();
        idle();
    }

    /**
     * Selects the tab of the left panel that holds c, as a user clicks it.
     */
    static void showTab(final Component c) throws Exception
    {
        // c must sit in a scroll pane inside a tabbed pane, and that scroll pane's tab is the one
        // selected.
        final JTabbedPane tabs = (JTabbedPane) SwingUtilities.getAncestorOfClass(JTabbedPane.class, c);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() { tabs.setSelectedComponent(SwingUtilities.getAncestorOfClass(JScrollPane.class, c)); }
        });
        idle();
    }

    /**
     * Waits until the event thread has handled everything posted so far.
     */
    static void idle() throws Exception
    {
        // One empty task only waits for what was queued before it; three rounds also let run the
        // events posted while handling those.
        for (int i = 0; i < 3; i++)
            SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
    }

    static void waitUntil(Callable<Boolean> condition) throws Exception
    {
        // This makes at most 400 polls 50 ms apart, about 20 seconds. The check after the loop
        // still passes a condition that turned true on the last poll.
        for (int i = 0; i < 400 && !condition.call(); i++)
            Thread.sleep(50);
        if (!condition.call()) throw new AssertionError("timed out");
    }

    /**
     * Waits for a showing dialog whose title is title.
     */
    static Dialog dialog(final String title) throws Exception
    {
        final Dialog[] found = new Dialog[1];
        waitUntil(new Callable<Boolean>() {
            public Boolean call()
            {
                for (Window w : Window.getWindows())
                    if (w instanceof Dialog && w.isShowing() && title.equals(((Dialog) w).getTitle()))
                        found[0] = (Dialog) w;
                return found[0] != null;
            }
        });
        return found[0];
    }

    /**
     * Presses the button labelled text in c (a dialog), then waits for the caller to go on.
     */
    static void press(Container c, String text) throws Exception
    {
        final AbstractButton b = find(c, AbstractButton.class, text);
        // invokeAndWait blocks until the click is handled, so b must not open a modal dialog.
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { b.doClick(); } });
        idle();
    }

    /**
     * The message of the option pane in dialog d, which is then closed with its first button.
     */
    static String answer(Dialog d) throws Exception
    {
        JOptionPane pane = find(d, JOptionPane.class, null);
        // The message is read before the button is pressed.
        String message = String.valueOf(pane.getMessage());
        // Default options give no array, and in that case the button is taken to read OK.
        press(d, String.valueOf(pane.getOptions() == null ? "OK" : pane.getOptions()[0]));
        return message;
    }

    /**
     * The first component of that type in c, with that text when text is not null.
     */
    static <T extends Component> T find(Container c, Class<T> type, String text)
    {
        for (Component k : c.getComponents())
        {
            // Text is compared only for buttons and labels; a null text takes the first component
            // of that type.
            if (type.isInstance(k) && (text == null
                    || k instanceof AbstractButton && text.equals(((AbstractButton) k).getText())
                    || k instanceof JLabel && text.equals(((JLabel) k).getText())))
                return type.cast(k);
            // The search is depth-first, so a nested match is returned before later siblings.
            if (k instanceof Container)
            {
                T t = find((Container) k, type, text);
                if (t != null) return t;
            }
        }
        return null;
    }
}
