package backend;

/** The stand-in's group order endpoints. */
public class Group {

	static void register() {
	}
}
