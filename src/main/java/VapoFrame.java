/*
 * Builds the main window, where the user gathers files and folders into a tree, sees their byte
 * sizes, and deletes them all at once through the application. Each tree node holds a FileItem
 * whose size is the sum of everything beneath it, and the hidden root's FileItem carries the grand
 * total shown in the label. Adding and removing nodes keep these sums in step by adding to, or
 * subtracting from, the ancestors of the changed node. Vaporizing walks the tree children-first,
 * handing each file to the application and then dropping its node.
 */
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class VapoFrame extends JFrame implements ActionListener {
	
FileVaporizer application;
protected String appName = "FileVaporizer";

private boolean registered;

//Window locations and sizes.
private final int FRAME_WIDTH = 375;
private final int FRAME_HEIGHT = 520;
/**
 * Backs the hidden root node, so its size is the running total of all top-level entries.
 */
private FileItem rootFile = new FileItem(new File(""));
/**
 * The file chooser opens here; it is updated to the folder of the first file picked each time.
 */
private File openLocation = new File("");

//Menu items, etc.
private JButton addItems = new JButton("Add file(s) to list");
private JButton removeItems = new JButton("Take file(s) off list");
JTree efTree;

//Tree stuff
private DefaultMutableTreeNode root = new DefaultMutableTreeNode(rootFile);
private DefaultTreeModel treeModel = new DefaultTreeModel(root);
private JLabel totalFileSizeLabel = new JLabel();
private JLabel selectedFileSizeLabel = new JLabel();
private JButton vapoBtn;
private JProgressBar progressBar = new JProgressBar();

private JList errorList = new JList();
private JScrollPane errorJSP;

public VapoFrame(FileVaporizer app)
	{
	//really only for the window title
	super("FileVaporizer");
	application = app;
	
	//Listener for when you close the window.
	this.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
			application.handleQuit();
		}
	});
	
	//Here's the menu bar.
	this.setJMenuBar(new VapoMenu(application));
	Container majorPane = this.getContentPane();
	majorPane.setLayout(new BoxLayout(majorPane, BoxLayout.Y_AXIS));
	
	//This is the title bar.
	JLabel titleBar = new JLabel( new ImageIcon( application.getLocalImage("title.png") ) );
	titleBar.setAlignmentX(Component.CENTER_ALIGNMENT);
	TiledPanel topperPanel = new TiledPanel("bkgnd1.jpg");
	
	JPanel vapoPanel = new JPanel();
	// Returning fixed insets gives the report list a 5-pixel margin on every side.
	JPanel reportPanel = new JPanel() {
		//Nice little trick to give some redeeming value to the insets method.
		Insets insets = new Insets(5,5,5,5);
			public Insets getInsets() {
				return insets;
			}
	};
	
	topperPanel.add(titleBar);
	// This must run before the listener is attached below, since this call is what creates
	// vapoBtn.
	makeVapoPanel(vapoPanel);
	makeReportPanel(reportPanel);
	JTabbedPane jtp = new JTabbedPane();
	jtp.addTab("Vaporize",vapoPanel);
	jtp.addTab("Reports", reportPanel);
	TiledPanel jtpPanel = new TiledPanel("bkgnd1.jpg");
	jtpPanel.setLayout(new BorderLayout());
	jtpPanel.add(jtp,BorderLayout.CENTER);
	
		
	majorPane.add(topperPanel);
	majorPane.add(jtpPanel);
	
	addItems.addActionListener(this);
	removeItems.addActionListener(this);
	vapoBtn.addActionListener(this);
	this.setSize(FRAME_WIDTH, FRAME_HEIGHT);
	this.setResizable(true);
	
	//Centre the window.
	Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
	// Integer halves centre the frame; on a 1920x1080 screen this gives 960-187=773 and
	// 540-260=280.
	this.setLocation(d.width/2-FRAME_WIDTH/2, d.height/2-FRAME_HEIGHT/2);	
	this.setVisible(true);
	
	}

public void actionPerformed(ActionEvent ex)
	{		
	// Every button is ignored while the application reports itself active.
	if (application.isActive()) return;
		
	if (ex.getSource().equals(removeItems)) removeSelectedItems();

	if (ex.getSource().equals(addItems)) addSelectedItems();

	// The whole root is passed, so every listed entry is vaporized, not only the selected ones.
	if (ex.getSource().equals(vapoBtn)) vaporize(root);
	}

/**
 * Replaces the report tab's list contents with the given entries.
 */
public void showErrors(Vector v)
	{
	errorList.setListData(v);
	errorJSP.revalidate();
	}

