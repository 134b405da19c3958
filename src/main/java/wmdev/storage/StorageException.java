/*
 * Unchecked exception that wraps a storage failure as its cause, so callers need no throws clause.
 */
package wmdev.storage;

public class StorageException extends RuntimeException {

	public StorageException(Throwable cause) {
		super(cause);
	}
}
