/*
 * Stand-in for an applet host. No applet host is served any more, so this does the host's part
 * and no more: it creates the applet and calls init() and start(), and the applet opens the
 * program window. After the build, run it with:
 *
 *     java -cp target/classes examples/AppletHost.java
 */
import grafos.ProRouting;

public class AppletHost {
	public static void main(String[] args) {
		ProRouting applet = new ProRouting();
		applet.init();
		applet.start();
	}
}
