// Stand-in for the techexplorer plug-in's Java API.
package ibm.techexplorer.control;

import ibm.techexplorer.awt.event.MouseListener;
import ibm.techexplorer.axtchexp.AxTchExpRaw;
import ibm.techexplorer.techexplorer;

import org.w3c.dom.Node;

/**
 * Wraps the ActiveX control so it can be used as the plug-in.
 */
public class techexplorerControl extends techexplorer {
	private AxTchExpRaw control;

	public techexplorerControl(AxTchExpRaw control) {
		super("");
		this.control = control;
	}

	public Node getDocumentNode() {
		return control.getDocumentNode();
	}

	public void addMouseListener(MouseListener listener) {
		control.addMouseListener(listener);
	}
}
