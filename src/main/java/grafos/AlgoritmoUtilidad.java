package grafos;

import java.awt.Point;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Geometry helpers for a Grafo of Punto and Arista: convex hull, greedy and layer triangulations,
 * Delaunay edge flips and greedy guard selection. determinante(a, b, z) and testTriangulo(a, b, z)
 * return the same cross product, (b - a) × (z - a), which is positive when z lies to the left of
 * a→b.
 */
public class AlgoritmoUtilidad {

	private static final int HIT_BOX_SIZE = 3;

	/**
	 * Clase de funciones de utilidad para la triangulación Constructor privado
	 * (Singleton pattern)
	 */
	private AlgoritmoUtilidad() {
	}

	private static AlgoritmoUtilidad instance = null;

	public static AlgoritmoUtilidad getInstance() {
		if (instance == null) {
			instance = new AlgoritmoUtilidad();
		}
		return instance;
	}

	/**
	 * Cálculo de triangulación a partir de los puntos, devolviendo un objeto Grafo.
	 * Trabaja sobre una copia de la entrada. Retorna la triangulacion incremental
	 * de la entrada, o el grafo delone si returnDelone es true, y null si hay menos
	 * de dos puntos. Rellena además la ListaCircular c con los puntos de la convex
	 * hull.
	 * 
	 * @param ent entrada
	 */
	public Grafo calculaCC(Grafo ent, boolean returnDelone, ListaCircular c) {
		Grafo entrada = null;
		try {
			entrada = (Grafo) ent.clone();
		} catch (CloneNotSupportedException e) {
		}
		Punto piminus1, pi, pimenos1;
		Punto pr = null;
		Punto pr2 = null;

		ArrayList<Punto> S;
		S = (ArrayList<Punto>) entrada.getVertices();

		Grafo incremental = new Grafo();
		Grafo delone = new Grafo();
		int j, n = S.size();
		double testValue = 0;

		// With fewer than two points c is left untouched.
		if (n < 2) {
			return null;
		}

		c.add(S.get(0).copiar());
		piminus1 = S.get(1).copiar();
		c.add(piminus1);
		anadirAristaCC(piminus1, (Punto) c.get(0), incremental, delone);

		for (int i = 2; i < n; i++) {
			// pi is inserted right after the last point added, with a copy of p(i-1) after it, so
			// the new point sits between two copies of its predecessor before the hull is repaired
			// on each side.
			j = c.indexOf(piminus1) + 1;
			pi = S.get(i).copiar();
			pimenos1 = S.get(i - 1).copiar();

			c.add(j, pi);
			c.add(j + 1, pimenos1);
			pr = (Punto) c.get(j + 1);
			// Indices j+2, j-1 and j-2 can fall outside 0..size-1, and the walk depends on
			// ListaCircular wrapping them.
			testValue = testTriangulo((Punto) c.get(j), (Punto) c.get(j + 1), (Punto) c.get(j + 2));
			// Each point that makes a negative turn after pi is dropped from the hull, and an edge
			// from pi to it is recorded first, so the fan from pi to the removed chain is kept.
			while (testValue < 0.0) {
				// añadimos arista delone y incremental
				anadirAristaCC(pi, (Punto) c.get(j + 1), incremental, delone);
				c.remove(j + 1);
				j = c.indexOf(pi);
				testValue = testTriangulo((Punto) c.get(j), (Punto) c.get(j + 1), (Punto) c.get(j + 2));
			}
			// pr is the neighbour before any removal. An edge to the final neighbour is only
			// needed when removals changed it.
			if (!pr.equals(c.get(j + 1))) {
				anadirAristaCC(pi, (Punto) c.get(j + 1), incremental, delone);
			}
			pr2 = (Punto) c.get(j - 1);

			testValue = testTriangulo((Punto) c.get(j), (Punto) c.get(j - 1), (Punto) c.get(j - 2));
			// This mirrors the loop above on the other side of pi, with the opposite sign.
			while (testValue > 0.0) {
				// añadimos arista delone y incremental
				anadirAristaCC(pi, (Punto) c.get(j - 1), incremental, delone);
				c.remove(j - 1);
				j = c.indexOf(pi);
				testValue = testTriangulo((Punto) c.get(j), (Punto) c.get(j - 1), (Punto) c.get(j - 2));
			}
			if (!pr2.equals(c.get(j - 1))) {
				anadirAristaCC(pi, (Punto) c.get(j - 1), incremental, delone);
			}
			piminus1 = pi;

		}
		if (returnDelone) {
			return delone;
		}
		return incremental;
	}

