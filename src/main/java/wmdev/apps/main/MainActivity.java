/*
 * Android entry point that starts the App. The Context is set first because FileUtil and Receiver
 * read it back from MIDlet.
 */
package wmdev.apps.main;

import javax.microedition.midlet.MIDlet;

import android.app.Activity;
import android.os.Bundle;
import wmdev.apps.ui.App;

/** The launcher: hands its Context to the MIDlet runtime and starts the program. */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		MIDlet.setContext(this);
		new App().startApp();
	}
}
