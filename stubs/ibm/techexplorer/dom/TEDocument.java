// Stand-in for the techexplorer plug-in's Java API.
package ibm.techexplorer.dom;

import org.apache.xerces.dom.DocumentImpl;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The document of the view: each $...$ span is an inline-math element holding its TeX as text.
 */
public class TEDocument extends DocumentImpl {
	public Node createFromTexString(String tex) {
		DocumentFragment fragment = createDocumentFragment();
		String[] parts = tex.split("\\$", -1);
		for (int i = 0; i < parts.length; i++) {
			Node parent = fragment;
			if (i % 2 == 1) {
				Element math = createElement("inline-math");
				math.setAttribute("is-selected", "false");
				parent = fragment.appendChild(math);
			}
			if (parts[i].length() > 0)
				parent.appendChild(createTextNode(parts[i]));
		}
		return fragment;
	}

	public String getTexString(Node node) {
		if (node.getNodeType() == Node.TEXT_NODE)
			return node.getNodeValue();
		StringBuilder tex = new StringBuilder();
		for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling())
			tex.append(getTexString(n));
		if (node.getNodeName().equals("inline-math"))
			return "$" + tex + "$";
		return tex.toString();
	}

	public void recomposeAndRedraw() {
		System.out.println(getTexString(this));
	}
}
