/*
 * Forwards resize and move events to this_componentResized and this_componentMoved on the given
 * MainFrame; shown and hidden events fall to ComponentAdapter's empty methods.
 */
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class MainFrame_this_componentAdapter extends ComponentAdapter {
  MainFrame adaptee;

  MainFrame_this_componentAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void componentResized(ComponentEvent e) {
    adaptee.this_componentResized(e);
  }
  public void componentMoved(ComponentEvent e) {
    adaptee.this_componentMoved(e);
  }
}
