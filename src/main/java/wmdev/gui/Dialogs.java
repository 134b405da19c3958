/*
 * Builds a form with the text as a label and pushes it onto the ScreenManager stack. OK is always
 * offered, and NO only with a listener. Any command first hides the form and is then handed to the
 * listener, if there is one. Error messages get the Texts.error prefix, as in "Fehler: " + text.
 */
package wmdev.gui;

import javax.microedition.nqy2.av5z;
import javax.microedition.nqy2.iob5;
import javax.microedition.nqy2.m0z9;
import javax.microedition.nqy2.qkk;

import wmdev.lang.Texts;

/** Messages and questions, each a form over the current screen that its commands hide. */
public class Dialogs {
	public static final av5z OK = new av5z(Texts.ok, 4, 1);
	public static final av5z NO = new av5z(Texts.no, 3, 2);

	public static void showInfo(String title, String text) {
		showMessage(title, text, false);
	}

	public static void showMessage(String title, String text, boolean error) {
		show(title, error ? Texts.error + text : text, null);
	}

	public static void confirm(String title, String question, qkk listener) {
		show(title, question, listener);
	}

	private static void show(String title, String text, final qkk listener) {
		m0z9 form = new m0z9(title) {
			@Override
			public void hide() {
				ScreenManager.getInstance().hide(this);
			}
		};
		iob5 label = new iob5(0, 0);
		label.ges8(text);
		form.ilgi(label);
		form.ges8(OK);
		if (listener != null)
			form.ges8(NO);
		form.ges8((c, d) -> {
			form.hide();
			if (listener != null)
				listener.ges8(c, d);
		});
		ScreenManager.getInstance().show(form);
	}
}
