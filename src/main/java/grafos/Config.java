package grafos;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;

/**
 * Settings dialog: the colour each graph is drawn in, indexed as TDel reads it (3 incremental,
 * 4 Delaunay, 14 greedy, layers and the manual edge graph).
 */
public class Config extends JDialog {

	private Color[] colorGrafo = new Color[15];
	private Geocomp mainframe;

	public Config(Frame owner, String title, boolean modal, Geocomp mainframe) {
		super(owner, title, modal);
		this.mainframe = mainframe;
		colorGrafo[3] = Color.BLACK;
		colorGrafo[4] = new Color(0, 128, 0);
		colorGrafo[14] = Color.MAGENTA;
		getContentPane().setLayout(new GridLayout(3, 1));
		anadirBotonColor("Triangulación Incremental", 3);
		anadirBotonColor("Triangulación Delaunay", 4);
		anadirBotonColor("Triangulación Greedy / por capas", 14);
		pack();
	}

	/**
	 * Each button opens a colour chooser; a chosen colour is kept and the main window repainted.
	 */
	private void anadirBotonColor(final String nombre, final int grafo) {
		final JButton boton = new JButton(nombre);
		boton.setForeground(colorGrafo[grafo]);
		boton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Color color = JColorChooser.showDialog(Config.this, nombre, colorGrafo[grafo]);
				if (color != null) {
					colorGrafo[grafo] = color;
					boton.setForeground(color);
					mainframe.repaint();
				}
			}
		});
		getContentPane().add(boton);
	}

	public Color getColorGrafo(int grafo) {
		return colorGrafo[grafo];
	}

	public void mostrar(int x, int y) {
		setLocation(x, y);
		setVisible(true);
	}
}
