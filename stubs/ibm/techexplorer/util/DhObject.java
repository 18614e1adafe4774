// Stand-in for the techexplorer plug-in's Java API.
package ibm.techexplorer.util;

/**
 * The bridge to the page's script; here the page is the console.
 */
public class DhObject {
	public DhObject(Object page) {
	}

	public void call(String function, Object[] args) {
		StringBuilder line = new StringBuilder(function).append('(');
		for (int i = 0; i < args.length; i++)
			line.append(i > 0 ? ", " : "").append(args[i]);
		System.out.println(line.append(')'));
	}
}
