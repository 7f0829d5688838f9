package grafos;

import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class Consola extends JDialog {

    private JTextArea jTextArea;
    private static final long serialVersionUID = 1L;
    
    private static final int DEFAULT_WIDTH = 500;
    private static final int DEFAULT_HEIGHT = 300;
    private JScrollPane scroll;

    public Consola(Frame owner, String title) {
        // Non-modal, so the main window stays usable while the console is open.
        super(owner, title, false);
        
        JPanel middlePanel = (JPanel) this.getContentPane();
        
        // 16 rows by 58 columns. setSize below then fixes the dialog at 500x300.
        jTextArea = new JTextArea(16, 58);
        jTextArea.setEditable(false);
        
        scroll = new JScrollPane(jTextArea);
        scroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
         
        this.setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        middlePanel.add(scroll); 

    }
    
    public void agregarTextoConsola(String texto){
    	jTextArea.append(texto+"\n");    
    	
    }
    /**
     * Asking past the maximum is clamped by the scroll bar, which lands it at the bottom. The
     * pane is laid out first, so the maximum already counts the text just appended.
     */
    public void scrollToEnd() {
		scroll.validate();
		JScrollBar vertical = scroll.getVerticalScrollBar();
		vertical.setValue( vertical.getMaximum()+20 );
    }
}
