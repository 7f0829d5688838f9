/*
 * Keeps the working point set sorted by x and then by y with exact duplicates dropped, loads and
 * saves it together with manual edges in a POINTS/EDGES token format, and rebuilds whichever
 * graphs the canvas has enabled. actualiza calls actualizaGrafo once for each enabled code. The
 * triangulation cases store their result in triangulacion, and the guard cases then read that
 * field, so a triangulation has to be built before a guard search runs. Each rebuild writes a
 * summary to the console, and the dibujar methods paint whatever the last rebuild stored.
 */
package grafos;

import java.awt.Color;
import java.awt.Graphics2D;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StreamTokenizer;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

public class TDel {
    boolean siguientePaso = false;
    
    Canvas canvas = null;
    Grafo grafoPrincipal;
    Grafo incremental;
    Grafo delone;
    Grafo grafoManual;
    Grafo grafoGreedyT;
    Grafo grafoCapasT;
    Grafo grafoAristasVigilanteManual;
    List<Arista> listaAristasVigilanteManual;
    ArrayList<Triangulo> triangulosAdyacentes;
    ArrayList<Triangulo> listaTriangulosVigiladosManual;
    /**
     * Holds 26 separate edge lists, indexed by the grafo argument of the three-argument
     * anadirAristaManual, so that argument must be between 0 and 25. The constructor fills every
     * slot, and init does not reset them.
     */
    ArrayList[] aristaManual = new ArrayList[26];
    private Config config;

    /**
     * Filled only by the C_CONVEXO case of actualizaGrafo and drawn by dibujarCC as a closed
     * polyline.
     */
    ListaCircular C = new ListaCircular();

    private List<Punto> vigilantesGreedy;
    private ArrayList<Arista> vigilantesGreedyArista;
    private ArrayList<Arista> vigilantesGreedyAristaAbierto;

    /**
     * Holds the most recently built triangulation from the T_INCREMENTAL, T_DELONE, G_GREEDY_T or
     * G_CAPAS_T cases. The guard cases of actualizaGrafo read it.
     */
    private Grafo triangulacion;

    public TDel(Canvas c, Config config) {
        canvas = c;
        this.config = config;

        // init runs first so the graphs exist before the aristaManual slots are filled.
        init();

        for (int i = 0; i < 26; i++) {
            aristaManual[i] = new ArrayList();
        }

    }

    /**
     * Resets only the state of the manual edge-guard mode: its graph, the chosen edges and the
     * triangles they guard.
     */
    public void initVigilanteAristaAbiertoManual() {
        grafoAristasVigilanteManual = new Grafo();
        listaAristasVigilanteManual = new ArrayList<Arista>();
        listaTriangulosVigiladosManual = new ArrayList<Triangulo>();

    }

    /**
     * Replaces the graphs and lists with empty ones. It leaves triangulacion, C, the greedy guard
     * results and aristaManual untouched.
     */
    public void init() {
        grafoPrincipal = new Grafo();
        incremental = new Grafo();
        triangulosAdyacentes = new ArrayList<Triangulo>();
        grafoAristasVigilanteManual = new Grafo();
        listaAristasVigilanteManual = new ArrayList<Arista>();
        listaTriangulosVigiladosManual = new ArrayList<Triangulo>();
        grafoCapasT = new Grafo();
        delone = new Grafo();
        grafoManual = new Grafo();
        grafoGreedyT = new Grafo();

    }

    /**
     * Binary-searches by x so that vertices stay in ascending x order. For example, with x values
     * [2,5,9] and a new x of 7, pos 1 moves izda to 2, then pos 2 moves dcha to 1, so the point is
     * inserted at index 2, giving [2,5,7,9].
     */
    public void anadirPunto(Punto pnt) {
        int izda, dcha, pos;

        izda = 0;
        dcha = grafoPrincipal.getVertices().size() - 1;
        if (grafoPrincipal.getVertices().size() > 0) {
            while (izda <= dcha) {
                pos = (izda + dcha) / 2;
                // On an exact x match, the position within the run of points sharing that x is
                // decided by y.
                if (grafoPrincipal.getVertices().get(pos).getX() == pnt.getX()) {
                    izda = pos;
                    // buscar el indice correcto en funcion de la y
                    anadirPuntoOrdenY(izda, pnt);
                    return;
                }
                if (pnt.getX() < grafoPrincipal.getVertices().get(pos).getX()) {
                    dcha = pos - 1;
                } else {
                    izda = pos + 1;
                }
            }
            // When the loop ends, izda is the first index whose x is greater than the new x, or
            // the list size if there is none.
            grafoPrincipal.getVertices().add(izda, pnt);
        } else {
            grafoPrincipal.getVertices().add(pnt);
        }
    }

