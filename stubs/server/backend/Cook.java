package backend;

/** The stand-in's chef booking endpoints. */
public class Cook {

	static void register() {
	}
}
