package grafos;

import org.junit.After;
import org.junit.Before;

/** Test base: the program started as main does before each test, and closed after it. */
abstract class ConPrograma {

	Programa programa;

	@Before
	public void arrancar() {
		programa = Programa.arrancar();
	}

	@After
	public void cerrar() {
		programa.cerrar();
	}
}
