// Example: plays the browser page that holds the applet and the techexplorer view.
import ibm.techexplorer.axtchexp.AxTchExpRaw;
import ibm.techexplorer.techexplorer;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Arguments: TEX for the plug-in, or -control TEX for the ActiveX control. Each input line
 * "click TEXT" is a mouse release over TEXT; any other line is edited TeX for the equation.
 */
public class EquationPage {
	public static void main(String[] args) throws Exception {
		ConnectEquationEditor applet = new ConnectEquationEditor();
		applet.init();
		applet.start();
		techexplorer view;
		if (args[0].equals("-control")) {
			AxTchExpRaw control = new AxTchExpRaw(args[1]);
			applet.setControl(control, null);
			view = control;
		} else {
			view = new techexplorer(args[0]);
			applet.setPlugin(view);
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			if (line.startsWith("click "))
				view.release(line.substring(6));
			else
				applet.setEquationFromLaTeX(line);
		}
		applet.stop();
	}
}
