// Stand-in for the techexplorer plug-in's Java API.
package ibm.techexplorer.awt.event;

import org.w3c.dom.NodeList;

public class MouseEvent {
	private NodeList nodeSelectionList;

	public MouseEvent(NodeList nodeSelectionList) {
		this.nodeSelectionList = nodeSelectionList;
	}

	public NodeList getNodeSelectionList() {
		return nodeSelectionList;
	}
}
