/*
 * Features that can be licensed, each tied to a product id in the catalog.
 */
package wmdev.license;

public enum Feature {
	FULL("atlas.full");

	final String productId;

	Feature(String productId) {
		this.productId = productId;
	}
}
