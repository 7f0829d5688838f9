/*
 * A Swing panel that turns mouse input into edits of a TDel point set and paints whichever layers
 * are switched on in the ver array. The herramienta mode decides what a press does: select the
 * nearest point, insert a point, add an edge guard, or pick a guard point. In select mode,
 * dragging deletes the selected point and inserts a replacement at the cursor on every motion
 * event, and each edit is followed by tDel.actualiza and a repaint. Status text goes to the
 * Geocomp frame's println.
 */
package grafos;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.PrintWriter;

import javax.swing.JPanel;

class Canvas extends JPanel {

	/**
	 * Sizes the ver array; every layer constant below is used as an index into it, so each one
	 * must stay below N.
	 */
	public static final int N = 41;

	public static final int T_INCREMENTAL = 1;
	public static final int T_DELONE = 2;
	public static final int G_GREEDY_T = 3;
	public static final int G_VIGILANTE = 4;
	public static final int G_BUSCAR_VIGILANTE = 5;
	public static final int C_CONVEXO = 6;
	public static final int G_BUSCAR_VIGILANTE_ARISTA = 7;
	public static final int G_BUSCAR_VIGILANTE_ARISTA_ABIERTO = 8;
	public static final int G_BUSCAR_VIGILANTE_ARISTA_ABIERTO_MANUAL = 9;
	public static final int G_CAPAS_T = 10;

	/**
	 * One visibility flag per layer constant; none of the constants shown uses index 0.
	 */
	boolean ver[] = new boolean[N];

	boolean verImagen = false;

	/**
	 * herramienta is compared with the tool constants. The canvas starts in SELECCIONAR mode.
	 */
	int herramienta = SELECCIONAR;

	/**
	 * Tool values use their own numbering, which overlaps the layer constants in value, but they
	 * are only ever compared with herramienta.
	 */
	public static final int INSERTAR = 1;
	public static final int SELECCIONAR = 2;
	public static final int AGREGAR_VIGILANTE_ARISTA = 3;
	public static final int AGREGAR_VIGILANTE = 4;

	Punto puntoSeleccionado = null;
	private Punto puntoAnadido = null;

	Geocomp mainframe = null;

	private int mouseX = 0, mouseY = 0;

	private boolean dragged = false;

	public void initVer() {
		for (int i = 0; i < N; i++)
			ver[i] = false;
	}

	public void deseleccionar() {
		puntoSeleccionado = null;
	}

	private Image imagen = null;
	private TDel tDel;

	private Config config;

	public Canvas(int w, int h, Geocomp f, Config config) {
		mainframe = f;
		this.config = config;
		setCursor(new Cursor(Cursor.HAND_CURSOR));
		tDel = new TDel(this, config);
		setSize(w, h);
		initVer();
		this.addMouseListener(new MouseAdapter() {

			public void mousePressed(MouseEvent e) {

				if (herramienta == SELECCIONAR) {
					puntoSeleccionado = tDel.puntoMasCercano(e.getX(), e.getY());
					repaint();
					mainframe.println("Selecci\u00f3n: " + puntoSeleccionado);

				}

				else if (herramienta == INSERTAR) {
					// The inserted point becomes the selection, so it is highlighted and a
					// following drag moves it.
					puntoSeleccionado = new Punto(e.getX(), e.getY());
					tDel.anadirPunto(puntoSeleccionado);
					tDel.actualiza();
					repaint();
				} else if (herramienta == AGREGAR_VIGILANTE_ARISTA) {
					tDel.agregarVigilanteArista(e.getX(), e.getY());
					mainframe.println("Agregar vigilante arista");

				} else if (herramienta == AGREGAR_VIGILANTE) {
					puntoSeleccionado = tDel.puntoMasCercano(e.getX(), e.getY());
					tDel.actualiza();
					repaint();
					mainframe.println("Selecci\u00f3n vigilante: "
							+ puntoSeleccionado);
				}

			}

			// Recomputes once more on release only if a drag happened, then clears the flag.
			@Override
			public void mouseReleased(MouseEvent evt) {

				if (dragged && herramienta == SELECCIONAR) {
					tDel.actualiza();
					repaint();
					dragged = false;
				}

			}
		});

		this.addMouseMotionListener(new MouseMotionAdapter() {

			@Override
			public void mouseDragged(MouseEvent evt) {
				// Each drag event replaces the point. eliminar removes the old one and clears the
				// selection, so the new point has to be assigned as the selection afterwards, or
				// the next event would have nothing to move.
				if (herramienta == SELECCIONAR && puntoSeleccionado != null) {

					dragged = true;

					eliminar();


					puntoAnadido = new Punto(evt.getX(), evt.getY());
					tDel.anadirPunto(puntoAnadido);
					puntoSeleccionado = puntoAnadido;

					tDel.actualiza();
					mainframe.sb.setMouse(evt.getX(), evt.getY());

					repaint();

				}

			}

			@Override
			public void mouseMoved(MouseEvent e) {
				mouseX = e.getX();
				mouseY = e.getY();
			}

		});
	}

	public void nuevo() {
		tDel.init();
		imagen = null;
		mainframe.println(" ");
		puntoSeleccionado = null;
		repaint();
	}

