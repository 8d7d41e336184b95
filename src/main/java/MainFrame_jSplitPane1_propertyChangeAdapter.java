/*
 * Passes every PropertyChangeEvent, whatever property changed, to jSplitPane1_propertyChange on
 * the MainFrame given to its constructor.
 */
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class MainFrame_jSplitPane1_propertyChangeAdapter implements PropertyChangeListener {
  MainFrame adaptee;

  MainFrame_jSplitPane1_propertyChangeAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void propertyChange(PropertyChangeEvent e) {
    adaptee.jSplitPane1_propertyChange(e);
  }
}
