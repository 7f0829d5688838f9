/*
 * Checks the guard calculations on a Delaunay or layered triangulation: a guard placed by hand,
 * guards on vertices, on closed and on open edges, and edges picked as guards by clicking. Faces
 * and guards are both parsed from console lines. A face counts as guarded when it shares enough
 * points with one guard's list, so caras must be filled before todasVigiladas runs.
 */
package grafos;

import static grafos.Programa.datos;
import static grafos.Programa.lineas;
import static grafos.Programa.numero;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class VigilantesTest {

	private Programa programa;
	private List<List<Punto>> caras;

	@After
	public void cerrar() {
		programa.cerrar();
	}

	/** Opens the file, switches Delaunay on and keeps the faces the console lists. */
	private void delaunay(String fichero) {
		programa = Programa.arrancar();
		programa.abrir(datos(fichero));
		programa.pulsar("Triangulación Delaunay");
		caras = lineas(programa.textoConsola(), "Triángulo ");
	}

	/** Chooses the action and returns the console text it adds. */
	private String accion(String texto) {
		return programa.consolaTras(() -> programa.accion(texto));
	}

	private String clic(int x, int y) {
		return programa.consolaTras(() -> programa.clic(x, y));
	}

	/**
	 * Counts the face's points that the guard also lists; a guard line lists one point for a
	 * vertex and two for an edge.
	 */
	private static int comunes(List<Punto> cara, List<Punto> puntos) {
		int n = 0;
		for (Punto p : cara)
			if (puntos.contains(p))
				n++;
		return n;
	}

	/** Every face shares at least that many points with one of the guards. */
	private void todasVigiladas(List<List<Punto>> vigilantes, int puntos) {
		// With puntos 1 a face needs one vertex in common with a guard; with 2 it needs two, that
		// is, one of its sides.
		for (List<Punto> cara : caras) {
			boolean vigilada = false;
			for (List<Punto> v : vigilantes)
				vigilada |= comunes(cara, v) >= puntos;
			assertTrue(cara.toString(), vigilada);
		}
	}

	@Test
	public void unVigilanteEnUnVerticeVigilaSusTriangulos() {
		delaunay("abierto7.grp");
		programa.pulsar("Seleccionar vertice");
		programa.clic(107, 131);
		accion("Añadir vigilante en vertice");
		programa.pulsar("Añadir un vigilante en un vertice");
		String resumen = clic(440, 306);
		assertTrue(resumen.contains("Vigilante 1 [ 440 : 306 ]"));
		assertEquals(5, numero(resumen, "Número de triangulos vigilados:"));
	}

	@Test
	public void losVigilantesEnVerticesVigilanTodosLosTriangulos() {
		delaunay("aristas15.grp");
		todasVigiladas(lineas(accion("calcular vigilates vertice"), "Vigilante "), 1);
	}

	@Test
	public void losVigilantesEnVerticesSiguenALaTriangulacionPorCapas() {
		programa = Programa.arrancar();
		programa.abrir(datos("capas10.grp"));
		programa.pulsar("Triangulación por capas");
		accion("calcular vigilates vertice");
		// Opening the second file while both are on redoes the layers and the guards, so faces and
		// guards come from the same added text.
		String resumen = programa.consolaTras(() -> programa.abrir(datos("capas10b.grp")));
		caras = lineas(resumen, "Triángulo ");
		todasVigiladas(lineas(resumen, "Vigilante "), 1);
	}

	/**
	 * The timeout fails the test if the edge guard calculation never ends.
	 */
	@Test(timeout = 30000)
	public void losVigilantesEnAristasCerradasTerminanYVigilanTodosLosTriangulos() {
		delaunay("aristas15.grp");
		assertEquals(20, caras.size());
		todasVigiladas(lineas(accion("calcular vigilantes aristas"), "Vigilante arista "), 1);
	}

	@Test
	public void losVigilantesEnAristasAbiertasTienenUnLadoDeCadaCara() {
		delaunay("abierto7.grp");
		todasVigiladas(lineas(accion("calcular vigilantes aristas abierto"), "Vigilante arista "), 2);
	}

	@Test
	public void lasAristasElegidasAManoViganSoloCarasDeLaTriangulacion() {
		delaunay("abierto7.grp");
		accion("calcular vigilantes aristas abierto manual");
		programa.pulsar("Añadir un vigilante en arista");
		String resumen = clic(330, 209);
		assertTrue(resumen.contains("Arista agregada como vigilante"));
		// Cut at the last count line so only the listing after this click is checked.
		resumen = resumen.substring(resumen.lastIndexOf("Número de triangulos vigilados:"));
		assertEquals(2, numero(resumen, "Número de triangulos vigilados:"));
		for (List<Punto> t : lineas(resumen, "Triángulo ")) {
			boolean esCara = false;
			for (List<Punto> cara : caras)
				esCara |= new HashSet<>(cara).equals(new HashSet<>(t));
			assertTrue(t.toString(), esCara);
		}
		// A second click on the same edge removes it as a guard and leaves nothing guarded.
		resumen = clic(330, 209);
		assertTrue(resumen.contains("Arista eliminada como vigilante"));
		assertEquals(0, numero(resumen, "Número de triangulos vigilados:"));
	}
}
