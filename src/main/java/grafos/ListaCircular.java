/*
 * An ArrayList whose get and remove wrap indexes: negative ones count from the end, so get(-1) is
 * the last element, and index size+2 maps to 2.
 */
package grafos;

import java.util.ArrayList;

class ListaCircular extends ArrayList<Object>{

	public ListaCircular() {
		super();
	}
	
	 @Override
	public Object get(int i){
	        if (i<0)
	                return super.get(size()+i);
	        return super.get(i%size());
	    }
	 @Override
	 public Object remove(int i){
	        if (i<0)
	                return super.remove(size()+i);
	        return super.remove((i%size()));
	    }
}