private void makeVapoPanel(JPanel p)
	{
	efTree = new JTree(treeModel);
	efTree.setRootVisible(false);
	MouseListener ml = new MouseAdapter() {
	public void mousePressed(MouseEvent e) {
	//Only a single click on an existing row updates the selected size.
	int selRow = efTree.getRowForLocation(e.getX(), e.getY());
	// getRowForLocation gives -1 when the press misses every row.
	if(	selRow != -1 && e.getClickCount() == 1) {
		showSelectedFileSize();
		}
	}
	};
	efTree.addMouseListener(ml);
	p.setLayout(new BoxLayout(p,BoxLayout.Y_AXIS));
	JScrollPane jsp = new JScrollPane(efTree);
	addItems.setToolTipText("<html><body>Adds files or folders to the <br>list to be vaporized.</body></html>");
	removeItems.setToolTipText("<html><body> Removes files and folders from<br> list to be vaporized.<p><i>This button <b>does not</b> vaporize the <br>files from your computer.</i></body></html>");
	p.add(jsp);
	JPanel buttonPanel = new JPanel();
	buttonPanel.add(addItems);
	buttonPanel.add(removeItems);
	p.add(buttonPanel);
	p.add(totalFileSizeLabel);
	p.add(selectedFileSizeLabel);
	setTotal();
	setSelected(0);

	p.setBorder(new TitledBorder("Add Files to be vaporized"));
	JPanel bottomPanel = new JPanel();
	vapoBtn = new JButton( new ImageIcon( application.getLocalImage("gun2.png") ) );
	vapoBtn.setAlignmentX(Component.CENTER_ALIGNMENT);
	vapoBtn.setBorderPainted(false);
	vapoBtn.setContentAreaFilled(false);
	vapoBtn.setDisabledIcon( new ImageIcon( application.getLocalImage("gun1.png") ) );
	vapoBtn.setToolTipText("<html><body>Vaporize the files you have added.</body></html>");
	// The button starts disabled and is enabled by updateVapoBtn once the root has a child.
	vapoBtn.setEnabled(false);
	bottomPanel.add(vapoBtn);
	p.add(bottomPanel);
	}

private void makeReportPanel(JPanel rpt)
	{
	errorJSP = new JScrollPane(errorList);
	rpt.setLayout(new BorderLayout());
	rpt.add(errorJSP,BorderLayout.CENTER);
	}

private void setTotal()
	{
	totalFileSizeLabel.setText(
		"Total file size: "+rootFile.getSize());	
	}

private void setSelected(long n)
	{
	selectedFileSizeLabel.setText(
		"Selected file size: "+n);
	}

private void removeSelectedItems() {
	TreePath selections[] = efTree.getSelectionPaths();
	if( selections != null )
		{
		for(int i = 0; i < selections.length; i++)
			{
			TreePath currentSelection = selections[i];
			DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode)
				currentSelection.getLastPathComponent();
			// The parent check skips the root, which has none and must stay in place.
			if(currentNode.getParent() != null)
				{
				long fileSize = ((FileItem) currentNode.getUserObject()).getSize();
				DefaultMutableTreeNode upTreeNode = (DefaultMutableTreeNode) currentNode.getParent();
				// Every ancestor up to the root loses this node's size, e.g. removing a 100-byte
				// file from folder A (300) under the root (500) leaves A at 200 and the root at
				// 400.
				while (upTreeNode != null) 
					{
					((FileItem) upTreeNode.getUserObject()).subtractSize(fileSize);
					upTreeNode = (DefaultMutableTreeNode)(upTreeNode.getParent());
					}
				treeModel.removeNodeFromParent(currentNode);
				}
			}
		setTotal();
		setSelected(0);		
		} 	
	updateVapoBtn();
}

/**
 * Does the same ancestor subtraction and removal as removeSelectedItems, for a single node.
 */
private void removeNode(DefaultMutableTreeNode currentNode)
	{
	if(currentNode.getParent() != null)
		{
		long fileSize = ((FileItem) currentNode.getUserObject()).getSize();
		DefaultMutableTreeNode upTreeNode = (DefaultMutableTreeNode) currentNode.getParent();
		while(upTreeNode != null) 
			{
			((FileItem) upTreeNode.getUserObject()).subtractSize(fileSize);
			upTreeNode = (DefaultMutableTreeNode)(upTreeNode.getParent());
			}
		treeModel.removeNodeFromParent(currentNode);
		return;
		}
	}

