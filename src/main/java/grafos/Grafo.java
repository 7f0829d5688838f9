/*
 * A graph of Punto vertices, Arista edges and triangles, whose adjacency is stored on the points
 * themselves and rebuilt by calculaAdyacentes. Adding an edge also adds its endpoints, skipping
 * duplicate edges and self-loops; removing a vertex drops its incident edges. triangularGreedy
 * takes its edges and vertices from AlgoritmoUtilidad, then collects triangles vertex by vertex up
 * to the count 2n-2-h. Several queries rebuild adjacency before reading it, so they always see the
 * current edge list.
 */
package grafos;

import java.util.ArrayList;
import java.util.List;

public class Grafo {

	private List<Punto> vertices;
	private List<Arista> aristas;

	public List<Triangulo> getTriangulos() {
		return triangulos;
	}

	public void setTriangulos(List<Triangulo> triangulos) {
		this.triangulos = triangulos;
	}

	private List<Triangulo> triangulos;

	public Grafo() {
		this.setVertices(new ArrayList<Punto>());
		this.setAristas(new ArrayList<Arista>());
		this.triangulos = new ArrayList<Triangulo>();
	}

	public List<Punto> getVertices() {
		return vertices;
	}

	public void setVertices(List<Punto> vertices) {
		this.vertices = vertices;
	}

	public List<Arista> getAristas() {
		return aristas;
	}

	public void setAristas(List<Arista> aristas) {
		this.aristas = aristas;
	}

	public void clear() {
		this.vertices.clear();
		this.aristas.clear();
		this.triangulos.clear();
	}

	/**
	 * Reversed duplicates are caught because Arista.equals ignores order; each endpoint add
	 * rebuilds all adjacency.
	 */
	public void add(Arista arista) {
		if (containsArista(arista))
			return;
		if (arista.p.equals(arista.s))
			return;
		this.aristas.add(arista);
		this.add(arista.p);
		this.add(arista.s);
	}

	private boolean containsArista(Arista arista) {
		for (Arista a : this.aristas) {
			if (a.equals(arista))
				return true;
		}
		return false;
	}

	/**
	 * Passing false skips the full adjacency rebuild, which saves work when many vertices are
	 * added in a row.
	 */
	public void add(Punto s, boolean calculaAdyacentes) {
		if (containsVertice(s))
			return;
		this.vertices.add(s);
		if (calculaAdyacentes) {
			this.calculaAdyacentes();
		}
	}

	public void add(Punto s) {
		add(s, true);
	}

	private boolean containsVertice(Punto s) {
		for (Punto v : this.vertices) {
			if (v.equals(s))
				return true;
		}
		return false;
	}

	/**
	 * Clears every point's adjacency and then re-adds it from this graph's edges only.
	 */
	public void calculaAdyacentes() {
		for (int i = 0; i < this.getVertices().size(); i++) {
			Punto p = this.getVertices().get(i);
			p.flushAdyacentes();
		}
		for (int i = 0; i < this.aristas.size(); i++) {
			Arista a = this.aristas.get(i);
			Punto p = a.primerPunto();
			Punto s = a.segundoPunto();
			p.anadirAdyacente(s, a);
			s.anadirAdyacente(p, a);
		}
	}

	/**
	 * Uses exact double comparison; clone relies on it to find the copied points.
	 */
	public Punto getVerticeCordenadas(double x, double y) {
		for (Punto v : this.vertices) {
			if ((v.getX() == x) && (v.getY() == y))
				return v;
		}
		return null;
	}

	/**
	 * The incident edges are read from the point's own adjacency before the rebuild, so that data
	 * has to be current.
	 */
	public void quitarVertice(Punto p) {
		for (int i = 0; i < this.vertices.size(); i++) {
			if (this.vertices.get(i).equals(p)) {
				this.vertices.remove(i);
				break;
			}
		}
		ArrayList<Arista> aristasAdyacentes = p.getAristasAdyacentes();
		for (Arista a : aristasAdyacentes) {
			this.aristas.remove(a);
		}
		this.calculaAdyacentes();
	}

	public void quitarArista(Arista a) {
		quitarArista(a, true);
	}

	/**
	 * Unlinks each triangle bordering a from its other two edges and from the graph. With vertices
	 * true, both endpoints are removed along with all their edges; with false, only this edge and
	 * its adjacency entries are removed.
	 */
	public void quitarArista(Arista a, boolean vertices) {
		List<Triangulo> tadj = a.getTriangulosAdyacentes();
		for (Triangulo t : tadj) {
			if (!t.getAab().equals(a))
				t.getAab().getTriangulosAdyacentes().remove(t);
			if (!t.getAbc().equals(a))
				t.getAbc().getTriangulosAdyacentes().remove(t);
			if (!t.getAca().equals(a))
				t.getAca().getTriangulosAdyacentes().remove(t);
			this.triangulos.remove(t);
		}
		if (vertices) {
			quitarVertice(a.p);
			quitarVertice(a.s);
		} else {
			a.p.adyacentes.remove(a.s);
			a.s.adyacentes.remove(a.p);
			a.p.getAristasAdyacentes().remove(a);
			a.s.getAristasAdyacentes().remove(a);
			this.aristas.remove(a);
		}
	}

