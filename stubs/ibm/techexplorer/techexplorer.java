// Stand-in for the techexplorer plug-in's Java API.
package ibm.techexplorer;

import ibm.techexplorer.awt.event.MouseEvent;
import ibm.techexplorer.awt.event.MouseListener;
import ibm.techexplorer.dom.TEDocument;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.NodeIterator;

/**
 * The plug-in showing a document made from TeX.
 */
public class techexplorer {
	private TEDocument document = new TEDocument();
	private List<MouseListener> listeners = new ArrayList<MouseListener>();

	public techexplorer(String tex) {
		document.appendChild(document.createElement("document"))
			.appendChild(document.createFromTexString(tex));
	}

	public Node getDocumentNode() {
		return document;
	}

	public void addMouseListener(MouseListener listener) {
		listeners.add(listener);
	}

	/**
	 * A user's mouse release over the given text: the selection is the first text node holding it.
	 */
	public void release(String text) {
		NodeIterator texts = document.createNodeIterator(document, NodeFilter.SHOW_TEXT, null, true);
		Node n = texts.nextNode();
		while (n != null && !n.getNodeValue().contains(text))
			n = texts.nextNode();
		final Node hit = n;
		NodeList selection = hit == null ? null : new NodeList() {
			public Node item(int index) { return index == 0 ? hit : null; }
			public int getLength() { return 1; }
		};
		for (MouseListener listener : listeners)
			listener.mouseReleased(new MouseEvent(selection));
	}
}
