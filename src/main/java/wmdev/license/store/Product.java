/*
 * A catalog product, with a fixed id and a licence field that can change.
 */
package wmdev.license.store;

public class Product {
	public final String id;
	/** The licence bought for the product; none until one is. */
	public String license;

	Product(String id) {
		this.id = id;
	}
}
