// Stand-in for the techexplorer plug-in's Java API.
package ibm.techexplorer.awt.event;

public interface MouseListener {
	void mouseClicked(MouseEvent e);
	void mousePressed(MouseEvent e);
	void mouseReleased(MouseEvent e);
	void mouseEntered(MouseEvent e);
	void mouseExited(MouseEvent e);
}
