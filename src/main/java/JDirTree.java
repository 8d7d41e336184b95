import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Swing tree that shows the file system roots as children of a shared "System" node, loading each
 * directory lazily when it is first expanded. Zip and jar files appear as expandable nodes whose
 * entries are listed by getFiles.
 */
public final class JDirTree extends JTree {
  
  private boolean autoFill = false;  //If true, the system roots are filled in on init and reload
  private boolean sorted = false;    //If false, the directories and files will be listed in the order read
  private JLabel msgBar = null;
  private String dirWaitMsg = " Expanding directory, please wait...";
  private String filWaitMsg = " Getting files, please wait...";
  private String selectedDir;
  /**
   * Static, so every JDirTree shares the same root node, and reload on one instance clears the
   * tree in all of them.
   */
  private static DefaultMutableTreeNode root = new DefaultMutableTreeNode("System");
  private DefaultTreeModel treeModel;
  private String startDirectory;  //the start directory
  private String separator = System.getProperty("file.separator");  //platform file separator "/" or "\"
  
  public JDirTree() {
    // The root must be passed to super here because the model is created from it; initialize then
    // reads that model back with getModel.
    super(root);
    setShowsRootHandles(true);
    getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    try {
      // Exceptions from the first fill are swallowed, so a bad root leaves a partial tree with no
      // error shown.
      initialize();
    }
    catch(Exception e) {
    }
  }
  
  /**
   * Clears all drives and refills them only when autoFill is set; otherwise the tree stays empty
   * until fillTree is called.
   */
  public void reload() throws Exception {
    root.removeAllChildren();  //remove the tree
    treeModel.nodeStructureChanged(root);
    try {
      if(autoFill) {
        fillTree();  //display tree from any system directories in auto mode
      }
    }
    catch(Exception e) {
      throw e;
    }
  }
  
  public void setAutoFill(boolean state) {  //sets the directory fill state
    autoFill = state;
  }
  
  public boolean isAutoFill() {  //gets the directory fill state
    return autoFill;
  }
  
  public boolean isSorted() {  //tests whether names are sorted or not
    return sorted;
    
  }
  public void setSorted(boolean onOff) {  //sets sorted state
    sorted = onOff;
  }
  public void setMsgBar(JLabel bar) {  //sets the message bar
    msgBar = bar;
    
  }
  public JLabel getMsgBar() {  //gets the message bar
    return msgBar;
    
  }
  public void setDirWaitMsg(String msg) {  //sets directory wait message
    // Passing null throws a NullPointerException from the String copy.
    dirWaitMsg = new String(msg);
    
  }
  public String getDirWaitMsg() {  //gets directory wait message
    return dirWaitMsg;
    
  }
  public void setFilWaitMsg(String msg) {
    filWaitMsg = new String(msg);
  }
  public String getFilWaitMsg() {  //gets file wait message
    return filWaitMsg;
    
  }

  public String getSelectedDir() {  //returns the last selected directory
    return selectedDir;
    
  }
  private void initialize() throws Exception {
    addTreeExpansionListener(new JDirTreeExpansionAdapter(this));
    treeModel = (DefaultTreeModel)getModel();
    // autoFill is still false at this point when called from the constructor, because a setter
    // cannot run until construction ends, so the tree is never filled here.
    if(autoFill) {
      fillTree();  //display system dirs in auto mode
    }
  }
  
  public void setStartDirectory(String dir) {
    //sets the start dir
    startDirectory = dir;
    
  }

  private void setMessage(String msg) {
    // Callers check msgBar for null first; calling this with no bar set throws.
    msgBar.setText(msg);
    // Repaints at once so the message shows before the blocking file system work that follows on
    // the event thread.
    msgBar.paintImmediately(msgBar.getBounds());
    
  }

