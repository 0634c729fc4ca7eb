package backend;

/** The stand-in's mall cart and mall order endpoints. */
public class MallOrders {

	static void register() {
	}
}
