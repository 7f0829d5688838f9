/*
 * Checks views drawn over the points: the convex hull switched on and off, and a background image
 * under the graphs that New clears. Both read the painted canvas, looking for blue hull lines or
 * the background's colour.
 */
package grafos;

import static grafos.Programa.cuenta;
import static grafos.Programa.datos;
import static grafos.Programa.edt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;

public class VistasTest extends ConPrograma {

	/**
	 * True if any pixel in the 5×5 square around (x, y) is pure blue, so a hull line up to two
	 * pixels away still counts.
	 */
	private static boolean azulCerca(BufferedImage img, int x, int y) {
		for (int i = -2; i <= 2; i++)
			for (int j = -2; j <= 2; j++)
				if (img.getRGB(x + i, y + j) == Color.BLUE.getRGB())
					return true;
		return false;
	}

	@Test
	public void elBotonDelCierreConvexoDibujaElCierreYLoQuita() {
		programa.abrir(datos("abierto7.grp"));
		programa.pulsar("Cierre convexo");
		BufferedImage img = programa.pintar();
		assertTrue(azulCerca(img, 257, 477));
		assertTrue(azulCerca(img, 402, 101));
		assertTrue(azulCerca(img, 75, 262));
		assertTrue(!azulCerca(img, 459, 232));
		programa.pulsar("Cierre convexo");
		assertEquals(0, cuenta(programa.pintar(), Color.BLUE));
	}

	@Test
	public void laImagenDeFondoSeVeBajoLosGrafosYNuevoLaQuita() throws Exception {
		Color verde = new Color(0, 200, 0);
		BufferedImage fondo = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
		Graphics g = fondo.getGraphics();
		g.setColor(verde);
		g.fillRect(0, 0, 40, 40);
		File f = File.createTempFile("fondo", ".png");
		ImageIO.write(fondo, "png", f);
		programa.abrir(datos("abierto7.grp"));
		programa.pulsarSinEsperar(programa.menu("Background image..."));
		Programa.elegir(Programa.selector(), f);
		Programa.esperar();
		BufferedImage img = programa.pintar();
		// (600, 600) lies far outside the 40-pixel image yet shows green, while a point still
		// shows red on top of it.
		assertEquals(verde.getRGB(), img.getRGB(600, 600));
		assertEquals(Color.RED.getRGB(), img.getRGB(43, 394));
		edt(() -> programa.menu("New...").doClick());
		assertEquals(Color.WHITE.getRGB(), programa.pintar().getRGB(600, 600));
		f.delete();
	}
}
