/*
 * A singleton catalog fixed at construction with the products "atlas" and "atlas.full". find
 * returns the shared Product, or null for any other id.
 */
package wmdev.license.store;

import java.util.Hashtable;

/** The program's products. */
public class ProductCatalog {
	private static final ProductCatalog instance = new ProductCatalog();
	private final Hashtable<String, Product> products = new Hashtable<>();

	private ProductCatalog() {
		for (String id : new String[] { "atlas", "atlas.full" })
			products.put(id, new Product(id));
	}

	public static ProductCatalog getInstance() {
		return instance;
	}

	public Product find(String id) {
		return products.get(id);
	}
}