  /**
   * Adds one node per existing root, skipping the floppy drives A: and B:. Each root that holds a
   * directory or zip gets a "dummy" child so it shows an expand handle.
   */
  public void fillTree() throws Exception {
    if(msgBar != null) {
      setMessage(dirWaitMsg);
    }
    DirNode node = null, firstNode = null;
    File[] roots = File.listRoots();
    int last = roots.length;
    for(int i = 0; i < last; i++) {
      if(roots[i].getPath().equalsIgnoreCase("a:\\") || roots[i].getPath().equalsIgnoreCase("b:\\")) {
        continue;
      }
      if(!roots[i].exists()) {
        continue;
      }
      String name = roots[i].getPath();
      // Shortens a drive root such as "C:\" to "C:". getNodePath and loadChildren add the
      // separator back when needed.
      if(name.length() > 1 && name.charAt(1) == ':') {
        name = name.substring(0, 2);
      }
      node = new DirNode(name);
      if(firstNode == null) {
        firstNode = node;
      }
      root.add(node);
      // hasChildren throws on an unreadable root; that drive is shown without children and the
      // loop goes on with the remaining drives.
      try {
        if(hasChildren(node)) {
          node.add(new DirNode("dummy"));
        }
      }
      catch(Exception e) {
      }
    }
    // Expanding then collapsing the first drive makes the tree show the newly added nodes.
    if(firstNode != null) {  //force a reload
      TreePath path = new TreePath(firstNode.getPath());
      expandPath(path);
      collapsePath(path);
    }
    if(msgBar != null) {
      setMessage("");
    }
  }
  
  /**
   * Walks the visible rows top to bottom and expands each row whose accumulated path is a prefix
   * of startDirectory, until the full path matches. startDirectory must be set first or this
   * throws.
   */
  public void selectStartDirectory() {
    //opens browser tree on the start directory
    if(startDirectory.length() > 0) {
      setVisible(false);
      String pathFound = "";
      //first shut down any open nodes
      for(int i = 0; i < getRowCount(); i++) {
        collapseRow(i);
      }
      int i;
      for(i = 0; i < getRowCount(); i++) {
        TreePath tp = getPathForRow(i);
        String path = tp.getLastPathComponent().toString();
        // A Unix root named "/" contributes no text, so for example "/usr" is matched as "" +
        // "usr" once "/" has been added to pathFound.
        if(path.equals(separator)) {
          path = "";
        }
        if(startDirectory.equals(pathFound + path)) {
          break;
        }
        // The prefix ends with a separator, so "C:\ab" does not expand a sibling named "a". Rows
        // after a match shift down as children are added.
        if(startDirectory.startsWith(pathFound + path + separator)) {
          pathFound += path + separator;
          expandRow(i);
        }
      }
      // If nothing matches, i equals getRowCount() and the selection row is out of range.
      setSelectionRow(i);
      scrollRowToVisible(i);
      setVisible(true);
    }
  }
  
  /**
   * Replaces a node's dummy child with its real subdirectories and zip files. Each new child gets
   * its own dummy child if it holds a directory or zip.
   */
  private void loadChildren(DirNode parent) {
    //load the supplied nodes children
    if(msgBar != null) {
      setMessage(dirWaitMsg);
    }
    String start = getNodePath(parent);
    if(start.endsWith(":")) {  //a drive spec gets a separator
      start += separator;
    }
    String[] list = new File(start).list(new DirFilter());
    // A drive spec "X:\" that cannot be listed is retried as "X:". If it still fails, the node is
    // left with no children.
    if(list == null) {
      if(start.endsWith(":\\")) {  //it's a root drive
        start = start.substring(0, start.indexOf(separator));
        list = new File(start).list(new DirFilter());
      }
      if(list == null) {
        if(msgBar != null) {
          setMessage("");
        }
        return;
      }
    }
    if(sorted) {
      sortNames(list);
    }
    int len = list.length;
    for(int i = 0; i < len; i++) {
      File f = new File(start, list[i]);
      DirNode node;
      if(isZip(f)) {
        node = new DirNode(list[i], true);
      }
      else
        node = new DirNode(list[i]);
      treeModel.insertNodeInto(node, parent, parent.getChildCount());
      // A directory whose first relevant entry is a directory gets a plain dummy child. If that
      // entry is a zip, the dummy is flagged as a zip. With neither, the node is expanded at once,
      // and since it has no dummy, nothing is loaded.
      switch(childKind(node)) {
        //insert a dummy child so the node shows as expandable
        case 0:  //dirs
          treeModel.insertNodeInto(new DirNode("dummy"), node, 0);
          break;
        case 1:  //zipped file
          treeModel.insertNodeInto(new DirNode("dummy", true), node, 0);
          break;
        default:  //visit the nodes children
          expandPath(new TreePath(node.getPath()));
          break;
      }
    }
    if(msgBar != null) {
      setMessage("");
    }
  }
  
