/*
 * End-to-end checks of the main window. Each test starts the program itself, through main or
 * through the applet, and drives it with toolbar buttons, menus, file choosers and dialogs.
 * Results are read from painted canvas pixels, from component state fetched on the event thread
 * with llamar, from written files and from the exit status. The field keeps the running program so
 * @After can close it.
 */
package grafos;

import static grafos.Programa.buscar;
import static grafos.Programa.cuenta;
import static grafos.Programa.datos;
import static grafos.Programa.dialogo;
import static grafos.Programa.edt;
import static grafos.Programa.llamar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.security.Permission;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkEvent;

import org.junit.After;
import org.junit.Test;

public class ProgramaTest {

	private Programa programa;

	@After
	public void cerrar() {
		// Null when a test fails before arrancar returns, or in the filter test, which never
		// starts the program.
		if (programa != null)
			programa.cerrar();
	}

	/**
	 * Joins the text of every status bar child, each cast to JLabel and followed by '|', read on
	 * the event thread. With StateBar's two labels this gives the state text, then the mouse
	 * position.
	 */
	private String barraDeEstado() {
		StateBar sb = programa.ventana.sb;
		return llamar(() -> {
			String texto = "";
			for (Component c : sb.getComponents())
				texto += ((JLabel) c).getText() + "|";
			return texto;
		});
	}

	@Test
	public void arrancaConLaVentanaLosBotonesYLaBarraDeEstado() {
		programa = Programa.arrancar();
		assertEquals("ProRouting 2.2", programa.ventana.getTitle());
		assertTrue(llamar(() -> programa.ventana.isShowing() && programa.ventana.sb.isShowing()));
		for (String t : new String[] { "New...", "Open...", "Save...", "Configuración", "New node", "Random nodes",
				"Eliminar vertice seleccionado", "Seleccionar vertice", "Triangulación Incremental",
				"Triangulación Delaunay", "Triangulación Greedy", "Triangulación por capas", "Cierre convexo" }) {
			// boton throws if no button has the tooltip; each one found must be on screen and at
			// least 32 pixels wide.
			AbstractButton b = programa.boton(t);
			assertTrue(t, llamar(() -> b.isShowing() && b.getWidth() >= 32));
		}
	}

	@Test
	public void elAppletAbreLaMismaVentana() {
		programa = Programa.arrancar(() -> {
			ProRouting applet = new ProRouting();
			applet.init();
			applet.start();
		});
		assertEquals("ProRouting 2.2", programa.ventana.getTitle());
		assertTrue(llamar(() -> programa.ventana.isShowing()));
	}

	@Test
	public void nuevoBorraLosPuntosYApagaLasVistas() {
		programa = Programa.arrancar();
		programa.abrir(datos("abierto7.grp"));
		programa.pulsar("Triangulación Delaunay");
		programa.pulsar("Cierre convexo");
		edt(() -> programa.menu("New...").doClick());
		// After a file, Delaunay and the hull, New must leave no red point pixels, hide the
		// actions combo, deselect both toggles and clear the canvas hull flag.
		assertEquals(0, cuenta(programa.pintar(), Color.RED));
		assertFalse(llamar(() -> programa.acciones().isVisible() || programa.boton("Triangulación Delaunay").isSelected()
				|| programa.boton("Cierre convexo").isSelected() || programa.canvas.getVer(Canvas.C_CONVEXO)));
	}

	/**
	 * The timeout turns a chooser that never shows or never closes into a failure instead of a
	 * hung run.
	 */
	@Test(timeout = 30000)
	public void abrirCargaLosPuntosDelFicheroGrp() {
		programa = Programa.arrancar();
		programa.pulsarSinEsperar(programa.boton("Open..."));
		JFileChooser selector = Programa.selector();
		// Index 1 because the accept-all filter, kept on as the next line checks, comes first
		// among the choosable filters.
		assertEquals("Graph file (*.grp)", llamar(() -> selector.getChoosableFileFilters()[1].getDescription()));
		assertTrue(llamar(() -> selector.isAcceptAllFileFilterUsed()));
		Programa.elegir(selector, datos("abierto7.grp"));
		Programa.esperar();
		int rojo = Color.RED.getRGB();
		// Pixels where points of the file are drawn. A TYPE_INT_RGB image reports opaque colours,
		// so they equal Color.RED.getRGB().
		assertEquals(rojo, programa.pintar().getRGB(43, 394));
		assertEquals(rojo, programa.pintar().getRGB(583, 89));
		// A file may end after its points.
		programa.abrir(datos("sinAristas.grp"));
		assertEquals(rojo, programa.pintar().getRGB(200, 300));
	}

