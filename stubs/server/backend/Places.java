package backend;

/** The stand-in's address book, place search and sharing endpoints. */
public class Places {

	static void register() {
	}
}
