/*
 * Checked exception type for the barcode reader package; it holds no fields.
 */
package android.hardware.bcreader;

public class BCRException extends Exception{
	public BCRException(String msg) {
	}
}