	@Test
	public void abrirUnFicheroQueNoExisteAvisa() {
		programa = Programa.arrancar();
		programa.abrir(new File("no-existe.grp"));
		Programa.aviso("ERROR", "Can't open.");
	}

	@Test
	public void guardarEscribeElFormatoGrp() throws Exception {
		programa = Programa.arrancar();
		programa.pulsar("New node");
		programa.clic(300, 200);
		programa.clic(100, 250);
		programa.clic(100, 120);
		// Four clicks but three distinct places. The expected file has three points, so the
		// repeated click at (100, 250) must not add another point there.
		programa.clic(100, 250);
		File f = File.createTempFile("grafo", ".grp");
		programa.pulsarSinEsperar(programa.boton("Save..."));
		JFileChooser selector = Programa.selector();
		assertFalse(llamar(() -> selector.isAcceptAllFileFilterUsed()));
		assertEquals("Graph file (*.grp)", llamar(() -> selector.getFileFilter().getDescription()));
		Programa.elegir(selector, f);
		Programa.esperar();
		// POINTS, then each point's x and y on lines of their own, then EDGES with nothing after
		// it, as no edge was made. Carriage returns are dropped so either line ending passes.
		assertEquals("POINTS\n100\n120\n100\n250\n300\n200\nEDGES\n",
				new String(Files.readAllBytes(f.toPath())).replace("\r", ""));
		f.delete();
	}