  /**
   * Sorts toSort in place, ignoring case, by sorting lowercase copies and mirroring every swap.
   * For example, {"b","A"} becomes {"A","b"}.
   */
  private void sortNames(String[] toSort) {
    //sort a list of strings
    String[] sortKey = new String[toSort.length];
    for(int i = 0; i < toSort.length; i++) {
      sortKey[i] = toSort[i].toLowerCase();
    }
    quickSort(sortKey,0, sortKey.length - 1, toSort);
  }

  /**
   * Recursive quicksort with the middle element as pivot. Entries equal to the pivot stay on the
   * right side.
   */
  private void quickSort(String[] key, int lo, int hi, String[] equiv) {
    if(lo >= hi) {
      return;
    }
    swap(key, lo, (lo + hi) / 2, equiv);
    int last = lo;
    for(int i = lo+1; i <= hi; i++) {
      if(key[i].compareTo(key[lo]) < 0) {
        swap(key, ++last, i, equiv);
      }
    }
    swap(key, lo, last, equiv);
    quickSort(key, lo, last - 1, equiv);
    quickSort(key, last + 1, hi, equiv);
  }

  private void swap(String[] a, int i, int j, String[] b) {
    String temp = a[i];
    a[i] = a[j];
    a[j] = temp;
    temp = b[i];
    b[i] = b[j];
    b[j] = temp;
  }
  
  /**
   * Returns the kind of the first entry, in listing order, that is a directory (0) or a valid zip
   * (1). It returns -1 when there is no such entry or the path cannot be listed.
   */
  private int childKind(DirNode node) {
    //determines what the first relevant child is
    //-1 none, 0 directory, 1 zip file
    String dir = getNodePath(node);
    String[] kids = new File(dir).list();
    if(kids == null) {
      return -1;
    }
    for(int i = 0; i < kids.length; i++) {
      File k = new File(dir, kids[i]);
      if(k.isDirectory()) {
        return 0;
      }
      if(isZip(k)) {
        return 1;
      }
    }
    return -1;
  }
  
