/*
 * A lazily created singleton with Java2D helpers that fill triangles, draw points and draw graph
 * edges. Points and edges are drawn through their own dibujar methods.
 */
package grafos;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Path2D;
import java.util.List;

public class DibujarUtilidad {
	private DibujarUtilidad() {
	}

	private static DibujarUtilidad instance = null;

	public static DibujarUtilidad getInstance() {
		if (instance == null) {
			instance = new DibujarUtilidad();
		}
		return instance;
	}

	public void dibujarTriangulos(Graphics2D g, List<Triangulo> triangulosAdyacentes) {
		for (Triangulo t : triangulosAdyacentes) {

			// Each triangle is filled with g's current color, so the caller has to set it
			// beforehand.
			Path2D poly = new Path2D.Double();
			poly.moveTo(t.getPa().getX(), t.getPa().getY());
			poly.lineTo(t.getPb().getX(), t.getPb().getY());
			poly.lineTo(t.getPc().getX(), t.getPc().getY());
			poly.lineTo(t.getPa().getX(), t.getPa().getY());
			poly.closePath();
			g.fill(poly);

		}
	}

	public void dibujarPuntos(Graphics2D g, List<Punto> vertices) {
		if (vertices.size() > 0) {
			g.setColor(Color.RED);
			for (int i = 0; i < vertices.size(); i++) {
				vertices.get(i).dibujar(g);
			}
		}

	}

	public void dibujarGrafo(Graphics2D g, Grafo grafo, Color color) {
		Arista aux = null;
		// Inside the loop the black is replaced by color for every edge, so g is left black only
		// when there are no edges.
		g.setColor(Color.BLACK);
		for (int i = 0; i < grafo.getAristas().size(); i++) {
			aux = grafo.getAristas().get(i);
			g.setColor(color);
			aux.dibujar(g);
		}

	}
}
