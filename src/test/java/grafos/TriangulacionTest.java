/*
 * Checks each triangulation button on small graph files or clicked-in points. Counts and listed
 * triangles are read from the console text each run adds, and pixels from the painted canvas.
 * Beyond counts, the Delaunay test verifies the empty-circle property itself.
 */
package grafos;

import static grafos.Programa.cuenta;
import static grafos.Programa.datos;
import static grafos.Programa.llamar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.swing.UIManager;

import org.junit.Test;

public class TriangulacionTest extends ConPrograma {

	/** Switches the triangulation on and returns the console text it adds. */
	private String triangular(String boton) {
		return programa.consolaTras(() -> programa.pulsar(boton));
	}

	private void puntos(int... xy) {
		programa.pulsar("New node");
		for (int i = 0; i < xy.length; i += 2)
			programa.clic(xy[i], xy[i + 1]);
	}

	@Test
	public void incrementalTriangulaYDibujaEnSuColor() {
		programa.abrir(datos("abierto7.grp"));
		String resumen = triangular("Triangulación Incremental");
		assertEquals(7, Programa.numero(resumen, "Número de triangulos:"));
		// Index 3 is where Config keeps the incremental triangulation's colour.
		assertTrue(cuenta(programa.pintar(), programa.config().getColorGrafo(3)) > 500);
	}

	@Test
	public void delaunayDejaVacioElCirculoDeCadaTriangulo() {
		programa.abrir(datos("aristas15.grp"));
		String resumen = triangular("Triangulación Delaunay");
		List<List<Punto>> triangulos = Programa.lineas(resumen, "Triángulo ");
		assertEquals(20, triangulos.size());
		for (List<Punto> t : triangulos) {
			Punto a = t.get(0), b = t.get(1), c = t.get(2);
			for (List<Punto> otro : triangulos)
				for (Punto p : otro)
					assertFalse(t + " contiene " + p, dentroDelCirculo(a, b, c, p));
		}
	}

	/**
	 * In-circle test with p moved to the origin: det is positive for p inside when the orientation
	 * is positive, and multiplying by its sign covers either order. For a=(0,0), b=(2,0), c=(0,2),
	 * p=(1,1): det 8, orientation 4, so p is inside. A vertex of the triangle gives det 0, and the
	 * 1e-6 margin lets points on the circle pass.
	 */
	private static boolean dentroDelCirculo(Punto a, Punto b, Punto c, Punto p) {
		double ax = a.x - p.x, ay = a.y - p.y, bx = b.x - p.x, by = b.y - p.y, cx = c.x - p.x, cy = c.y - p.y;
		double det = (ax * ax + ay * ay) * (bx * cy - cx * by) - (bx * bx + by * by) * (ax * cy - cx * ay)
				+ (cx * cx + cy * cy) * (ax * by - bx * ay);
		double orientacion = (b.x - a.x) * (c.y - a.y) - (b.y - a.y) * (c.x - a.x);
		return det * Math.signum(orientacion) > 1e-6;
	}

	@Test
	public void greedyTriangula() {
		programa.abrir(datos("capas10.grp"));
		String resumen = triangular("Triangulación Greedy");
		// In any triangulation of n points, edges minus triangles is n − 1. Here 21 − 12 = 9 gives
		// 10 points.
		assertEquals(21, Programa.numero(resumen, "Número de aristas:"));
		assertEquals(12, Programa.numero(resumen, "Número de triangulos:"));
		// The long edge crosses the short horizontal one.
		programa.abrir(datos("cruce4.grp"));
		// Opening a file while the view is on recomputes it, and numero reads the last summary in
		// the console.
		assertEquals(5, Programa.numero(programa.textoConsola(), "Número de aristas:"));
	}

	@Test
	public void porCapasTriangulaEntreLasCapas() {
		programa.abrir(datos("capas10.grp"));
		String resumen = triangular("Triangulación por capas");
		assertEquals(12, Programa.numero(resumen, "Número de triangulos:"));
		// Here the inner layer wraps round first.
		programa.abrir(datos("capas10b.grp"));
		assertEquals(12, Programa.numero(programa.textoConsola(), "Número de triangulos:"));
	}

	@Test
	public void porCapasTriangulaUnConjuntoConvexo() {
		puntos(100, 100, 300, 100, 200, 300);
		assertEquals(1, Programa.numero(triangular("Triangulación por capas"), "Número de triangulos:"));
		// New node is still the mode, so the click adds a fourth point and the layered
		// triangulation is recomputed to two triangles.
		programa.clic(100, 300);
		assertEquals(2, Programa.numero(programa.textoConsola(), "Número de triangulos:"));
	}

	@Test
	public void conMenosDeTresVerticesAvisaYNoTriangula() {
		puntos(100, 100, 300, 100);
		programa.pulsarSinEsperar(programa.boton("Triangulación Delaunay"));
		// Found by the look and feel's default message title; the button must end up deselected.
		Programa.aviso(UIManager.getString("OptionPane.messageDialogTitle"), "Tiene que crear almenos 3 vertices");
		assertFalse(llamar(() -> programa.boton("Triangulación Delaunay").isSelected()));
	}
}