	/**
	 * Keeps a 10-pixel margin: an 800x600 panel generates points within bounds of 790 and 590.
	 */
	public void generarPuntos(int n) {
		tDel.generarPuntos(n, getWidth() - 10, getHeight() - 10);
		puntoSeleccionado = null;
		tDel.actualiza();
		repaint();
	}

	public void guardar(PrintWriter f) {
		tDel.guardar(f);
	}

	public void setHerramienta(int h) {
		herramienta = h;
		if (herramienta == INSERTAR)
			mainframe.println("New node: ");
	}

	/**
	 * Painting order is background, then the optional image, then the layers, then the selection
	 * highlight, then the hull and guard layers; points are drawn last so they sit on top of
	 * everything.
	 */
	@Override
	public void paint(Graphics g) {
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, getWidth(), getHeight());

		// The image is stretched to the panel size, and only when it is loaded and enabled.
		if (imagen != null && verImagen) {
			g.drawImage(imagen, 0, 0, getWidth(), getHeight(), this);
		}

		if (ver[T_INCREMENTAL])
			tDel.dibujarIncremental((Graphics2D) g);

		if (ver[T_DELONE])
			tDel.dibujarDelone((Graphics2D) g);

		if (ver[G_GREEDY_T])
			tDel.dibujarGreedyT((Graphics2D) g);

		if (ver[G_CAPAS_T])
			tDel.dibujarCapasT((Graphics2D) g);

		if (ver[G_VIGILANTE])
			tDel.dibujarTriangulosAdyacentes((Graphics2D) g);

		if (ver[G_BUSCAR_VIGILANTE]) {
			tDel.dibujarVigilantesGreedy((Graphics2D) g);

		}

		if (puntoSeleccionado != null) {
			g.setColor(Color.BLUE);
			puntoSeleccionado.dibujarSeleccion((Graphics2D) g, false);
		}

		if (ver[C_CONVEXO])
			tDel.dibujarCC((Graphics2D) g);
		if (ver[G_BUSCAR_VIGILANTE_ARISTA])
			tDel.dibujarVigilantesGreedyArista((Graphics2D) g);
		if (ver[G_BUSCAR_VIGILANTE_ARISTA_ABIERTO])
			tDel.dibujarVigilantesGreedyAristaAbierto((Graphics2D) g);
		if (ver[G_BUSCAR_VIGILANTE_ARISTA_ABIERTO_MANUAL])
			tDel.dibujarVigilantesGreedyAristaAbiertoManual((Graphics2D) g);


		tDel.dibujarPuntos((Graphics2D) g);

	}

	public void println(String s) {
		mainframe.println(s);
	}

	public void eliminar() {
		if (puntoSeleccionado != null) {
			tDel.eliminarPunto(puntoSeleccionado);
			puntoSeleccionado = null;
			repaint();
		}
	}

	public void deshacer() {
		tDel.eliminarPunto(puntoSeleccionado);
		puntoSeleccionado = null;
		repaint();
	}

	/**
	 * Toggles the flag and recomputes the graph only when the layer is turned on, so hidden layers
	 * cost nothing.
	 */
	public void ver(int v) {
		ver[v] = !ver[v];
		if (ver[v])
			tDel.actualizaGrafo(v);

	}

	public void ver(int v, boolean b) {
		ver[v] = b;
		if (ver[v])
			tDel.actualizaGrafo(v);

	}

	public boolean getVer(int v) {
		return ver[v];
	}

	public void abrir(String file) {
		tDel.abrir(file);
		repaint();
	}

	/**
	 * MediaTracker.waitForID blocks until the image has loaded so the repaint draws it fully; a
	 * failure is only printed.
	 */
	public void abrirImagen(String file) {

		if (file != null) {
			this.imagen = this.getToolkit().getImage(file);

			try {
				MediaTracker tracker = new MediaTracker(this);
				tracker.addImage(this.imagen, 0);
				tracker.waitForID(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			this.repaint();
		}

	}

	/**
	 * Unlike ver(int, boolean), this sets the flag without recomputing the graph.
	 */
	public void setVer(int v) {
		ver[v] = true;
	}

	/**
	 * Counts only three layers: T_INCREMENTAL, T_DELONE and G_GREEDY_T.
	 */
	public int grafosVisibles() {
		int n = 0;
		if (ver[T_INCREMENTAL])
			n++;
		if (ver[T_DELONE])
			n++;
		if (ver[G_GREEDY_T])
			n++;
		return n;
	}

	public void setVerImagen(boolean v) {
		verImagen = v;
	}

	/**
	 * A triangulation needs at least three vertices in tDel's main graph.
	 */
	public boolean habilitarTriangulacion() {

		if (tDel.grafoPrincipal.getVertices().size() >= 3)
			return true;
		return false;

	}

	/**
	 * Only the manual open-edge guard layer needs setup; any other value does nothing.
	 */
	public void init(int v) {

		switch (v) {
		case G_BUSCAR_VIGILANTE_ARISTA_ABIERTO_MANUAL:
			this.tDel.initVigilanteAristaAbiertoManual();
			break;
		}

	}

}
