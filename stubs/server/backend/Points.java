package backend;

/** The stand-in's points mall endpoints. */
public class Points {

	static void register() {
	}
}