	@Test
	public void salirCierraLaVentanaYTerminaElPrograma() {
		programa = Programa.arrancar();
		AtomicInteger estado = new AtomicInteger(-1);
		// Allows everything but exiting: the exit status is recorded and an exception thrown, so
		// the JVM running the tests keeps going.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkExit(int status) {
				estado.set(status);
				throw new SecurityException();
			}
		});
		try {
			// The exception from System.exit is caught inside the event-thread task. It cuts short
			// whatever follows the exit call, so the window must already be disposed for the
			// isDisplayable check to pass.
			edt(() -> {
				try {
					programa.menu("Exit").doClick();
				} catch (SecurityException e) {
				}
			});
		} finally {
			System.setSecurityManager(null);
		}
		assertEquals(0, estado.get());
		assertFalse(programa.ventana.isDisplayable());
	}

	@Test
	public void elColorElegidoEnAjustesDibujaLaTriangulacionDelaunay() {
		programa = Programa.arrancar();
		programa.abrir(datos("abierto7.grp"));
		programa.pulsar("Triangulación Delaunay");
		assertEquals(0, cuenta(programa.pintar(), Color.ORANGE));
		programa.pulsar("Configuración");
		JDialog ajustes = dialogo("Settings");
		programa.pulsarSinEsperar(buscar(ajustes, JButton.class, b -> b.getText().equals("Triangulación Delaunay")));
		// The colour chooser's dialog is titled with the Settings button's text, which Config
		// passes to JColorChooser.showDialog.
		JDialog selector = dialogo("Triangulación Delaunay");
		edt(() -> buscar(selector, JColorChooser.class, c -> true).setColor(Color.ORANGE));
		String ok = UIManager.getString("ColorChooser.okText");
		edt(() -> buscar(selector, JButton.class, b -> ok.equals(b.getText())).doClick());
		// More than 500 orange pixels, after none before, means the Delaunay edges are drawn in
		// the chosen colour.
		assertTrue(cuenta(programa.pintar(), Color.ORANGE) > 500);
	}

	@Test
	public void laConsolaSeAbreConElResumenDeCadaCalculo() {
		programa = Programa.arrancar();
		assertFalse(llamar(() -> programa.consola().isVisible()));
		programa.abrir(datos("abierto7.grp"));
		programa.pulsar("Triangulación Incremental");
		assertTrue(llamar(() -> programa.consola().isVisible()));
		assertTrue(programa.textoConsola().contains("Triangulación realizada\nNúmero de vertices: 7"));
		programa.pulsar("Triangulación Delaunay");
		// After the second calculation the bar must sit at its end: value plus visible amount
		// equal to maximum keeps the newest text in view.
		JScrollBar barra = buscar(programa.consola(), JScrollPane.class, c -> true).getVerticalScrollBar();
		assertTrue(llamar(() -> barra.getValue() + barra.getVisibleAmount() == barra.getMaximum()));
	}

	@Test
	public void laBarraDeEstadoMuestraLaAyudaDelBotonYLaPosicionDelRaton() {
		programa = Programa.arrancar();
		AbstractButton abrir = programa.boton("Open...");
		String antes = barraDeEstado();
		// MOUSE_ENTERED on Open must put its help text in the left label, and MOUSE_EXITED must
		// bring back the earlier text.
		edt(() -> abrir.dispatchEvent(new MouseEvent(abrir, MouseEvent.MOUSE_ENTERED, 0, 0, 5, 5, 0, false)));
		assertTrue(barraDeEstado().startsWith("Open nodes file...|"));
		edt(() -> abrir.dispatchEvent(new MouseEvent(abrir, MouseEvent.MOUSE_EXITED, 0, 0, 50, 50, 0, false)));
		assertEquals(antes, barraDeEstado());
		programa.raton(MouseEvent.MOUSE_MOVED, 120, 80);
		assertTrue(barraDeEstado().endsWith("x: 120  y: 80|"));
	}

	@Test
	public void elFiltroGrpAceptaFicherosGrpYCarpetas() throws Exception {
		Filter filtro = new Filter("grp", "Graph file (*.grp)");
		File carpeta = Files.createTempDirectory("grafos").toFile();
		assertTrue(filtro.accept(datos("abierto7.grp")));
		assertTrue(filtro.accept(carpeta));
		assertFalse(filtro.accept(new File(carpeta, "notas.txt")));
		carpeta.delete();
	}

	@Test
	public void elManualSeMuestraYSusEnlacesNavegan() throws Exception {
		programa = Programa.arrancar();
		programa.pulsarSinEsperar(programa.menu("User's manual"));
		JDialog manual = dialogo("User's manual");
		JEditorPane pagina = buscar(manual, JEditorPane.class, c -> true);
		// The page may load in the background, so this polls every 50 ms, at most 100 times (about
		// five seconds).
		for (int i = 0; i < 100 && !llamar(() -> pagina.getText()).contains("POINTS"); i++)
			Programa.pausa(50);
		assertTrue(llamar(() -> pagina.getText()).contains("Graph file (.grp)"));
		// A link to the #formato anchor, resolved against the manual.htm resource. Firing it as
		// ACTIVATED must move the page there.
		URL enlace = new URL(ClassLoader.getSystemResource("manual.htm"), "#formato");
		edt(() -> pagina.fireHyperlinkUpdate(new HyperlinkEvent(pagina, HyperlinkEvent.EventType.ACTIVATED, enlace)));
		assertEquals("formato", llamar(() -> pagina.getPage().getRef()));
	}

	@Test
	public void acercaDeMuestraLaImagenDelAutor() {
		programa = Programa.arrancar();
		programa.pulsarSinEsperar(programa.menu("About..."));
		JDialog acerca = dialogo("About...");
		JLabel imagen = buscar(acerca, JLabel.class, l -> l.getIcon() != null);
		// A positive icon width means the About dialog's image was actually loaded.
		assertTrue(imagen.getIcon().getIconWidth() > 0);
	}
}
