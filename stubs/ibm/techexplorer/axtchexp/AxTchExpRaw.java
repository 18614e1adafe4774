// Stand-in for the techexplorer plug-in's Java API.
package ibm.techexplorer.axtchexp;

import ibm.techexplorer.techexplorer;

/**
 * The ActiveX control, showing a document made from TeX as the plug-in does.
 */
public class AxTchExpRaw extends techexplorer {
	public AxTchExpRaw(String tex) {
		super(tex);
	}
}