	/**
	 * Método de cálculo de vigilantes puntuales
	 * 
	 * @param g Grafo de entrada
	 * @return Lista de puntos vigilantes
	 */
	public List<Punto> calculaVigilantesGreedy(Grafo g) {

		Grafo graf = null;
		try {
			graf = (Grafo) g.clone();
			// Triangles are computed on the clone before they are counted.
			graf.calculaTriangulosYGradoAristaAbierto();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		ArrayList<Punto> result = new ArrayList<Punto>();
		ArrayList<Triangulo> triangulosVigilados = new ArrayList<Triangulo>();

		if (graf != null) {
			int nTriangulos = graf.getTriangulos().size();

			// Greedy cover on the clone: take the highest-order vertex, keep it as a guard only if
			// it covers a triangle not yet covered, and remove it from the clone either way.
			while (triangulosVigilados.size() < nTriangulos) {
				Punto verticeMayorOrden = graf.getVerticeMayorOrden();
				ArrayList<Triangulo> nuevosTriangulos = calcularTriangulosAdyacentesInteriores(verticeMayorOrden, graf);
				boolean nuevoAgregado = agregarTriangulos(nuevosTriangulos, triangulosVigilados);
				if (nuevoAgregado) {
					result.add(verticeMayorOrden);
				}
				graf.quitarVertice(verticeMayorOrden);

			}
		} else {
			return result;
		}
		return result;
	}

	/**
	 * Método de cálculo de vigilantes en las aristas
	 * 
	 * @param gr Grafo de entrada
	 * @return Lista de aristas vigilantes
	 */
	public ArrayList<Arista> calculaVigilantesGreedyArista(Grafo gr) {
		ArrayList<Arista> result = new ArrayList<Arista>();
		ArrayList<Triangulo> triangulosVigilados = new ArrayList<Triangulo>();

		if (gr != null) {
			int nTriangulos = gr.getTriangulos().size();

			while (triangulosVigilados.size() < nTriangulos) {
				Arista aristaMayorOrden = gr.getAristaMayorOrden();
				ArrayList<Triangulo> nuevosTriangulos = calcularTriangulosAdyacentesInteriores(aristaMayorOrden, gr);
				// A chosen edge is kept as a guard only when it covers a new triangle, and is
				// removed from gr itself, which is the caller's graph, either way.
				boolean nuevoAgregado = agregarTriangulos(nuevosTriangulos, triangulosVigilados);
				if (nuevoAgregado) {
					result.add(aristaMayorOrden);
				}
				gr.quitarArista(aristaMayorOrden);

			}
		} else {
			return result;
		}
		return result;
	}

	/**
	 * Método de cálculo de vigilantes en las aristas usando los triangulos
	 * adyacentes de cada arista.
	 * 
	 * @param grafo Grafo de entrada
	 * @return Lista de aristas vigilantes
	 */
	public ArrayList<Arista> calculaVigilantesGreedyAristaAbierto(Grafo grafo) {
		ArrayList<Arista> result = new ArrayList<Arista>();
		ArrayList<Triangulo> triangulosVigilados = new ArrayList<Triangulo>();

		int nt = grafo.getTriangulos().size();

		if (grafo != null) {
			while (triangulosVigilados.size() < nt) {
				Arista aristaMayorOrden = grafo.getAristaMayorOrdenTriangulosAdyacentes();
				List<Triangulo> nuevosTriangulos = aristaMayorOrden
						.getTriangulosAdyacentes();
				// This uses the triangles already stored on the edge instead of recomputing them
				// from adjacency. The edge is kept only when it covers a new triangle, and is
				// removed either way.
				boolean nuevoAgregado = agregarTriangulos(nuevosTriangulos, triangulosVigilados);
				if (nuevoAgregado) {
					result.add(aristaMayorOrden);
				}
				grafo.quitarArista(aristaMayorOrden, false);

			}
		} else {
			return result;
		}
		return result;
	}

	/**
	 * Devuelve true si algún Triangulo de nuevosTriangulos ha sido añadido a la
	 * lista o false en caso contrario.
	 * 
	 * @param nuevosTriangulos Nuevos triangulos
	 * @param triangulos       Lista de triangulos seleccionados
	 * @return true si algún Triangulo ha sido añadido a la lista o false en caso
	 *         contrario.
	 */
	public boolean agregarTriangulos(List<Triangulo> nuevosTriangulos, ArrayList<Triangulo> triangulos) {
		boolean nuevoAgregado = false;
		// Triangles are compared with equals, so repeats within nuevosTriangulos are added once.
		// An empty input returns false and leaves triangulos unchanged.
		for (Triangulo t : nuevosTriangulos) {
			if (!existeTriangulo(t, triangulos)) {
				triangulos.add(t);
				nuevoAgregado = true;
			}
		}
		return nuevoAgregado;
	}

	/**
	 * Cálculo de una triangulación usando el algoritmo GREEDY-TRIANGULATION. Se
	 * crea la estructura de datos auxiliar "aristasOrden", una lista con los
	 * segmentos formados por las parejas de puntos de g ordenados de menor a mayor
	 * según su longitud. Cada segmento se añade al resultado sólo si no corta a
	 * ninguna de las aristas ya añadidas. Para cada arista existente se comprueba
	 * primero si los extremos del nuevo segmento quedan a distinto lado de ella
	 * (cambio de signo del determinante); sólo en ese caso se calcula el punto de
	 * corte.
	 * 
	 * @param g grafo de entrada
	 * @return Retorna la triangulación GREEDY calculada
	 */
	public Grafo calculaGreedyT(Grafo g) {
		int i, j;
		Punto p;
		Punto q = null;
		ArrayList<Arista> aristasOrden = new ArrayList<Arista>();
		Arista a = null;
		Grafo result = new Grafo();

		if (g.getVertices().size() > 1) {

			for (i = 0; i < g.getVertices().size() - 1; i++) {
				p = g.getVertices().get(i);
				for (j = i + 1; j < g.getVertices().size(); j++) {
					q = g.getVertices().get(j);
					// Coincident points give no edge.
					if (!p.equals(q)) {
						insertarOrden(aristasOrden, p, q);

					}
				}
			}

			for (i = 0; i < aristasOrden.size(); i++) {
				a = aristasOrden.get(i);
				// Edges are tried shortest first, and an edge is kept only if it crosses no edge
				// kept so far.
				if (!cortaAristas(result.getAristas(), a)) {
					result.add(new Arista((Punto) a.primerPunto().clone(), (Punto) a.segundoPunto().clone()));
				}
			}
		} else {
			return result;
		}

		return result;
	}

	/**
	 * Método de cálculo de triangulación por el método de capas. Se inicia la lista
	 * de parejas (Ci, Ci+1) a (C0,C1).
	 * 
	 * 
	 * @param g Grafo de entrada
	 * @return Grafo con la triangulación calculada
	 */
	public Grafo calculaCapasT(Grafo g) {
		Grafo result = new Grafo();
		ArrayList<ListaCircular> listaCC = getListaCC(g);
		// Each layer adds its closure, and consecutive layers are stitched pairwise, outermost
		// first.
		for (int i = 0; i < listaCC.size(); i++) {
			agregaAristasCierre(listaCC.get(i), result);
			if (i + 1 < listaCC.size())
				triangulaCierres(listaCC.get(i), listaCC.get(i + 1), result);
		}

		// The innermost layer is fanned from its first vertex: with 5 points the diagonals are
		// 0–2 and 0–3. Layers of 3 or fewer points get no diagonals.
		ListaCircular cierreInterior = listaCC.get(listaCC.size() - 1);
		if (cierreInterior.size() > 3) {
			Punto a, b;
			a = (Punto) cierreInterior.get(0);
			for (int in = 2; in < cierreInterior.size() - 1; in++) {
				b = (Punto) cierreInterior.get(in);
				result.add(new Arista(a, b));
			}
		}
		return result;
	}

	/**
	 * Añade al resultado las aristas que conectan los vértices consecutivos del
	 * cierre.
	 * 
	 * @param listaCircular posible lista de capas externas.
	 * @param result        lista resultante con la triangulación.
	 */
	private void agregaAristasCierre(ListaCircular listaCircular, Grafo result) {

		int i = 1;
		// On the last iteration i equals size(), so the closing edge back to the first point
		// relies on ListaCircular wrapping the index.
		for (Object a : listaCircular) {
			Punto pa = (Punto) a;
			Punto pb = (Punto) listaCircular.get(i);
			result.add(new Arista(pa, pb));
			i++;
		}
	}

	/**
	 * Calcula la triangulación entre los dos cierres. Tomamos como base de
	 * triangulación el cierre exterior-interior.
	 * 
	 * @param exterior cierre que queda exteriormente.
	 * @param interior cierre que queda interiormente.
	 * @param result   lista resultante con la triangulación de aristas.
	 */
	private void triangulaCierres(ListaCircular exterior, ListaCircular interior, Grafo result) {
		int indicePuntoInterior = 0;
		int indicePuntoExterior = 0;

		Punto exteriorActual = (Punto) exterior.get(indicePuntoExterior);
		Punto interiorActual = (Punto) interior.get(indicePuntoInterior);
		Punto primerPuntoExterior = exteriorActual;
		Punto primerPuntoInterior = interiorActual;

		boolean completadoExterior = false;
		boolean completadoInterior = false;

		// The first three exterior points fix the ring's orientation, and each candidate triangle
		// is compared with it.
		Triangulo creadorPositivo = new Triangulo((Punto) exterior.get(0), (Punto) exterior.get(1),
				(Punto) exterior.get(2), null, null, null);

		boolean sentidoPositivoAnilloExterior = creadorPositivo.isOrientacionPositiva();

		// Both indices keep growing past the ring sizes. The walk ends when either ring wraps back
		// to its first point.
		while (!completadoExterior && !completadoInterior) {
			result.add(new Arista(exteriorActual, interiorActual));

			boolean visible = true;

			// The inner point advances while the triangle (exterior, inner, next inner) turns
			// against the outer ring, and stops once the inner ring has wrapped round. An inner
			// layer of a single point never advances, so every exterior point links to it.
			while (visible && !completadoInterior && interior.size() > 1) {
				Punto nuevoInterior = (Punto) interior.get(indicePuntoInterior + 1);
				Triangulo candidatoTriangulo = new Triangulo(exteriorActual, interiorActual, nuevoInterior, null, null,
						null);
				if (candidatoTriangulo.isOrientacionPositiva() == sentidoPositivoAnilloExterior) {
					visible = false;
				} else {
					interiorActual = nuevoInterior;
					indicePuntoInterior++;
					if (interiorActual.equals(primerPuntoInterior)) {
						completadoInterior = true;
					}
					result.add(new Arista(exteriorActual, interiorActual));
				}
			}

			indicePuntoExterior++;
			exteriorActual = (Punto) exterior.get(indicePuntoExterior);
			if (exteriorActual.equals(primerPuntoExterior)) {
				completadoExterior = true;
			}
		}

		/* Caso en el que hay que ir cerrando al interior */
		if (completadoExterior && !completadoInterior) {

			// The remaining points of the unfinished ring are all joined to the last point of the
			// finished one.
			while (!interiorActual.equals(primerPuntoInterior)) {
				result.add(new Arista(exteriorActual, interiorActual));
				indicePuntoInterior++;
				interiorActual = (Punto) interior.get(indicePuntoInterior);

			}

			/* El caso contrario */
		} else if (completadoInterior && !completadoExterior) {

			while (!exteriorActual.equals(primerPuntoExterior)) {

				exteriorActual = (Punto) exterior.get(indicePuntoExterior);
				result.add(new Arista(exteriorActual, interiorActual));
				indicePuntoExterior++;
			}
		}
	}

	/**
	 * Calcula las capas de cierres convexos sucesivos del grafo, de la exterior a
	 * la interior.
	 * 
	 * @param g Grafo de entrada
	 * @return Lista de cierres convexos
	 */
	private ArrayList<ListaCircular> getListaCC(Grafo g) {
		ArrayList<ListaCircular> result = new ArrayList<ListaCircular>();
		Grafo clon = null;
		try {
			clon = (Grafo) g.clone();
		} catch (CloneNotSupportedException e) {

		}
		while (clon != null && clon.getVertices().size() > 0) {
			ListaCircular lc = new ListaCircular();
			// A single remaining point forms its own layer, because calculaCC needs at least two.
			if (clon.getVertices().size() == 1) {
				lc.add(clon.getVertices().get(0));
			} else {
				calculaCC(clon, false, lc);
			}
			result.add(lc);
			// Each hull point removes one equal vertex from the clone. The break stops the inner
			// for-each right after the removal, which would otherwise throw
			// ConcurrentModificationException on its next step.
			for (Object p : lc) {
				Punto pu = (Punto) p;
				for (Punto v : clon.getVertices()) {
					if (v.equals(pu)) {
						clon.getVertices().remove(v);
						break;
					}
				}
			}

		}
		return result;
	}

	/**
	 * Cálculo del determinante a partir de las coordenadas x,y de cada punto
	 * 
	 * @param a punto de referencia
	 * @param b punto de referencia
	 * @param z punto a testear
	 */
	public double determinante(Punto a, Punto b, Punto z) {
		return (b.getX() * z.getY() + z.getX() * a.getY() + a.getX() * b.getY())
				- (b.getX() * a.getY() + z.getX() * b.getY() + a.getX() * z.getY());
	}

	/**
	 * 
	 * Cálculo del ángulo de los vectores formados por s t y s w
	 * 
	 * @param t Punto t
	 * @param s Punto s
	 * @param w Punto w
	 * @return El ángulo en radianes (0 a 2π)
	 */
	public double angulo(Punto t, Punto s, Punto w) {
		Punto v1 = new Punto(t.getX() - s.getX(), t.getY() - s.getY());
		Punto v2 = new Punto(w.getX() - s.getX(), w.getY() - s.getY());
		double pEscalar = (v1.getX() * v2.getX()) + (v1.getY() * v2.getY());
		double m1 = s.distance(t);
		double m2 = s.distance(w);
		// acos yields 0..π, and the sign of the cross product picks the reflex side. With t =
		// (1,0), s = (0,0), w = (0,1) the raw angle is π/2, d = 1 > 0, and the result is 3π/2. If
		// s equals t or w the division is by zero and the result is NaN.
		double ang = Math.acos(pEscalar / (m1 * m2));
		double d = determinante(s, t, w);
		if (d <= 0) {
			return ang;
		} else {
			return (2 * Math.PI) - ang;
		}
	}

	/**
	 * Test del triángulo a partir de sus 3 puntos.
	 * 
	 * @param p1 punto en el triángulo
	 * @param p2 punto en el triángulo
	 * @param p3 punto en el triángulo
	 * @return Valor del test
	 */
	public double testTriangulo(Punto p1, Punto p2, Punto p3) {
		double x1 = p1.getX();
		double x2 = p2.getX();
		double x3 = p3.getX();
		double y1 = p1.getY();
		double y2 = p2.getY();
		double y3 = p3.getY();

		return (x2 * y3 - y2 * x3 - x1 * y3 + x1 * y2 + y1 * x3 - y1 * x2);

	}

	/**
	 * Cálculo de la triangulación de Delaunay intercambiando aristas ilegales hasta
	 * que no quede ninguna.
	 * 
	 * @param entrada triangulación calculada
	 * @return Grafo con aristas de Delaunay calculadas.
	 */
	public Grafo calculaDelone(Grafo entrada) {
		int i = 0;

		if (entrada.getAristas().size() > 0) {
			while (true) {
				boolean cambio = false;
				// Full passes repeat until one pass flips nothing. esIlegal changes entrada in
				// place and reads the points' adjacency lists, and the same object is returned.
				for (i = 0; i < entrada.getAristas().size(); i++) {
					if (esIlegal(entrada.getAristas().get(i))) {
						cambio = true;
					}
				}
				if (!cambio)
					break;
			}
		}
		return entrada;
	}

	/**
	 * Devuelve una lista de triangulos interiores al grafo de entrada a partir de
	 * los vértices adyacentes del Punto v dado. En el caso de un punto frontera
	 * nos devolverá una lista de triangulos siempre que existan triangulos interiores
	 * al grafo en la proximidad del Punto aunque no esté en los extremos
	 * estrictamente.
	 * 
	 * @param v Vértice de entrada
	 * @param g Grafo de entrada
	 * @return Lista de triangulos interiores adyacentes al vertice, o null si el
	 *         vértice no está en el grafo.
	 */

	public ArrayList<Triangulo> calcularTriangulosAdyacentesInteriores(Punto v, Grafo g) {
		ArrayList<Triangulo> triangulosAdyacentes = new ArrayList<Triangulo>();
		Punto ad;
		Punto adb;
		ArrayList<Punto> adyacentes;
		ArrayList<Punto> adyacentesClonados;
		Triangulo triangle;

		/*
		 * Calculamos los adyacentes de todo el grafo para asegurarnos que contamos con
		 * todos los adyacentes posibles a un punto, ya que algunos algoritmos de
		 * triangulación no requieren de los adyacentes y los vamos calculando al vuelo
		 */

		g.calculaAdyacentes();

		// The vertex is looked up by coordinates, so v may belong to another Grafo. null is
		// returned when no vertex of g sits there.
		final Punto vigilante = g.getVerticeCordenadas(v.getX(), v.getY());
		if (vigilante == null) {
			return null;
		}
		// recuperamos sus adyacentes
		adyacentes = vigilante.getAdyacentes();
		for (final Iterator<Punto> itV = adyacentes.iterator(); itV.hasNext();) {
			ad = itV.next();
			// recuperamos los adyacentes de cada adyacente
			final ArrayList<Punto> adyacentesB = ad.getAdyacentes();
			for (final Iterator<Punto> jtV = adyacentesB.iterator(); jtV.hasNext();) {
				adb = jtV.next();
				if (!adb.equals(vigilante)) {
					// ad and adb are neighbours of the vertex and of each other, so together they
					// close a triangle. Each triangle is met from both of its other corners, and
					// existeTriangulo keeps only the first.
					if (puntoPertenece(adyacentes, adb)) {

						adyacentesClonados = (ArrayList<Punto>) adyacentes.clone();
						adyacentesClonados.remove(ad);
						adyacentesClonados.remove(adb);
						adyacentesClonados.remove(vigilante);

						final Arista[] aristas = new Arista[3];
						aristas[0] = ad.getAristaAdyacente(adb);
						aristas[1] = adb.getAristaAdyacente(vigilante);
						aristas[2] = vigilante.getAristaAdyacente(ad);

						// The candidate is tested without edges, so a rejected one registers on
						// none of them.
						triangle = new Triangulo(ad, adb, vigilante, null, null, null);
						// no se encuentra en el array, lo añadimos
						// si dentro del triangulo no hay ningún vertice
						// interior anadimos el triangulo
						if (!existeTriangulo(triangle, triangulosAdyacentes)) {
							// A triangle is not kept when another neighbour of the vertex lies
							// inside it.
							if (trianguloSinVerticesInteriores(triangle, adyacentesClonados)) {
								triangulosAdyacentes.add(new Triangulo(ad, adb, vigilante, aristas[0], aristas[1], aristas[2]));
							}
						}
					}
				}
			}
		}
		return triangulosAdyacentes;
	}

	/**
	 * Devuelve una lista de triangulos interiores al grafo de entrada a partir
	 * de los vértices adyacentes de los puntos que conforman la arista a.
	 * 
	 * @param a Arista de entrada
	 * @param g Grafo de entrada
	 * @return Lista de triangulos interiores adyacentes a la arista.
	 */
	public ArrayList<Triangulo> calcularTriangulosAdyacentesInteriores(Arista a, Grafo g) {

		// This is the union of the triangles around both endpoints. The list returned for a.p is
		// extended in place.
		ArrayList<Triangulo> triangulosA = calcularTriangulosAdyacentesInteriores(a.p, g);
		ArrayList<Triangulo> trianguloB = calcularTriangulosAdyacentesInteriores(a.s, g);
		for (Triangulo t : trianguloB) {
			if (!existeTriangulo(t, triangulosA)) {
				triangulosA.add(t);
			}
		}
		return triangulosA;
	}

	/**
	 * Método auxiliar para la selección de los triangulos adyacentes al punto o
	 * arista. Comprueba que en el triangulo no haya ningún vertice interior.
	 * 
	 * @param triangle Triangulo entrada a testear
	 * @param vertices Lista de puntos de prueba
	 * @return True si no hay puntos en el interior
	 */
	private boolean trianguloSinVerticesInteriores(Triangulo triangle, ArrayList<Punto> vertices) {

		for (final Iterator<Punto> ttV = vertices.iterator(); ttV.hasNext();) {
			final Punto vert = ttV.next();
			if (triangle.puntoDentroTriangulo(vert)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Comprueba si el punto pertenece a la lista de adyacentes.
	 * 
	 * @param adyacentes lista de puntos
	 * @param pb         punto a buscar
	 * @return true si el punto está en la lista
	 */
	private boolean puntoPertenece(ArrayList<Punto> adyacentes, Punto pb) {
		for (final Iterator<Punto> apV = adyacentes.iterator(); apV.hasNext();) {
			final Punto ad = apV.next();
			if (ad.equals(pb)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Devuelve true si el triangulo ya está en la lista o false en caso
	 * contrario.
	 * 
	 * @param triangle Triangulo entrada
	 * @param lista    lista de triangulos seleccionada
	 * @return true si ya está en la lista de triangulos o false en caso contrario
	 */
	public boolean existeTriangulo(Triangulo triangle, ArrayList<Triangulo> lista) {
		for (final Iterator<Triangulo> ltiV = lista.iterator(); ltiV.hasNext();) {
			final Triangulo t = ltiV.next();
			if (triangle.equals(t)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Función auxiliar para el ordenamiento de la lista de aristas del grafo
	 * 
	 * @param aristas lista de aristas
	 * @param p       punto
	 * @param q       punto
	 */
	private void insertarOrden(ArrayList<Arista> aristas, Punto p, Punto q) {
		boolean fin = false;
		int i = 0;
		Arista a = null;
		while (!fin && i < aristas.size()) {
			a = aristas.get(i);
			// The strict < places a new edge after all existing edges of equal length, so ties
			// keep pair order.
			if (p.distance(q) < a.primerPunto().distance(a.segundoPunto())) {
				fin = true;
			} else {
				i++;
			}

		}
		aristas.add(i, new Arista(p, q));
	}

	/**
	 * Método auxiliar que añade la arista p1-p2 al grafo incremental y al grafo
	 * delone, sustituyendo en este último la arista igual si ya existía.
	 * 
	 * @param p1          punto arista 1
	 * @param p2          punto arista 1
	 * @param incremental Grafo incremental
	 * @param delone      Grafo calculado
	 */
	private void anadirAristaCC(Punto p1, Punto p2, Grafo incremental, Grafo delone) {
		// incremental keeps every added edge, repeats included. delone holds each endpoint pair at
		// most once, because an existing match is removed before the edge is re-added.
		incremental.add(new Arista(p1, p2));

		if (delone.getAristas().size() > 0) {
			for (int i = 0; i < delone.getAristas().size(); i++) {
				if (delone.getAristas().get(i).igual(p1, p2)) {
					delone.getAristas().remove(i);
					delone.add(new Arista(p1, p2));
					return;
				}
			}
		}
		delone.add(new Arista(p1, p2));
	}

	/**
	 * Cálculo del Circuncentro de un triángulo para la comprobación de Delaunay
	 * 
	 * @param p1 Punto 1
	 * @param p2 Punto 2
	 * @param p3 Punto 3
	 */

	private Punto circuncentro(Punto p1, Punto p2, Punto p3) {
		double px, py;
		double ax, ay, bx, by, cx, cy, D;
		ax = p1.getX();
		ay = p1.getY();
		bx = p2.getX();
		by = p2.getY();
		cx = p3.getX();
		cy = p3.getY();

		// D is zero when the three points are collinear. Example: (0,0), (2,0), (0,2) gives D = 4
		// and centre (1,1), at distance √2 from each point.
		D = (ax - cx) * (by - cy) - (bx - cx) * (ay - cy);
		px = (((ax - cx) * (ax + cx) + (ay - cy) * (ay + cy)) / 2 * (by - cy)
				- ((bx - cx) * (bx + cx) + (by - cy) * (by + cy)) / 2 * (ay - cy)) / D;
		py = (((bx - cx) * (bx + cx) + (by - cy) * (by + cy)) / 2 * (ax - cx)
				- ((ax - cx) * (ax + cx) + (ay - cy) * (ay + cy)) / 2 * (bx - cx)) / D;

		return new Punto(px, py);
	}

	/**
	 * Método auxiliar de comprobación de cortes de aristas
	 * 
	 * @param aristas lista de aristas
	 * @param a       arista test
	 * @return true si la arista test corta alguna de las aristas existentes
	 */
	private boolean cortaAristas(List<Arista> aristas, Arista a) {
		boolean corta = false;
		Arista ar = null;

		Punto p1 = a.primerPunto();
		Punto p2 = a.segundoPunto();

		int i = 0;

		while (!corta && i < aristas.size()) {
			ar = aristas.get(i);

			Punto p = ar.primerPunto();
			Punto q = ar.segundoPunto();

			double sig1 = determinante(p, q, p1);
			double sig2 = determinante(p, q, p2);

			// Only a strict change of sign counts. An edge that shares an endpoint with a, or has
			// an endpoint on a's line, gives a zero determinant and never blocks a, so edges
			// meeting at a vertex are accepted.
			if ((sig1 < 0.0 && sig2 > 0.0) || (sig1 > 0.0 && sig2 < 0.0)) {
				double corteX, corteY;

				double vx = p2.x - p1.x;
				double vy = p2.y - p1.y;
				double wx = q.x - p.x;
				double wy = q.y - p.y;

				// This is reached only when p1 and p2 lie on opposite sides of pq, so the segments
				// are not parallel and vy and wy cannot both be zero. The first two branches take
				// the height of the horizontal segment, which keeps a zero vy or wy out of a
				// denominator.
				if (vy == 0) {
					corteY = p1.y;
					corteX = (corteY - p.y) * wx / wy + p.x;
				} else if (wy == 0) {
					corteY = p.y;
					corteX = (corteY - p1.y) * vx / vy + p1.x;
				} else {
					// Both lines are written as x = x0 + (y - y0)·dx/dy and equated to solve for
					// the height of the crossing.
					corteY = (p.x - p1.x + p1.y * vx / vy - p.y * wx / wy) / (vx / vy - wx / wy);
					corteX = (corteY - p1.y) * vx / vy + p1.x;
				}

				Punto ptoCorte = new Punto(corteX, corteY);
				// The crossing point lies on segment pq exactly when it is no farther than |pq|
				// from either end.
				if (p.distance(ptoCorte) <= p.distance(q) && q.distance(ptoCorte) <= q.distance(p)) {
					corta = true;
				}
			}
			i++;
		}

		return corta;
	}

	/**
	 * Función auxiliar del cálculo de Delaunay. Se busca el punto adyacente a
	 * ambos extremos de la arista más cercano a cada lado de la misma. Si existen
	 * ambos, se calcula el circuncentro del triangulo formado con uno de ellos y si
	 * el otro se encuentra dentro del circulo entonces la arista es ilegal y se
	 * intercambia.
	 * 
	 * @param a Arista de entrada
	 * @return true si p4 está dentro del circulo circunscrito a p1,p2,p3 y la
	 *         arista se ha intercambiado, false en caso contrario
	 */
	private boolean esIlegal(Arista a) {
		Punto p1 = a.primerPunto();
		Punto p2 = a.segundoPunto();
		Punto aux = null;
		Punto p3 = null;
		Punto p4 = null;

		boolean encontrado = false;

		// Candidates are the common neighbours of p1 and p2. p3 is the nearest one (smallest p1 +
		// p2 distance sum) on the positive side of p1→p2, and p4 the nearest on the other side,
		// collinear points included.
		for (int i = 0; i < p1.getAdyacentes().size(); i++) {
			aux = (Punto) p1.getAdyacente(i);
			if (!aux.equals(p2)) {
				encontrado = false;
				for (int j = 0; j < p2.getAdyacentes().size(); j++) {
					if (aux.equals(p2.getAdyacente(j))) {
						encontrado = true;
						break;
					}
				}
				if (encontrado) {
					if (testTriangulo(p1, p2, aux) > 0) {
						if (p3 == null) {
							p3 = aux;
						} else if (p1.distance(p3) + p2.distance(p3) > p1.distance(aux) + p2.distance(aux)) {
							p3 = aux;
						}
					} else {
						if (p4 == null) {
							p4 = aux;
						} else if (p1.distance(p4) + p2.distance(p4) > p1.distance(aux) + p2.distance(aux)) {
							p4 = aux;
						}
					}
				}
			}
		}

		if (p3 != null && p4 != null) {
			Punto centro = circuncentro(p1, p2, p3);
			double radio = centro.distance(p1);
			double distp4 = centro.distance(p4);

			// The test is strict, so a fourth point lying on the circle does not flip the edge and
			// four cocircular points are not flipped back and forth.
			if (distp4 < radio) {
				// intercambiamos la arista
				p1.eliminarArista(p2);
				p2.eliminarArista(p1);
				p3.anadirAdyacente(p4, a);
				p4.anadirAdyacente(p3, a);
				a.setOrig(p3);
				// The flip reuses the same Arista object for p3–p4, so the graph's edge list keeps
				// its size and order while calculaDelone walks it by index.
				a.setDest(p4);
				return true;
			}

		}
		return false;
	}

	/**
	 * Método de devolución de la arista seleccionada por el usuario con el punto
	 * cercano en x , y
	 * 
	 * @param x  coordenada en x
	 * @param y  coordenada en y
	 * @param grafoAristasVigilanteManual Grafo de entrada
	 * @return arista cercana a las coordenadas recibidas
	 */
	public Arista getAristaSeleccionada(double x, double y, Grafo grafoAristasVigilanteManual) {
		// This returns the first edge in list order whose segment crosses the hit box around (x,
		// y), or null.
		for (Arista a : grafoAristasVigilanteManual.getAristas()) {
			if (puntoCercaArista(x, y, a)) {
				return a;
			}
		}
		return null;
	}

	/**
	 * Cálculo de a distancia al Punto P desde la arista en cuestión para saber si
	 * está suficientemente cerca para considerarse seleccionado.
	 * 
	 * @param x coordenada en x del punto
	 * @param y coordenada en y del punto
	 * @param a Arista de entrada
	 * @return verdadero si el punto está suficientemente cerca o falso si no está
	 *         suficientemente cerca
	 */
	private boolean puntoCercaArista(double x, double y, Arista a) {
		// HIT_BOX_SIZE / 2 is integer division, 3 / 2 = 1, so the box runs from x - 1 to x + 2 and
		// from y - 1 to y + 2.
		final double boxX = x - HIT_BOX_SIZE / 2;
		final double boxY = y - HIT_BOX_SIZE / 2;
		final int width = HIT_BOX_SIZE;
		final int height = HIT_BOX_SIZE;
		final Line2D checkLine = new Line2D.Double(a.p.x, a.p.y, a.s.x, a.s.y);

		if (checkLine.intersects(boxX, boxY, width, height)) {
			return true;
		}
		return false;
	}

	/**
	 * Calcula los triangulos vigilados por las aristas vigilantes dadas.
	 * 
	 * @param listaAristasVigilanteManual lista de aristas vigilantes
	 * @return Lista de triangulos vigilados
	 */
	public ArrayList<Triangulo> calculaTriangulosVigiladosVigilantesAristasAbierto(List<Arista> listaAristasVigilanteManual) {
		ArrayList<Triangulo> result = new ArrayList<Triangulo>();
		for (Arista a : listaAristasVigilanteManual) {
			// This is the union of the stored adjacent triangles of all the given edges, without
			// repeats.
			agregarTriangulos(a.getTriangulosAdyacentes(), result);
		}
		return result;
	}

	/**
	 * Calcula el punto medio de la arista.
	 * 
	 * @param a Arista de entrada
	 * @return Punto medio con coordenadas enteras
	 */
	public Point puntoMedio(Arista a) {
		// The cast truncates toward zero, so a midpoint of (2.5, -2.5) becomes (2, -2).
		return new Point((int) ((a.p.getX() + a.s.getX()) / 2),
				(int) ((a.p.getY() + a.s.getY()) / 2));
	}

}