	/**
	 * Returns null when no vertex has a neighbour, because the comparison is a strict greater-than
	 * against 0.
	 */
	public Punto getVerticeMayorOrden() {

		this.calculaAdyacentes();
		Punto result = null;
		int maxOrden = 0;
		for (Punto v : this.vertices) {
			int orden = v.getAdyacentes().size();
			if (orden > maxOrden) {
				result = v;
				maxOrden = orden;
			}
		}
		return result;
	}

	public Arista getAristaMayorOrden() {

		this.calculaAdyacentes();
		Arista result = null;
		int maxOrden = 0;
		for (Arista v : this.aristas) {
			int orden = v.getOrden();
			if (orden > maxOrden) {
				result = v;
				maxOrden = orden;
			}

		}
		return result;
	}

	/**
	 * A tie replaces the current pick when the later edge's triangles pass
	 * ambosTriangulosExteriores. If no edge has triangles, the last edge is returned, because the
	 * empty list passes that check.
	 */
	public Arista getAristaMayorOrdenTriangulosAdyacentes() {
		Arista result = null;
		int maxOrden = 0;
		for (Arista v : this.aristas) {
			List<Triangulo> tAdy = v.getTriangulosAdyacentes();
			int orden = tAdy.size();
			if (orden > maxOrden
					|| (orden == maxOrden && ambosTriangulosExteriores(tAdy))) {
				result = v;
				maxOrden = orden;
			}

		}
		return result;
	}

	// true when every triangle has at least one edge with a single adjacent triangle
	private boolean ambosTriangulosExteriores(List<Triangulo> tAdy) {
		for (Triangulo t : tAdy) {
			boolean aabExterior = t.getAab().getTriangulosAdyacentes().size() == 1;
			boolean abcExterior = t.getAbc().getTriangulosAdyacentes().size() == 1;
			boolean acaExterior = t.getAca().getTriangulosAdyacentes().size() == 1;
			if (!aabExterior && !abcExterior && !acaExterior) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Deep copy: vertices are rebuilt from coordinates and edges are relinked to the copied points
	 * by coordinate lookup; triangles are not copied.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		Grafo result = new Grafo();

		for (Punto v : this.vertices) {
			Punto np = new Punto(v.getX(), v.getY());
			result.add(np);
		}

		for (Arista a : this.aristas) {
			Punto na = result.getVerticeCordenadas(a.p.x, a.p.y);
			Punto nb = result.getVerticeCordenadas(a.s.x, a.s.y);
			Arista nar = new Arista(na, nb);
			result.add(nar);
		}
		result.calculaAdyacentes();
		return result;
	}

	/**
	 * A triangulation of n points with h hull vertices has 2n-2-h triangles; for example, 5 points
	 * with 4 on the hull gives 10-2-4 = 4.
	 */
	public int getNumeroGreedyTriangulos() {
		int nTotalVertices = this.vertices.size();
		ListaCircular c = new ListaCircular();
		AlgoritmoUtilidad.getInstance().calculaCC(this, false, c);

		int nVerticesCierreConvexo = c.size();
		return 2 * nTotalVertices - 2 - nVerticesCierreConvexo;
	}

	public Arista getAristaPuntos(Punto p, Punto s) {
		for (Arista a : this.aristas) {
			if ((p.equals(a.p) && s.equals(a.s))
					|| (s.equals(a.p) && p.equals(a.s)))
				return a;

		}
		return null;
	}

	public void triangularGreedy() {
		Grafo newGrafo = AlgoritmoUtilidad.getInstance().calculaGreedyT(this);
		this.aristas = newGrafo.aristas;
		this.vertices = newGrafo.vertices;
		this.calculaTriangulosYGradoAristaAbierto();
	}

	public void calculaTriangulosYGradoAristaAbierto() {
		ArrayList<Triangulo> result = new ArrayList<>();
		int numMaxT = this.getNumeroGreedyTriangulos();
		for (Punto v : this.vertices) {
			ArrayList<Triangulo> triangulosNuevos = AlgoritmoUtilidad
					.getInstance().calcularTriangulosAdyacentesInteriores(v,
							this);
			for (Triangulo t : triangulosNuevos) {
				if (!AlgoritmoUtilidad.getInstance().existeTriangulo(t,
						result)) {
					result.add(t);
					// This break leaves only the current vertex's loop; the outer loop goes on to
					// the next vertex.
					if (result.size() == numMaxT)
						break;
				}
			}
		}
		this.triangulos = result;
	}

}
