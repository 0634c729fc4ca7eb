package backend;

/** The stand-in's my orders, my reviews and my favourites endpoints. */
public class Orders {

	static void register() {
	}
}
