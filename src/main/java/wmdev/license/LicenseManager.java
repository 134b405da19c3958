/*
 * Answers licence questions by looking up the feature's product in ProductCatalog. FULL is
 * licensed once product "atlas.full" has a licence string, and an unknown id counts as unlicensed.
 */
package wmdev.license;

import wmdev.license.store.Product;
import wmdev.license.store.ProductCatalog;

public class LicenseManager {
	private static final LicenseManager instance = new LicenseManager();

	public static LicenseManager getInstance() {
		return instance;
	}

	/** A feature is licensed when the product that grants it carries a licence. */
	public boolean isLicensed(Feature f) {
		Product p = ProductCatalog.getInstance().find(f.productId);
		return p != null && p.license != null;
	}
}