  /**
   * Checks for any subdirectory first, and only then opens files as zips, because the zip test is
   * slower. It throws when even the retried root path cannot be listed.
   */
  private boolean hasChildren(DefaultMutableTreeNode _node) throws Exception {
    //find out if this node has children
    String dir = getNodePath(_node);
    if(dir.endsWith(":")) {  //a drive spec gets a separator
      dir += separator;
    }
    String[] kids = new File(dir).list();
    if(kids == null) {
      if(dir.endsWith(":\\")) {  //it's a root
        dir = dir.substring(0, dir.indexOf(separator));
        kids = new File(dir).list();
      }
      if(kids == null) {
        throw new Exception("System path error = \"" + dir + "\"");
      }
    }
    for(int i = 0; i < kids.length; i++) {
      File k = new File(dir, kids[i]);
      if(k.isDirectory()) {
        return true;
      }
    }
    for(int i = 0; i < kids.length; i++) {
      File k = new File(dir, kids[i]);
      if(isZip(k)) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Joins the names from the node up to the drive, with a separator between each. For example, C:
   * > dir > a gives "C:\dir\a". The node must not be the root itself, whose parent is null.
   */
  private String getNodePath(DefaultMutableTreeNode node) {
    String path = "";  //build path by visiting parents until reach root
    DefaultMutableTreeNode n = node;
    String name = node.toString();
    do {
      path = name + path;
      n = (DefaultMutableTreeNode)n.getParent();
      name = n.toString();
      if(!name.endsWith(separator)) {
        name += separator;
      }
    }while(!name.equals("System" + separator));
    return path;
  }
  
  public void expand(DefaultMutableTreeNode source) {
    //visited node to expand tree
    //should be a dir unless system
    if(source.toString().equals("System")) {
      return;
    }
    // Only a node whose single child is the dummy gets loaded, so each node is read from disk only
    // once.
    if(source.getChildCount() == 1) {
      //test for dummy than clear the dummy and load this directories children
      if(((DefaultMutableTreeNode)source.getChildAt(0)).toString().equals("dummy")) {
        treeModel.removeNodeFromParent((DirNode)source.getChildAt(0));
        loadChildren((DirNode)source);
      }
    }
  }
  
  /**
   * Returns the .class entry names for a zip node, or the file names for a directory, sorted. For
   * the System node it returns {""}. It also records the selected path.
   */
  public String[] getFiles(TreeSelectionEvent src) {
    //get the associated files from a selected tree path
    Vector classList;  //list for the file names contained in a zip
    String[] files = null;
    DefaultMutableTreeNode node = (DefaultMutableTreeNode)src.getPath().getLastPathComponent();
    if(!node.toString().equals("System")) { //ignore system node
      if(msgBar != null) {
        setMessage(filWaitMsg);
      }
      selectedDir = getNodePath((DirNode)node);
      // Errors while reading the zip leave any classes found so far, with no report.
      if(((DirNode)node).isZip()) {  //get the class entries of the zip file, empty if error
        classList =  new Vector();
        try {
          ZipFile target = new ZipFile(selectedDir);
          try {
            Enumeration zel = target.entries();
            while(zel.hasMoreElements()) {
              ZipEntry ze = (ZipEntry)zel.nextElement();
              String name = ze.getName();
              if(name.endsWith(".class")) {
                classList.addElement(name);
              }
            }
          }
          finally {
            target.close();
          }
        }
        catch(Exception e) {
        }
        int numClasses = classList.size();
        files = new String[numClasses];
        for(int i = 0; i < numClasses; i++) {
          files[i] = (String)classList.elementAt(i);
        }
      }
      else {  //get a list of files in this directory
        String dir = selectedDir;
        if(dir.endsWith(":")) {  //a drive spec gets a separator
          dir += separator;
        }
        // The drive-adjusted dir is listed, so "C:" lists the drive's root.
        files = new File(dir).list(new FileFilter());
        if(files == null && dir.endsWith(":\\")) {
          //retry a drive root without the trailing separator
          selectedDir = dir.substring(0, dir.indexOf(separator));
          files = new File(selectedDir).list(new FileFilter());
        }
        if(files == null) {  //a directory that cannot be listed has no files
          files = new String[0];
        }
      }
      sortNames(files);
      if(msgBar != null) {
        setMessage("");
      }
    }
    else {  //create a default list
      files = new String[1];
      files[0] = "";
    }
    return files;
  }
  
  public String getPathAsString() {
    return constructPath(getSelectionPath());
  }
  
  public String[] getPathsAsStrings() {
    TreePath[] pathsSelected = getSelectionPaths();
    if(pathsSelected == null) {
      return null;
    }
    int last = pathsSelected.length;
    String[] pathNames = new String[last];
    for(int i = 0; i < last; i++) {
      pathNames[i] = constructPath(pathsSelected[i]);
    }
    return pathNames;
  }

  /**
   * Skips the System node. Separators are added after every piece, and after the drive when it has
   * none, so C: > dir gives "C:\dir\". It returns null for an empty or root-only path.
   */
  public String constructPath(TreePath path) {
    if(path == null) {
      return null;
    }
    int pathCount = path.getPathCount();
    if(pathCount < 2) {
      return null;
    }
    else {
      Object[] pieces = path.getPath();
      String selectedPath = pieces[1].toString(); 
      if(!selectedPath.endsWith(separator)) {
        selectedPath += separator;
      }
      for(int i = 2; i < pathCount; i++) {
          selectedPath += pieces[i].toString() + separator;
      }
      return selectedPath;
    }
  }
  
  void onTreeExpanded(TreeExpansionEvent e) {
    expand((DefaultMutableTreeNode)e.getPath().getLastPathComponent());
  }
  
  /**
   * A file counts as a zip only if its name matches an extension and ZipFile can open it. Other
   * files are never opened.
   */
  static boolean isZip(File file) {
    // test whether the file supplied has a .jar, .zip or .gzip
    // extension and can be opened as a zip archive
    boolean main = false;
    if(file.getName().endsWith(".jar")||
       file.getName().endsWith(".zip")||
       file.getName().endsWith(".gzip"))
    {
       //test by trying to open it as a zip
       try {
         new ZipFile(file).close();
         main = true;
       }
       catch(ZipException e) {
         //the file is not a valid zip so reset flag
         main = false;
       }
       catch(IOException e) {
         main = false;
       }
    }
    return main;
  }
}
