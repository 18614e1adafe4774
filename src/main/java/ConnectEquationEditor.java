/*
 * Links a techexplorer math view to an equation editor on the host page. After setPlugin or
 * setControl installs the renderer, this applet listens for mouse events on it. On a mouse
 * release, it finds the nearest inline-math element around the selection, marks that element's
 * subtree as selected, redraws, and sends its TeX text to the page's setEquation function.
 * setEquationFromLaTeX later swaps that remembered element for one built from the returned TeX, so
 * it only has an effect after such a selection.
 */
import ibm.techexplorer.awt.event.MouseEvent;
import ibm.techexplorer.awt.event.MouseListener;
import ibm.techexplorer.axtchexp.AxTchExpRaw;
import ibm.techexplorer.control.techexplorerControl;
import ibm.techexplorer.dom.TEDocument;
import ibm.techexplorer.techexplorer;
import ibm.techexplorer.util.DhObject;

import java.applet.Applet;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ConnectEquationEditor extends Applet
   implements  MouseListener {
	
	private techexplorer           techexplorer;
	/**
	 * The inline-math element picked by the last mouse release; it is null when none was found or
	 * after a replacement, and setEquationFromLaTeX then only logs.
	 */
	private Node                        currentNode;
	private boolean debug=true; 
	/**
	 * Handle on the host page, used to call its setEquation function; it wraps this applet or the
	 * object given to setControl.
	 */
	private DhObject dHTML;
	
	public void setPlugin(techexplorer plugin) {
		System.out.println("setPlugin");
		// A null plugin fails this test, so the field keeps its old value and initListeners
		// registers only if a renderer was already set.
		if(plugin instanceof techexplorer)
			techexplorer = plugin;
		dHTML=new DhObject(this);
		initMathematica();
		initListeners();
	}
	
	public void setControl(AxTchExpRaw control, Object possiblehtml) {
		System.out.println("setControl");
		if(control instanceof AxTchExpRaw)
			techexplorer = new techexplorerControl(control);
		dHTML=new DhObject(possiblehtml);
		initMathematica();
		initListeners();
	}
	
	public void setEquationFromLaTeX(String texString){
		if (debug) System.out.println("setEquationFromLaTeX: "+texString);
		if (debug) System.out.println("setEquationFromLaTeX: "+removeInlineMath(texString));
		if (currentNode!=null){
			TEDocument doc = (TEDocument)techexplorer.getDocumentNode();
			// Every dollar sign is stripped and one pair is added back, so both "$x^2$" and "x^2"
			// become "$x^2$" and are parsed as inline math.
			Node nNew = doc.createFromTexString("$"+removeInlineMath(texString)+"$");
			if (debug)System.out.println("setEquationFromLaTeX: "+doc.getTexString(nNew));
			currentNode.getParentNode().replaceChild(nNew,currentNode);
			// Clearing the selection means a second call without a new mouse selection does
			// nothing but log.
			currentNode = null;
			doc.recomposeAndRedraw();
		}
		else
			System.out.println("setEquationFromLaTeX: current node is null");
		return;
	}
	
	/**
	 * Removes each '$' wherever it appears, so "$a+b$" gives "a+b".
	 */
	private String removeInlineMath(String in){
		StringBuffer buffer = new StringBuffer();
		char[] buf = in.toCharArray();
		for(int i=0;i<in.length();i++)
			if (buf[i]!='$')buffer.append(buf[i]);
		return buffer.toString();
	}
	
	/**
	 * Builds a deep copy of node inside doc, copying children before attributes; only element and
	 * text nodes are copied, and any other type yields null.
	 */
	private Node cloneNode(TEDocument doc, Node node) {
		Node ret=null;
		
		if(null == node) return null;
		if(node.getNodeType() == Node.ELEMENT_NODE) {
			String name= node.getNodeName();
			if (debug) System.out.println("cloneNode: "+name);
			Element e = doc.createElement(name);
			int i, nchildren =
			node.getChildNodes().getLength();
			for(i=0;i<nchildren; i++)
				e.appendChild(cloneNode(doc,
				node.getChildNodes().item(i)));
			int natts = node.getAttributes().getLength();
			for(i=0;i<natts; i++)
				e.setAttribute(
				node.getAttributes().item(i).getNodeName(),
				node.getAttributes().item(i).getNodeValue()
				);
			ret=e;
		}
		else if(node.getNodeType() == Node.TEXT_NODE) {
			if (debug) System.out.println("cloneNode: text "+((Text)node).getData());
			ret = doc.createTextNode(((Text)node).getData());
		}
		return ret;
	}
	private void initMathematica() {
	}
	
	private void initListeners() {
		if(techexplorer != null) techexplorer.addMouseListener(this);
	}
	
	public void init(){
		System.out.println("ConnectEquationEditor: init");
	}
	
	public void evaluate(String s) {
		
	}
	
	public void start() {
		System.out.println("ConnectEquationEditor: start");
	}
	
	public void stop() {
		System.out.println("ConnectEquationEditor: stop");
	}
	
	public void mouseClicked(MouseEvent e) { }
	public void mousePressed(MouseEvent e) { }
	public void mouseReleased(MouseEvent e) {System.out.println("mouseReleased");
		selectNodeList(e.getNodeSelectionList());}
	public void mouseEntered(MouseEvent e) { }
	public void mouseExited(MouseEvent e) { }

	private void selectNodeList(NodeList nl) 
	{
		
		if (nl!=null){			
			if (debug){
				for(int i=0;i<nl.getLength() ;i++){
					Node node = nl.item(i);
					System.out.println("selectNodeList: "+"node name: "+node.getNodeName());
					System.out.println("selectNodeList: "+"node value: "+node.getNodeValue());
				}
			}
			// Reset first so the field ends null when no listed node lies inside an inline-math
			// element.
			currentNode = null;
			for (int i=0;i<nl.getLength();i++){
				// The first listed node with an inline-math ancestor wins, and the loop stops
				// after handling it.
				currentNode = getInlineMath(nl.item(i));
				if (currentNode!=null){
					TEDocument doc = (TEDocument)techexplorer.getDocumentNode();
					String texString = doc.getTexString(currentNode);
					System.out.println(texString);
					setSelectionAttributeForChildren(currentNode, "true");
					doc.recomposeAndRedraw();
					if (dHTML != null) {
						Object[] arg = new Object[1];
						arg[0]=new String(texString);
						dHTML.call("setEquation", arg);
					}
					break;
				}
			}
		}
		else
			System.out.println("selectNodeList: null node list");
		return;
	}
	
	private Node getInlineMath(Node node){
		Node n = node;
		Node ret = null;
		while (n!=null){
			// The node itself is checked before its ancestors, so the nearest enclosing
			// inline-math is returned, or null once the walk passes the root.
			if (n.getNodeName().compareTo("inline-math")==0){
				ret = n;
				break;
			}
			n = n.getParentNode();
		}
		return ret;
	}
	
	/**
	 * Applies the value to node and then depth-first to every descendant.
	 */
	private void setSelectionAttributeForChildren(Node node, String value){
		setSelectionAttribute(node, value);
		if(node.hasChildNodes()){
			NodeList nl = node.getChildNodes();
			for (int i=0;i<nl.getLength();i++)
				setSelectionAttributeForChildren(nl.item(i),value);
		}
		return ;
	}
	
	private void setSelectionAttribute(Node node, String value){
		NamedNodeMap nnm = node.getAttributes();
		if (nnm != null) {
			int len = nnm.getLength();
			Attr attr;
			for (int i = 0; i < len; i++) {
				attr = (Attr)nnm.item(i);
				// Only an existing is-selected attribute is changed; a node without one gets no
				// new attribute.
				if (attr.getName().compareTo("is-selected")==0)
					attr.setValue(value);
			}
		}
		return;
	}
	
	/**
	 * Doubles each backslash, so "\frac" becomes "\\frac".
	 */
	private String normalizeString(String in){
		StringBuffer b = new StringBuffer();
		char[] cs = in.toCharArray();
		for (int i=0;i<in.length();i++){
			if (cs[i]=='\\') b.append("\\\\");
			else b.append(cs[i]);
		} 
		return b.toString();
	}
}
