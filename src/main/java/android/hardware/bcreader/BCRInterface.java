/*
 * Declares what a barcode reader offers: open and close with a registered listener, light and code
 * settings, starting and stopping scans, and reading back the image, ticket results and device
 * information.
 */
package android.hardware.bcreader;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashMap;

public interface BCRInterface {
	/**
	 * BCRManager returns this from sleep, wakeup, enableBeep, disableBeep and setParam.
	 */
	public static final int NOTSUPPORTED = -100;
	
	 public void open(Context context);

	 public void close();

	 public void registerListener(BCRListener mListener);

	 public boolean setAim(boolean aim);
	
	 public boolean setUserLED(boolean on);
	
	 public boolean enableCode(int codeType);
	
	 public boolean disableCode(int codeType);
	
	 public int sleep(int milliSeconds);
	
	 public int wakeup();
	
	 public boolean startScan(int scanType, int scanMode);
	
	 public boolean stopScan();
	
	 public boolean isReady();
	
	 public Bitmap getImage();
	
	 public BCRTicketInfo[] getTicketInfo();
	
	 public int enableBeep();
	
	 public int disableBeep();
	
	 public String getHWInformation();
	
	 public String getSWVersion();
	
	 public int setParam(HashMap<String,String> param);

}
