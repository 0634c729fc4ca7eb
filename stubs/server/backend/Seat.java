package backend;

/** The stand-in's seat booking endpoints. */
public class Seat {

	static void register() {
	}
}
