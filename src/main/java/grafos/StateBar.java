package grafos;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Status bar: a text on the left and the mouse position over the canvas on the right.
 */
public class StateBar extends JPanel {

	private JLabel estado = new JLabel(" ");
	private JLabel raton = new JLabel("x: 0  y: 0");
	private String estadoPorDefecto = "";

	public StateBar() {
		super(new BorderLayout());
		setBorder(BorderFactory.createLoweredBevelBorder());
		add(estado, BorderLayout.CENTER);
		add(raton, BorderLayout.EAST);
	}

	public void setMouse(int x, int y) {
		raton.setText("x: " + x + "  y: " + y);
	}

	/**
	 * With porDefecto true the text also becomes the one setDefaultState brings back.
	 */
	public void setState(String texto, boolean porDefecto) {
		if (porDefecto)
			estadoPorDefecto = texto;
		estado.setText(texto);
	}

	public void setDefaultState() {
		estado.setText(estadoPorDefecto);
	}
}
