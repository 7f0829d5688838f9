/*
 * Point editing checks on a program that ConPrograma starts fresh for each test: points added by
 * clicks or by the random-nodes dialog, and a vertex selected, dragged or deleted. Results come
 * from canvas pixels, from the vertex count an incremental triangulation prints, and from the
 * status bar.
 */
package grafos;

import static grafos.Programa.buscar;
import static grafos.Programa.datos;
import static grafos.Programa.dialogo;
import static grafos.Programa.edt;
import static grafos.Programa.llamar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.UIManager;

import org.junit.Test;

public class PuntosTest extends ConPrograma {

	private static final int ROJO = Color.RED.getRGB();

	/**
	 * Random nodes opens a modal input dialog, so the click is queued without waiting. The dialog
	 * is found by the look and feel's default input title, and the text is confirmed with its OK
	 * label. Callers wait afterwards.
	 */
	private void numeroDeNodos(String texto) {
		programa.pulsarSinEsperar(programa.boton("Random nodes"));
		JDialog pregunta = dialogo(UIManager.getString("OptionPane.inputDialogTitle"));
		edt(() -> buscar(pregunta, JTextField.class, c -> true).setText(texto));
		String ok = UIManager.getString("OptionPane.okButtonText");
		edt(() -> buscar(pregunta, JButton.class, b -> ok.equals(b.getText())).doClick());
	}

	@Test
	public void nuevoNodoAnadeUnPuntoDondeSePulsa() {
		programa.pulsar("New node");
		programa.clic(150, 120);
		programa.clic(400, 300);
		BufferedImage img = programa.pintar();
		assertEquals(ROJO, img.getRGB(150, 120));
		assertEquals(ROJO, img.getRGB(400, 300));
	}

	@Test
	public void nodosAleatoriosAnadenElNumeroPedido() {
		numeroDeNodos("5");
		Programa.esperar();
		// The triangulation only serves to print the vertex count, which must equal the five nodes
		// asked for.
		programa.pulsar("Triangulación Incremental");
		assertEquals(5, Programa.numero(programa.textoConsola(), "Número de vertices:"));
	}

	@Test
	public void unNumeroDeNodosMalEscritoAvisa() {
		numeroDeNodos("cinco");
		Programa.aviso("ERROR", "Wrong number");
	}

	@Test
	public void seleccionarYArrastrarMueveElVertice() {
		programa.abrir(datos("abierto7.grp"));
		programa.pulsar("Seleccionar vertice");
		// A press one pixel off the vertex at (107, 131) still selects it, as the status bar
		// shows.
		programa.raton(MouseEvent.MOUSE_PRESSED, 108, 132);
		assertEquals("Selección: [ 107 : 131 ]",
				llamar(() -> buscar(programa.ventana.sb, JLabel.class, c -> true).getText()));
		programa.raton(MouseEvent.MOUSE_DRAGGED, 150, 160);
		programa.raton(MouseEvent.MOUSE_DRAGGED, 200, 200);
		programa.raton(MouseEvent.MOUSE_RELEASED, 200, 200);
		BufferedImage img = programa.pintar();
		assertEquals(ROJO, img.getRGB(200, 200));
		assertNotEquals(ROJO, img.getRGB(107, 131));
	}

	@Test
	public void eliminarQuitaElVerticeSeleccionado() {
		programa.abrir(datos("abierto7.grp"));
		programa.pulsar("Seleccionar vertice");
		programa.clic(107, 131);
		programa.pulsar("Eliminar vertice seleccionado");
		BufferedImage img = programa.pintar();
		assertNotEquals(ROJO, img.getRGB(107, 131));
		// Another vertex of the file stays drawn, so only the selected one was removed.
		assertEquals(ROJO, img.getRGB(221, 113));
	}
}
