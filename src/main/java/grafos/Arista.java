/*
 * An undirected edge between two Punto endpoints p and s that also keeps the triangles it borders
 * and draws itself with Java2D. Constructing an edge mutates both endpoints, because each one
 * registers the other as adjacent through this edge. Equality ignores endpoint order, so list
 * lookups such as remove and contains treat (A,B) and (B,A) as the same edge.
 */
package grafos;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

public class Arista {


	public List<Triangulo> triangulosAdyacentes;

	public List<Triangulo> getTriangulosAdyacentes() {
		return triangulosAdyacentes;
	}

	public void setTriangulosAdyacentes(List<Triangulo> triangulosAdyacentes) {
		this.triangulosAdyacentes = triangulosAdyacentes;
	}

	/**
	 * Adds t only if no equal triangle (by Triangulo.equals) is already listed, so each triangle
	 * appears once.
	 */
	public void agregarTrianguloAdyacente(Triangulo t) {
		for (Triangulo ta : triangulosAdyacentes) {
			if (ta.equals(t))
				return;
		}
		triangulosAdyacentes.add(t);
	}

	/**
	 * Registers the edge with both endpoints in both directions, so each point sees the other as a
	 * neighbour through this edge.
	 */
	public Arista(Punto p1, Punto p2) {
		p = p1;
		s = p2;
		p.anadirAdyacente(s, this);
		s.anadirAdyacente(p, this);
		triangulosAdyacentes = new ArrayList<Triangulo>();
	}

	private Arista() {

	}

	public Arista(Punto p1, Punto p2, int t) {
		p = p1;
		s = p2;

		p.anadirAdyacente(s, this);
		s.anadirAdyacente(p, this);

		triangulosAdyacentes = new ArrayList<Triangulo>();

	}

	/**
	 * Order-insensitive check, so edge (A,B) matches the pair (B,A).
	 */
	public boolean igual(Punto p1, Punto p2)
	{
		if ((p.equals(p1) && s.equals(p2)) || (s.equals(p1) && p.equals(p2)))
			return true;
		else
			return false;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof Arista) {
			Arista objA = (Arista) obj;
			return igual(objA.p, objA.s);
		} else
			return false;
	}

	public void cambiarPosicion(Point2D.Double p1, Point2D.Double p2) {
		p.cambiarPosicion(p1);
		s.cambiarPosicion(p2);
	}

	public Punto primerPunto() {
		return p;
	}

	public Punto segundoPunto() {
		return s;
	}

	/**
	 * Returns p whenever pnt is not equal to p, which includes a pnt that is neither endpoint.
	 */
	public Punto otroPunto(Punto pnt) {
		if (p.equals(pnt))
			return s;
		else
			return p;
	}

	/**
	 * Only reassigns the endpoint; neither point's adjacency data is updated here.
	 */
	public void setOrig(Punto pnt) {
		p = pnt;
	}

	public void setDest(Punto pnt) {
		s = pnt;

	}

	public double longitud() {
		return p.distance(s);
	}


	/**
	 * Averages the coordinates, e.g. (0,0)-(4,2) gives (2,1).
	 */
	public Punto puntoMedio() {
		return new Punto((p.getX() + s.getX()) / 2, (p.getY() + s.getY()) / 2);
	}

	/**
	 * The int casts truncate coordinates, so 3.9 is drawn at 3; the color already set on g is
	 * used.
	 */
	public void camino(Graphics2D g) {
		g.setStroke(new BasicStroke(2));
		g.drawLine((int) p.getX(), (int) p.getY(), (int) s.getX(),
				(int) s.getY());
	}

	public void dibujar(Graphics2D g) {
		g.setStroke(new BasicStroke(2));
		g.drawLine((int) p.getX(), (int) p.getY(), (int) s.getX(),
				(int) s.getY());
	}

	public void dibujar(Graphics2D g, Color c, float width) {
		g.setColor(c);
		g.setStroke(new BasicStroke(width));
		g.drawLine((int) p.getX(), (int) p.getY(), (int) s.getX(),
				(int) s.getY());
	}

	/**
	 * Sum of both endpoint orders; Grafo.getAristaMayorOrden ranks edges by this value.
	 */
	public int getOrden() {
		return p.getOrden() + s.getOrden();
	}

	public String toString() {
		return p.toString() + " " + s.toString();
	}

	public Punto p, s;


}
