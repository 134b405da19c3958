/*
 * Keeps displayables on a stack whose top is the current one. show first removes the screen, so
 * each appears once and showing it again moves it to the top. hide removes a screen from any
 * position, which brings the one below forward when it was on top. The methods synchronize because
 * each call both reads and changes the stack.
 */
package wmdev.gui;

import java.util.Stack;

import javax.microedition.lcdui.Displayable;
import javax.microedition.nqy2.av5z;

import onyx.graphics.display.TextureCache;
import onyx.view.ui.ActionBar;
import wmdev.lang.Texts;

/** Shows screens; hiding one shows the one below it. */
public class ScreenManager {
	public static final av5z backCommand = new av5z(Texts.back, 2, 1);
	/** The renderer's texture limits. */
	public static final TextureCache renderer = new TextureCache();
	private static final ScreenManager instance = new ScreenManager();
	private final Stack<Displayable> screens = new Stack<>();
	private final ActionBar actionBar = new ActionBar();

	public static ScreenManager getInstance() {
		return instance;
	}

	public synchronized void show(Displayable d) {
		screens.remove(d);
		screens.push(d);
	}

	public synchronized void hide(Displayable d) {
		screens.remove(d);
	}

	public synchronized Displayable getCurrent() {
		return screens.isEmpty() ? null : screens.peek();
	}

	public ActionBar getActionBar() {
		return actionBar;
	}
}
