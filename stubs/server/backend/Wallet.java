package backend;

/** The stand-in's wallet endpoints. */
public class Wallet {

	static void register() {
	}
}
