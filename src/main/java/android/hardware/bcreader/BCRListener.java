package android.hardware.bcreader;

/**
 * Callbacks of BCRManager: the reader opened, and a scan pass finished.
 */
public interface BCRListener {

	/** ready is true when the reader opened and accepted its first setting. */
	void onOpened(boolean ready);

	/** type is the scan type (single or double); timeConsumed is the pass's milliseconds. */
	void onScanFinished(int type, String timeConsumed);
}
