/*
 * Checks ConnectEquationEditor against the stub views. A mouse release over an equation is
 * expected to print a setEquation(...) line through the page bridge and mark that equation
 * selected. Edited TeX should then replace the selected equation in the view's document. Standard
 * output is redirected to a buffer before each test and restored after it, so the printed calls
 * can be inspected.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ibm.techexplorer.axtchexp.AxTchExpRaw;
import ibm.techexplorer.dom.TEDocument;
import ibm.techexplorer.techexplorer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.NodeList;

public class ConnectEquationEditorTest {
	/**
	 * Keeps the real console so restore can put it back.
	 */
	private final PrintStream console = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final ConnectEquationEditor editor = new ConnectEquationEditor();

	@Before
	public void capture() {
		// Autoflush makes each printed line reach the buffer at once.
		System.setOut(new PrintStream(out, true));
	}

	@After
	public void restore() {
		System.setOut(console);
	}

	private static TEDocument document(techexplorer view) {
		return (TEDocument) view.getDocumentNode();
	}

	/**
	 * Reads the whole document back as TeX, with each inline-math element wrapped in dollars, e.g.
	 * "Let $a+b$ be $c$".
	 */
	private static String tex(techexplorer view) {
		return document(view).getTexString(document(view));
	}

	@Test
	public void pluginReleasePicksEquationAndEditReplacesItOnce() {
		techexplorer plugin = new techexplorer("Let $a+b$ be $c$");
		editor.setPlugin(plugin);
		// "a+" occurs only in the text node "a+b", so that equation becomes the selection.
		plugin.release("a+");
		assertTrue(out.toString().contains("setEquation($a+b$)"));
		NodeList math = document(plugin).getElementsByTagName("inline-math");
		assertEquals("true", math.item(0).getAttributes().getNamedItem("is-selected").getNodeValue());
		assertEquals("false", math.item(1).getAttributes().getNamedItem("is-selected").getNodeValue());
		editor.setEquationFromLaTeX("x^2");
		assertEquals("Let $x^2$ be $c$", tex(plugin));
		// Expects no change here, since the first edit is meant to use up the selection.
		editor.setEquationFromLaTeX("y");
		assertEquals("Let $x^2$ be $c$", tex(plugin));
	}

	@Test
	public void controlReleaseSendsEquationAndEditWithDollarsLandsInControl() {
		AxTchExpRaw control = new AxTchExpRaw("$q$ and $r$");
		editor.setControl(control, null);
		control.release("r");
		assertTrue(out.toString().contains("setEquation($r$)"));
		// The stray dollar is expected to be dropped, not to split the equation.
		editor.setEquationFromLaTeX("a$+b");
		assertEquals("$q$ and $a+b$", tex(control));
	}

	@Test
	public void releaseOutsideEquationsOrOverNoTextSendsNothingAndEditChangesNothing() {
		techexplorer plugin = new techexplorer("Let $a+b$ be $c$");
		editor.setPlugin(plugin);
		plugin.release("a+");
		// Discards the output of the valid release, so only the later releases are checked.
		out.reset();
		// "be" lies outside any inline-math, and "zzz" matches no text node, which gives a null
		// selection.
		plugin.release("be");
		plugin.release("zzz");
		assertFalse(out.toString().contains("setEquation("));
		editor.setEquationFromLaTeX("x^2");
		assertEquals("Let $a+b$ be $c$", tex(plugin));
	}
}