    /**
     * Widens i to the full run of vertices with the same x, then binary-searches that run by y. A
     * point with the same x and y is not inserted, so duplicates are dropped silently.
     */
    private void anadirPuntoOrdenY(int i, Punto pnt) {
        int izda, dcha, pos;

        izda = i;
        // The bounds test comes first so that index -1 is never read. The loop stops one step past
        // the run, which is why izda++ follows.
        while ((izda >= 0)
                && (grafoPrincipal.getVertices().get(izda).getX() == pnt.getX())) {
            izda--;
        }
        izda++;

        dcha = i;
        while ((dcha < grafoPrincipal.getVertices().size())
                && (grafoPrincipal.getVertices().get(dcha).getX() == pnt.getX())) {
            dcha++;
        }
        dcha--;

        while (izda <= dcha) {
            pos = (izda + dcha) / 2;
            if (grafoPrincipal.getVertices().get(pos).getY() == pnt.getY()) {
                return;
            }
            if (pnt.getY() < grafoPrincipal.getVertices().get(pos).getY()) {
                dcha = pos - 1;
            } else {
                izda = pos + 1;
            }
        }
        // izda ends at the first vertex in the run with a greater y, or just past the run.
        grafoPrincipal.getVertices().add(izda, pnt);
    }

    public void anadirAristaManual(Punto p1, Punto p2) {
        grafoManual.add(new Arista(p1, p2, 0));
    }

    public void anadirAristaManual(Punto p1, Punto p2, int grafo) {
        aristaManual[grafo].add(new Arista(p1, p2, 0));
    }

    /**
     * Coordinates fall in [5, w+5) and [5, h+5) after truncation to int. Because anadirPunto drops
     * duplicates, fewer than n points can be added.
     */
    public void generarPuntos(int n, int w, int h) {
        int i;

        for (i = 0; i < n; i++) {
            anadirPunto(new Punto((int) (Math.random() * w + 5),
                    (int) (Math.random() * h + 5)));
        }
    }

    /**
     * Writes the format that abrir reads back: the word POINTS, each vertex, the word EDGES, then
     * both endpoints of each edge in grafoManual. The lists in aristaManual are not written.
     */
    public void guardar(PrintWriter f) {
        f.println("POINTS");

        for (int i = 0; i < grafoPrincipal.getVertices().size(); i++) {
            grafoPrincipal.getVertices().get(i).guardar(f);
        }

        f.println("EDGES");
        for (int i = 0; i < grafoManual.getAristas().size(); i++) {
            grafoManual.getAristas().get(i).primerPunto().guardar(f);
            grafoManual.getAristas().get(i).segundoPunto().guardar(f);
        }
    }

    /**
     * After the point is removed, every enabled graph is rebuilt so that none still uses it.
     */
    public void eliminarPunto(Punto p) {
        this.grafoPrincipal.quitarVertice(p);
        actualiza();
    }

