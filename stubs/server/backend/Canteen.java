package backend;

/** The stand-in's canteen, menu, cart checkout and canteen order endpoints. */
public class Canteen {

	static void register() {
	}
}