private void addSelectedItems() {
JFileChooser chooser = new JFileChooser(openLocation);
	chooser.setDialogTitle("Choose file(s) to vaporize");
	chooser.setMultiSelectionEnabled(true);
	chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
	int option = chooser.showOpenDialog(this);
	if (option == JFileChooser.APPROVE_OPTION)
		{
		File f[] = chooser.getSelectedFiles();
		if (f==null || f.length==0) return;
		openLocation = f[0].getParentFile();
		for (int i = 0; i < f.length; i++)
			{
			boolean alreadyAdded = false;
			// The duplicate check compares names against top-level entries only, so a same-named
			// file inside an added folder is not caught.
			for (int j = 0;  j < root.getChildCount(); j++)
				{
				FileItem fi = (FileItem)((DefaultMutableTreeNode)root.getChildAt(j)).getUserObject();
				if (f[i].getName().equals(fi.getName()))
					{
					alreadyAdded = true;
					break;
					}	
				}
			if (!alreadyAdded) defineTree(f[i], root);
			else
				{
				String s = "A file by that name has already been added.";
				JOptionPane.showMessageDialog(null,s,"Error",JOptionPane.ERROR_MESSAGE);
				}
			}
		// Reloading redraws the tree after every insert in this pass.
		treeModel.reload();
		setTotal();
		}
	updateVapoBtn();
	};


private void updateVapoBtn()
	{
	vapoBtn.setEnabled(root.getChildCount() > 0);
	}

/**
 * Adds a node for the file under parent, recursing into folders, and returns its size: a plain
 * file gives its length, and a folder gives the sum of its children, e.g. files of 10 and 20 bytes
 * make the folder 30. That size is then added to the parent's FileItem, and each level of the
 * recursion passes its own total up one more step.
 */
private long defineTree(File ourFile, DefaultMutableTreeNode parent) {
FileItem ourFileItem = new FileItem(ourFile);
long fileSize = 0;

DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(ourFileItem);
// The node goes in before the size is known, because the children must be inserted beneath it
// during the recursion.
treeModel.insertNodeInto(newNode, parent, parent.getChildCount());

if(ourFile.isDirectory()) {
	File[] directoryFiles = ourFile.listFiles();
	// listFiles() returns null for unreadable directories
	if (directoryFiles != null) {
		for(int i = 0; i < directoryFiles.length; i++) {
			fileSize += defineTree(directoryFiles[i], newNode);
		}
	}
} else
	fileSize = ourFile.length();

ourFileItem.setSize(fileSize);
((FileItem) parent.getUserObject()).addSize(fileSize);

return fileSize;
}

/**
 * Sums the sizes of the selected nodes into the "Selected file size" label, or shows 0 when
 * nothing is selected.
 */
final void showSelectedFileSize()
	{
	TreePath tp[] = efTree.getSelectionPaths();
	if (tp!=null)
		{
		if (tp.length>1)
			{
			// A path that lies under another selected path is nulled out so it is not counted
			// twice; selecting folder A (300) and a 100-byte file inside it shows 300, not 400.
			for (int i = 0; i < tp.length; i++)
			for (int j = 0; j < tp.length; j++)
			// Weed out subfiles of containing directories	
				if (j != i)
					if (tp[i]!=null && tp[j]!=null)
						if (tp[j].isDescendant(tp[i])) tp[i] = null;
			}
		long selectedSize = 0;
		for (int i = 0; i < tp.length; i++)
		if (tp[i] != null)
			{
			DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode) tp[i].getLastPathComponent();
			FileItem fi = (FileItem) currentNode.getUserObject();
			selectedSize += fi.getSize();
			}
		setSelected(selectedSize);
		}
	else setSelected(0);
	}

/**
 * After the whole tree is processed, the total label and button state are refreshed before the
 * alert and sound.
 */
public void vaporize(DefaultMutableTreeNode node)
	{
	recursiveVaporize(node);
	setTotal();
	updateVapoBtn();
	application.showAlert("Files vaporized.");
	SoundFuncs.playLocalSound("meh.aif");
	}

/**
 * Works children-first, so a folder's contents are handed to evaporateFile before the folder
 * itself.
 */
public void recursiveVaporize(DefaultMutableTreeNode node)
	{
	// The count is read once, and index 0 is always taken, because each processed child removes
	// its own node and the next child moves up into first place.
	int childCount = node.getChildCount();
	for (int i = 0; i < childCount; i++)
		{
		DefaultMutableTreeNode n = (DefaultMutableTreeNode) node.getChildAt(0);
		recursiveVaporize(n);
		}
	File filePath = ((FileItem)node.getUserObject()).getFile();
	application.evaporateFile( filePath);
	// For the root this call does nothing, since the root has no parent.
	removeNode(node);
	filePath = null;
	}

}