    /**
     * Returns the first vertex, in x order, within distance 3.0 of (x, y). This is not necessarily
     * the closest vertex. Returns null when there are no vertices or none are near enough.
     */
    public Punto puntoMasCercano(double x, double y) {
        if (grafoPrincipal.getVertices().size() > 0) {
            Punto cercano = new Punto(x, y);
            for (int i = 0; i < grafoPrincipal.getVertices().size(); i++) {
                if (cercano.distance(grafoPrincipal.getVertices().get(i)) <= 3.0) {
                    return grafoPrincipal.getVertices().get(i);
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * An empty name returns at once. If the first token is not the word POINTS, nothing is loaded,
     * but actualiza still runs. On an IOException the point set is emptied, a dialog is shown, and
     * the method returns without rebuilding.
     */
    public void abrir(String file) {
        if (file.length() == 0) {
            return;
        }
        StreamTokenizer token;
        int x, y, x1, y1, x2, y2;
        Punto p1 = null, p2 = null, pt1 = null, pt2 = null;

        try (FileReader lector = new FileReader(new File(file))) {
            token = new StreamTokenizer(lector);

            token.nextToken();
            if (token.ttype == StreamTokenizer.TT_WORD && token.sval.equals("POINTS")) {
                // The point set is replaced before reading, and each point goes through
                // anadirPunto, so the file's order and duplicates do not matter.
                grafoPrincipal = new Grafo();

                token.nextToken();
                // Reads x and y number pairs until the next word token, or the end of the file,
                // which ends the point section.
                while (token.ttype != StreamTokenizer.TT_WORD && token.ttype != StreamTokenizer.TT_EOF) {
                    // StreamTokenizer parses numbers as doubles, so fractional coordinates are
                    // truncated to int.
                    x = (int) token.nval;
                    token.nextToken();
                    y = (int) token.nval;
                    token.nextToken();

                    anadirPunto(new Punto(x, y));
                }

                // If the word after the points is anything other than EDGES, grafoManual keeps its
                // previous edges.
                if ("EDGES".equals(token.sval)) {
                    grafoManual.clear();
                    token.nextToken();
                    while (token.ttype != StreamTokenizer.TT_EOF) {
                        x1 = (int) token.nval;
                        token.nextToken();
                        y1 = (int) token.nval;
                        token.nextToken();
                        x2 = (int) token.nval;
                        token.nextToken();
                        y2 = (int) token.nval;
                        token.nextToken();
                        p1 = new Punto(x1, y1);
                        p2 = new Punto(x2, y2);
                        // The endpoints are replaced by the matching loaded vertices, so each edge
                        // shares the Punto instances in grafoPrincipal. An endpoint with no
                        // matching vertex becomes null.
                        pt1 = getPunto(grafoPrincipal.getVertices(), p1);
                        pt2 = getPunto(grafoPrincipal.getVertices(), p2);

                        anadirAristaManual(pt1, pt2);
                    }
                }

            }
        } catch (IOException ex) {
            grafoPrincipal = new Grafo();
            JOptionPane.showMessageDialog(null, "Can't open.", "ERROR", JOptionPane.ERROR_MESSAGE);
            return;
        }

        actualiza();
    }

    /**
     * Does a linear search with equals and returns the stored instance rather than the probe
     * point, or null when none matches.
     */
    private Punto getPunto(List<Punto> pts, Punto p) {
        boolean fin = false;
        int i = 0;
        Punto res = null;

        while (!fin && i < pts.size()) {
            Punto t = pts.get(i);
            if (t.equals(p)) {
                fin = true;
                res = pts.get(i);
            } else {
                i++;
            }
        }
        return res;
    }

    /**
     * canvas.ver needs at least Canvas.N flags. G_CAPAS_T runs first and the others in ascending
     * order, so a triangulation from codes 1 to 3 or 10 is rebuilt before codes 4 to 9 use it.
     */
    void actualiza() {
        if (canvas.ver[Canvas.G_CAPAS_T])
            actualizaGrafo(Canvas.G_CAPAS_T);
        for (int i = 0; i < Canvas.N; i++) {
            if (canvas.ver[i] && i != Canvas.G_CAPAS_T) {
                actualizaGrafo(i);
            }
        }
        // The repaint comes after every enabled graph has been rebuilt.
        canvas.repaint();
    }

    public void actualizaGrafo(int g) {
        switch (g) {
            case Canvas.T_INCREMENTAL:
                // Only the returned graph is kept. The fresh ListaCircular passed in is discarded,
                // unlike in the C_CONVEXO case.
                incremental = AlgoritmoUtilidad.getInstance().calculaCC(grafoPrincipal, false, new ListaCircular());
                incremental.calculaTriangulosYGradoAristaAbierto();
                triangulacion = incremental;

                ConsolaManager.agregarTexto(ResumenManager.getInstance().getResumenTriangulacion(incremental));
                ConsolaManager.mostrarConsola();
                break;
            case Canvas.T_DELONE:
                delone = AlgoritmoUtilidad.getInstance().calculaCC(grafoPrincipal, true, new ListaCircular());
                // calculaDelone receives the graph that calculaCC just returned and acts on it in
                // place. Its result is not reassigned.
                AlgoritmoUtilidad.getInstance().calculaDelone(delone);
                delone.calculaTriangulosYGradoAristaAbierto();
                triangulacion = delone;

                ConsolaManager.agregarTexto(ResumenManager.getInstance().getResumenTriangulacion(delone));
                ConsolaManager.mostrarConsola();
                break;
            case Canvas.G_GREEDY_T:
                grafoGreedyT = AlgoritmoUtilidad.getInstance().calculaGreedyT(grafoPrincipal);
                grafoGreedyT.calculaTriangulosYGradoAristaAbierto();
                triangulacion = grafoGreedyT;

                ConsolaManager.agregarTexto(ResumenManager.getInstance().getResumenTriangulacion(grafoGreedyT));
                ConsolaManager.mostrarConsola();

                break;
            case Canvas.G_VIGILANTE:
                // Uses the canvas's currently selected point together with the last triangulation
                // that was built.
                triangulosAdyacentes = AlgoritmoUtilidad.getInstance().calcularTriangulosAdyacentesInteriores(canvas.puntoSeleccionado, triangulacion);

                ConsolaManager.agregarTexto(ResumenManager.getInstance().getResumenVigilante(canvas.puntoSeleccionado, triangulosAdyacentes));
                ConsolaManager.mostrarConsola();
                break;
            case Canvas.G_BUSCAR_VIGILANTE:
                vigilantesGreedy = AlgoritmoUtilidad.getInstance().calculaVigilantesGreedy(triangulacion);

                ConsolaManager.agregarTexto(ResumenManager.getInstance().getResumenBuscarVigilante(vigilantesGreedy));
                ConsolaManager.mostrarConsola();
                break;
            case Canvas.C_CONVEXO:
                C = new ListaCircular();
                // Only the list C filled by calculaCC is kept. The returned graph is ignored.
                AlgoritmoUtilidad.getInstance().calculaCC(grafoPrincipal, false, C);
                break;
            case Canvas.G_BUSCAR_VIGILANTE_ARISTA:

                Grafo gr = null;
                try {
                    // Works on a clone of triangulacion rather than on that instance. If cloning
                    // fails, gr stays null and is still passed to the search.
                    gr = (Grafo) triangulacion.clone();
                    gr.calculaTriangulosYGradoAristaAbierto();

                } catch (CloneNotSupportedException e1) {
                    e1.printStackTrace();
                }
                vigilantesGreedyArista = AlgoritmoUtilidad.getInstance().calculaVigilantesGreedyArista(gr);

                ConsolaManager.agregarTexto(ResumenManager.getInstance().getResumenBuscarVigilanteAristaCerrada(vigilantesGreedyArista));
                ConsolaManager.mostrarConsola();
                break;
            case Canvas.G_BUSCAR_VIGILANTE_ARISTA_ABIERTO:

                Grafo grafo = null;
                try {
                    // As in the closed-edge case, the open-edge search receives a clone whose
                    // triangles and edge degrees were just recomputed.
                    grafo = (Grafo) triangulacion.clone();
                    grafo.calculaTriangulosYGradoAristaAbierto();
                } catch (CloneNotSupportedException e1) {
                    e1.printStackTrace();
                }
                vigilantesGreedyAristaAbierto = AlgoritmoUtilidad.getInstance().calculaVigilantesGreedyAristaAbierto(grafo);

                ConsolaManager.agregarTexto(ResumenManager.getInstance().getResumenBuscarVigilanteAristaAbierta(vigilantesGreedyAristaAbierto));
                ConsolaManager.mostrarConsola();
                break;
            case Canvas.G_BUSCAR_VIGILANTE_ARISTA_ABIERTO_MANUAL:
                try {
                    // Replaces the graph that agregarVigilanteArista picks edges from. Until this
                    // case runs after init or initVigilanteAristaAbiertoManual, that graph is
                    // empty, so clicks select nothing.
                    grafoAristasVigilanteManual = (Grafo) triangulacion.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                grafoAristasVigilanteManual.calculaTriangulosYGradoAristaAbierto();
                // The guarded triangles come only from the edges the user has chosen, not from the
                // fresh clone.
                listaTriangulosVigiladosManual = AlgoritmoUtilidad.getInstance().calculaTriangulosVigiladosVigilantesAristasAbierto(listaAristasVigilanteManual);

                ConsolaManager.agregarTexto(ResumenManager.getInstance().getResumenBuscarVigilanteAristaAbiertaManual(listaAristasVigilanteManual, listaTriangulosVigiladosManual, grafoAristasVigilanteManual));
                ConsolaManager.mostrarConsola();
                break;
            case Canvas.G_CAPAS_T:
                grafoCapasT = AlgoritmoUtilidad.getInstance().calculaCapasT(grafoPrincipal);
                grafoCapasT.calculaTriangulosYGradoAristaAbierto();
                this.triangulacion = grafoCapasT;

                ConsolaManager.agregarTexto(ResumenManager.getInstance().getResumenTriangulacion(grafoCapasT));
                ConsolaManager.mostrarConsola();
                break;
        }
    }

    public void dibujarIncremental(Graphics2D g) {
        DibujarUtilidad.getInstance().dibujarGrafo(g, incremental, config.getColorGrafo(3));
    }

    public void dibujarDelone(Graphics2D g) {
        DibujarUtilidad.getInstance().dibujarGrafo(g, delone, config.getColorGrafo(4));
    }

    public void dibujarGreedyT(Graphics2D g) {
        DibujarUtilidad.getInstance().dibujarGrafo(g, grafoGreedyT, config.getColorGrafo(14));
    }

    public void dibujarPuntos(Graphics2D g) {
        DibujarUtilidad.getInstance().dibujarPuntos(g, this.grafoPrincipal.getVertices());
    }

    public void dibujarTriangulosAdyacentes(Graphics2D g) {
        DibujarUtilidad.getInstance().dibujarTriangulos(g, triangulosAdyacentes);
    }

    public void dibujarVigilantesGreedy(Graphics2D g) {
        // vigilantesGreedy is assigned only in the G_BUSCAR_VIGILANTE case, so this draws the
        // result of the last such run.
        for (Punto p : vigilantesGreedy) {
            p.dibujarVigilante(g);
        }
    }

    public void dibujarCC(Graphics2D g) {

        // Fewer than three points form no polygon, so nothing is drawn.
        if (C.size() > 2) {
            g.setColor(Color.BLUE);

            // The modulo wraps the last index back to the first. With three points this draws
            // segments 0-1, 1-2 and 2-0, and at i equal to the size the first segment is drawn
            // again.
            for (int i = 0; i <= C.size(); i++) {
                Punto p1, p2;
                p1 = (Punto) C.get(i % C.size());
                p2 = (Punto) C.get((i + 1) % C.size());
                g.drawLine((int) p1.getX(), (int) p1.getY(), (int) p2.getX(), (int) p2.getY());
            }
        }
    }

    /**
     * Draws the result of the last G_BUSCAR_VIGILANTE_ARISTA run as thick red edges.
     */
    public void dibujarVigilantesGreedyArista(Graphics2D g) {
        for (Arista a : vigilantesGreedyArista) {
            a.dibujar(g, Color.RED, 10.0F);
        }

    }

    /**
     * Draws the result of the last G_BUSCAR_VIGILANTE_ARISTA_ABIERTO run.
     */
    public void dibujarVigilantesGreedyAristaAbierto(Graphics2D g) {
        for (Arista a : vigilantesGreedyAristaAbierto) {
            a.dibujar(g, Color.RED, 10.0F);
        }
    }

    /**
     * Toggles the edge found at (x, y) in grafoAristasVigilanteManual: it is added to the chosen
     * guards if absent and removed if present. Either way the enabled graphs are rebuilt, so the
     * guarded triangles are recomputed. A click that hits no edge does nothing.
     */
    public void agregarVigilanteArista(double x, double y) {


        Arista a = AlgoritmoUtilidad.getInstance().getAristaSeleccionada(x, y, grafoAristasVigilanteManual);
        if (a != null) {
            if (!listaAristasVigilanteManual.contains(a)) {
                listaAristasVigilanteManual.add(a);

                ConsolaManager.agregarTexto("Arista agregada como vigilante: " + a);
                actualiza();
            } else {
                
                listaAristasVigilanteManual.remove(a);
                ConsolaManager.agregarTexto("Arista eliminada como vigilante: " + a);
                actualiza();
            }


                    }
    
        }

        public void dibujarVigilantesGreedyAristaAbiertoManual
        (Graphics2D g
        
            ){
        
            // The guarded triangles are drawn first, then the chosen edges in orange, then the
            // graph itself on top.
            DibujarUtilidad.getInstance().dibujarTriangulos(g, listaTriangulosVigiladosManual);

            for (Arista a : listaAristasVigilanteManual) {
                a.dibujar(g, Color.ORANGE, 10.0F);
            }

            DibujarUtilidad.getInstance().dibujarGrafo(g, grafoAristasVigilanteManual, config.getColorGrafo(14));
    
        }

    /**
     * Draws the graph from the last G_CAPAS_T run.
     */
    public void dibujarCapasT(Graphics2D g) {
        DibujarUtilidad.getInstance().dibujarGrafo(g, grafoCapasT, config.getColorGrafo(14));
    }

}
