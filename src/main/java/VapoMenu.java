/*
 * Builds the window's menu bar with File and Register menus, and routes each item to a
 * FileVaporizer method by matching the item's label text. Quit gets a Q shortcut using the Command
 * key when the OS name starts with "Mac" and Ctrl otherwise.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class VapoMenu extends JMenuBar implements ActionListener {

	FileVaporizer application;
	private JMenu file = new JMenu("File");
	private JMenu register = new JMenu("Register");
	/**
	 * The shortcut modifier defaults to Ctrl and becomes Meta on Mac.
	 */
	private int command = KeyEvent.CTRL_MASK;
	
	public VapoMenu(FileVaporizer app)
		{ 
		application = app;

		if (	application.osName.startsWith("Mac")) 
			command = KeyEvent.META_MASK;

	addMenuItem("About FileVaporizer...",file);
	file.addSeparator();
	addMenuItem("Quit FileVaporizer",'Q',file,command);
	
	addMenuItem("Purchse license...", register);
	register.addSeparator();
	addMenuItem("Enter license code", register);
	
	add(file);
	add(register);
	}
	
public void actionPerformed(ActionEvent ae)
	{
	// The action command is the item label, so these strings must match the labels given to
	// addMenuItem exactly.
	String selectedItem = ae.getActionCommand();
	if (selectedItem.equals("About FileVaporizer..."))
		application.handleAbout();

	if (selectedItem.equals("Quit FileVaporizer"))
		application.handleQuit();
		
	if (selectedItem.equals("Purchse license..."))
		application.purchase();
		
	if (selectedItem.equals("Enter license code"))
		application.register();
	}

/**
 * Only the Quit item is given a keyboard accelerator.
 */
private void addMenuItem(String name, char shortcut, JMenu target, int mask)
	{
	JMenuItem item = new JMenuItem(name); 
	item.setAccelerator(KeyStroke.getKeyStroke(shortcut, mask));
	item.addActionListener(this); 
	target.add(item);
	}
private void addMenuItem(String name, JMenu target)
	{
	JMenuItem item = new JMenuItem(name); 
	item.addActionListener(this); 
	target.add(item);
	}
}
