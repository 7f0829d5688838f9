package grafos;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Test helper: starts the program as main does and drives its window as a user would, through
 * toolbar buttons found by tooltip, the menus, the actions combo, mouse events on the canvas and
 * the dialogs the program opens.
 */
class Programa {

	final Geocomp ventana;
	final Canvas canvas;

	private Programa(Geocomp ventana) {
		this.ventana = ventana;
		this.canvas = buscar(ventana, Canvas.class, c -> true);
	}

	static Programa arrancar() {
		return arrancar(() -> Geocomp.main(null));
	}

	/** Runs the start given and returns the program window it opened. */
	static Programa arrancar(Runnable inicio) {
		List<Frame> antes = Arrays.asList(Frame.getFrames());
		inicio.run();
		for (Frame f : Frame.getFrames())
			if (f instanceof Geocomp && !antes.contains(f))
				return new Programa((Geocomp) f);
		throw new AssertionError("no se abrió la ventana");
	}

	/** Later, so that a test that left the event thread busy still ends. */
	void cerrar() {
		SwingUtilities.invokeLater(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	static void edt(Runnable r) {
		llamar(() -> {
			r.run();
			return null;
		});
	}

	static <T> T llamar(Callable<T> c) {
		AtomicReference<T> res = new AtomicReference<>();
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					res.set(c.call());
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return res.get();
	}

	static <T extends Component> T buscar(Container raiz, Class<T> tipo, Predicate<T> condicion) {
		for (Component c : raiz.getComponents()) {
			if (tipo.isInstance(c) && condicion.test(tipo.cast(c)))
				return tipo.cast(c);
			if (c instanceof Container) {
				T t = buscar((Container) c, tipo, condicion);
				if (t != null)
					return t;
			}
		}
		return null;
	}

	AbstractButton boton(String tooltip) {
		AbstractButton b = buscar(ventana, AbstractButton.class, x -> tooltip.equals(x.getToolTipText()));
		if (b == null)
			throw new AssertionError("no hay botón " + tooltip);
		return b;
	}

	void pulsar(String tooltip) {
		edt(() -> boton(tooltip).doClick());
	}

	/** Clicks later, for a button whose action opens a modal dialog. */
	void pulsarSinEsperar(AbstractButton b) {
		SwingUtilities.invokeLater(() -> b.doClick());
	}

	JMenuItem menu(String texto) {
		for (int i = 0; i < ventana.getJMenuBar().getMenuCount(); i++)
			for (Component c : ventana.getJMenuBar().getMenu(i).getMenuComponents())
				if (c instanceof JMenuItem && texto.equals(((JMenuItem) c).getText()))
					return (JMenuItem) c;
		throw new AssertionError("no hay menú " + texto);
	}

	JComboBox<?> acciones() {
		return buscar(ventana, JComboBox.class, c -> true);
	}

	void accion(String texto) {
		edt(() -> acciones().setSelectedItem(texto));
	}

	void raton(int id, int x, int y) {
		int mods = id == MouseEvent.MOUSE_DRAGGED ? InputEvent.BUTTON1_DOWN_MASK : 0;
		edt(() -> canvas.dispatchEvent(new MouseEvent(canvas, id, System.currentTimeMillis(), mods, x, y, 1, false,
				MouseEvent.BUTTON1)));
	}

	void clic(int x, int y) {
		raton(MouseEvent.MOUSE_PRESSED, x, y);
		raton(MouseEvent.MOUSE_RELEASED, x, y);
	}

	/** Asks the event thread until the search finds something, for what the program opens later. */
	static <T> T esperarA(String que, Callable<T> busqueda) {
		for (int i = 0; i < 200; i++) {
			T t = llamar(busqueda);
			if (t != null)
				return t;
			pausa(50);
		}
		throw new AssertionError("no se abrió " + que);
	}

	/** Waits for a visible dialog with this title. */
	static JDialog dialogo(String titulo) {
		return esperarA("el diálogo " + titulo, () -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && titulo.equals(((JDialog) w).getTitle()))
					return (JDialog) w;
			return null;
		});
	}

	/** Waits for the message dialog with this title, checks that it says the text and closes it. */
	static void aviso(String titulo, String texto) {
		JDialog d = dialogo(titulo);
		if (llamar(() -> buscar(d, JLabel.class, l -> texto.equals(l.getText()))) == null)
			throw new AssertionError("el diálogo " + titulo + " no dice " + texto);
		edt(() -> d.dispose());
	}

	/** Waits for the file chooser that the program opens and returns it. */
	static JFileChooser selector() {
		return esperarA("el selector de ficheros", () -> {
			for (Window w : Window.getWindows()) {
				JFileChooser s = w.isShowing() ? buscar(w, JFileChooser.class, c -> true) : null;
				if (s != null)
					return s;
			}
			return null;
		});
	}

	static void elegir(JFileChooser selector, File f) {
		edt(() -> {
			selector.setSelectedFile(f);
			selector.approveSelection();
		});
	}

	void abrir(File f) {
		pulsarSinEsperar(boton("Open..."));
		elegir(selector(), f);
		esperar();
	}

	/** Returns once the event thread has finished what it was doing, such as the action that a
	 * closed dialog hands back to. */
	static void esperar() {
		edt(() -> {
		});
	}

	static File datos(String nombre) {
		return new File("src/test/resources/" + nombre);
	}

	static void pausa(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	BufferedImage pintar() {
		BufferedImage img = new BufferedImage(canvas.getWidth(), canvas.getHeight(), BufferedImage.TYPE_INT_RGB);
		edt(() -> {
			Graphics2D g = img.createGraphics();
			canvas.paint(g);
			g.dispose();
		});
		return img;
	}

	static int cuenta(BufferedImage img, Color color) {
		int n = 0;
		for (int x = 0; x < img.getWidth(); x++)
			for (int y = 0; y < img.getHeight(); y++)
				if (img.getRGB(x, y) == color.getRGB())
					n++;
		return n;
	}

	/** A window the program window owns: its console or its settings dialog. */
	<T extends Window> T propia(Class<T> tipo) {
		for (Window w : ventana.getOwnedWindows())
			if (tipo.isInstance(w))
				return tipo.cast(w);
		throw new AssertionError("no hay " + tipo.getSimpleName());
	}

	Config config() {
		return propia(Config.class);
	}

	Consola consola() {
		return propia(Consola.class);
	}

	String textoConsola() {
		return llamar(() -> buscar(consola(), JTextArea.class, c -> true).getText());
	}

	/** Runs the user's step and returns the console text it adds. */
	String consolaTras(Runnable paso) {
		int antes = textoConsola().length();
		paso.run();
		return textoConsola().substring(antes);
	}

	/** The points that a console line of the given start lists, one list per matching line. */
	static List<List<Punto>> lineas(String texto, String inicio) {
		List<List<Punto>> res = new ArrayList<>();
		Matcher p = Pattern.compile("\\[ (-?\\d+) : (-?\\d+) \\]").matcher("");
		for (String l : texto.split("\n")) {
			if (!l.startsWith(inicio))
				continue;
			List<Punto> pts = new ArrayList<>();
			p.reset(l);
			while (p.find())
				pts.add(new Punto(Integer.parseInt(p.group(1)), Integer.parseInt(p.group(2))));
			res.add(pts);
		}
		return res;
	}

	/** The number that follows the last line of the given start. */
	static int numero(String texto, String inicio) {
		int n = -1;
		for (String l : texto.split("\n"))
			if (l.startsWith(inicio))
				n = Integer.parseInt(l.substring(inicio.length()).trim());
		return n;
	}
}
