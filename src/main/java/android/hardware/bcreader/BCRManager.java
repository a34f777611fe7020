/*
 * Drives a barcode reader as a single shared instance that talks to a local socket named "bcr" in
 * the reserved namespace. Most public calls post a Runnable to one HandlerThread, so they run one
 * at a time in the order posted. Each Runnable sends a text command through send_socket_cmd, which
 * connects on demand, writes the command, polls for a reply with a timeout and returns the reply
 * or "failed". A scan runs as a ScanRunnable that stores results in the two-slot ticket array,
 * reports through the listener's onScanFinished and reposts itself until it is disabled.
 * registerListener must come before open and startScan, and open also needs the system property
 * persist.sys.bcr_new set to "on".
 */
package android.hardware.bcreader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemProperties;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

public class BCRManager implements BCRInterface{



	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static BCRManager mInstance = null; 
	private static String TAG = "BCRManager";

	/**
	 * The socket and its two streams are set together by connectSocket and cleared together by
	 * disconnectSocket.
	 */
	private LocalSocket mSocket = null;
	private InputStream mIn = null;
	private OutputStream mOut = null;
	/**
	 * Written by the command thread in send_socket_cmd and read by the caller after join.
	 */
	private String mResult = null;

	/**
	 * Set true only when both "open" and "disableCode:100" reply "success"; cleared by close. A
	 * failed scan drops the socket only while this is true.
	 */
	private boolean mIsReadyFlag = false;
	/**
	 * False while a scan pass runs and true once it ends; getImage reads the image file only when
	 * this is true.
	 */
	private boolean mIsCompleteFlag = false;
	private boolean mBeepFlag = false;
	/**
	 * mAimON and mIllumiON are combined into one mode number by setLightsMode.
	 */
	private boolean mAimON = false;
	private boolean mIllumiON = true;
	private int mScanMode = SCAN_MODE_ONESHOT;
	/**
	 * Slot 0 holds the first decoded code and slot 1 the second, or null after a single-code scan;
	 * getTicketInfo hands out this same array, which later passes overwrite.
	 */
	private BCRTicketInfo[] mBCRTicketInfo = {null,null};
	private BCRListener mBCRListener = null;
	/**
	 * Newest scan runnable; ScanRunnable reposts this field, not itself, so only the newest
	 * instance can keep looping.
	 */
	private ScanRunnable m_scanRunnable = null;
	private LightRunnable m_lightRunnable = null;


	private static final int SCAN_DELAY = 10 * 1000;

	/**
	 * getImage reads the newest file in this directory.
	 */
	private static final String IMAGE_PATH = "/sdcard/IVT/Neusoft/bcr/scanImg";
	private Context mContext = null;	
	private boolean isScanning=false;

	private static final String ACTION_READ_SCAN = "com.neusoft.action.scanner.read";
	private static final String ACTION_SCAN_VALUE = "scanner_value" ;

	private static final String ACTION_START_SCAN = "com.neusoft.action.scanner.start";
	private static final String ACTION_STOP_SCAN = "com.neusoft.action.scanner.stop";
	/**
	 * Holds "fast" or "normal", written by setTopspeed and read by getTopspeed.
	 */
	private static final String  SCAN_MODE_PROPERTY = "persist.sys.bcrscanmode";
	/**
	 * Set by mReceiver from the read broadcast and cleared by broadcastScan.
	 */
	private String mBcrResult = null;
	/**
	 * Fixed newline-separated key=value text returned as is by getHWInformation.
	 */
	private static final String mHWInfo = "Vendor=ExampleVendor\nProductType=HY5600\nHWVersion=20141120\nFirmwareVersion=20141120\nProductDate=2014\nSN=SN123";
	private static final String mSWVersion = "1.001";

	/**
	 * Field initializers run before this body, so mMainThread exists here; getLooper waits until
	 * the thread's looper is ready, and every Runnable posted to mHandler runs on that single
	 * thread.
	 */
	private BCRManager(){
		//启动处理线程
		mMainThread.start();
        mLooper = mMainThread.getLooper();
        mHandler = new Handler(mLooper);
	}


	public static BCRManager getInstance(){
		if(mInstance==null) {
			mInstance= new BCRManager();
		}
		return mInstance;
	}
	/**
	 * Returns true at once if the socket is still connected; otherwise it closes the stale socket
	 * and opens a new one. If closing the stale socket throws, it returns false with mSocket still
	 * set, and send_socket_cmd retries.
	 */
	private boolean connectSocket(){
		//已经连接
		if(mSocket!=null)
		{
			if (mSocket.isConnected()) {
				return true;
			}

			try {
				mSocket.close();
				mSocket = null;
			}catch (IOException e) {
				e.printStackTrace();
				return false;
			}

		}

		//连接socket
		Log.i(TAG, "connecting...");
		try{

			mSocket = new LocalSocket();

			LocalSocketAddress address = new LocalSocketAddress("bcr", LocalSocketAddress.Namespace.RESERVED);
			mSocket.connect(address);

			// The streams are cached so the command thread can write and read without going
			// through the socket.
			mIn = mSocket.getInputStream();
			mOut = mSocket.getOutputStream();

			return true;
		}
		catch (IOException e) {

			// Clears all three fields so the next call starts from a fresh socket.
			disconnectSocket();
			return false;
		}
	}

	/**
	 * Each close has its own try, so a failure on one still lets the others close; the fields are
	 * nulled afterwards so connectSocket reconnects.
	 */
	private void disconnectSocket() {
		Log.i(TAG, "disconnecting...");

		try {
			if(mSocket!= null)
				mSocket.close();
		} catch (IOException e) {

		}

		try {
			if(mIn!= null)
				mIn.close();
		} catch (IOException e) {

		}

		try {
			if(mOut!= null)
				mOut.close();
		} catch (IOException e) {

		}

		mSocket = null;
		mIn = null;
		mOut = null;
	}
	/**
	 * Returns without calling onOpened if no listener is registered or the property is not "on";
	 * otherwise the outcome arrives later through onOpened on the handler thread.
	 */
	@Override
	public void open(final Context mContext){


		if(this.mBCRListener==null)
		{
			Log.e(TAG, "listener is not registered!");
			return;
		}

		if(!("on".equals(SystemProperties.get("persist.sys.bcr_new")))){
			Log.e(TAG, "bcr_new is not on, so abort."); 
			return;
		}

		// Must be set before posting: broadcastStopScan() on the handler thread reads mContext.
		this.mContext = mContext;

		Runnable openRunnable = new Runnable(){

			public void run(){

				String res;
				Log.d(TAG, "open runnable start!");
				broadcastStopScan();
				try {
					// This sleep runs on the handler thread, so every call posted after open waits
					// behind it.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
			

				res = send_socket_cmd("open");
				if("success".equals(res)){

					Log.d(TAG, "open command return!");
					// Ready only if this second command also succeeds.
					res = send_socket_cmd("disableCode:100");

					if("success".equals(res)){
						Log.d(TAG, "disableCode command return!");
						mIsReadyFlag=true;
					}	
					else 
						mIsReadyFlag=false;	
				
				}	
				else
					mIsReadyFlag=false;

				// onOpened reports the outcome, a failed or timed-out open too.
				if(mBCRListener!=null)
					mBCRListener.onOpened(mIsReadyFlag);
			}		
		};
		mHandler.post(openRunnable);
	}	

	/**
	 * Scan and light loops are stopped first so they do not repost; clearing the listener makes
	 * any scan pass still queued return without a callback. The close Runnable runs after all work
	 * already queued, then drops the socket after a 1 s pause.
	 */
	@Override
	public void close() {
		stopScan();
		flashLightOff();
		mBCRListener=null;
		mIsReadyFlag=false;
		mContext=null;
		Runnable closeRunnable = new Runnable(){

			public void run(){	
				send_socket_cmd("close");
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				disconnectSocket();
			}		
		};
		mHandler.post(closeRunnable);
	}

	@Override
	public void registerListener(BCRListener mListener) {

		this.mBCRListener = mListener;

	}

	/**
	 * Returns true as soon as the work is posted; the device's reply is only logged.
	 */
	@Override
	public boolean setAim(boolean aim) {

		Log.i(TAG, "setAim");
		mAimON = aim;
		Runnable setAimRunnable = new Runnable(){

			public void run(){
				int mode =  setLightsMode();

				String res = send_socket_cmd("setAim:"+mode);
				if("success".equals(res)){
					Log.d(TAG, "setAim: success");
				}
				else
				{
					Log.d(TAG, "setAim: failed");
				}    	
			}		
		};
		mHandler.post(setAimRunnable);
		return true;
	}

	/**
	 * Sends the same "setAim:" command as setAim, carrying the combined light mode.
	 */
	@Override
	public boolean setUserLED(boolean on) {


		mIllumiON = on;

		Runnable setUserLEDRunnable = new Runnable(){

			public void run(){
				int mode =  setLightsMode();

				String res = send_socket_cmd("setAim:"+mode);
				if("success".equals(res)){
					Log.d(TAG, "setUserLED: success");
				}
				else
				{
					Log.d(TAG, "setUserLED: failed");
				}    	
			}		
		};
		mHandler.post(setUserLEDRunnable);
		return true;
	}

	/**
	 * Illumination adds 2 and aim adds 1: illumination on with aim off gives 2, both on give 3,
	 * both off give 0.
	 */
	private int setLightsMode(){


		if(mIllumiON == true){
			if(mAimON == true)
				return 3;
			else 
				return 2;
		}
		else{
			if(mAimON == true)
				return 1;
			else 
				return 0;
		}


	}
	/**
	 * The code number is converted by MapUtils.ConvertMineToExt on the handler thread and sent as
	 * "enableCode:<converted>"; true is returned before the command runs.
	 */
	@Override
	public boolean enableCode(final int codeType) {
		Log.d(TAG, "enableCode: "+codeType);

		Runnable enableCodeRunnable = new Runnable(){

			public void run(){	

				int extType = convertCode(codeType);
				send_socket_cmd("enableCode:"+extType);
			}		
		};
		mHandler.post(enableCodeRunnable);

		return true;
	}

	@Override
	public boolean disableCode(final int codeType) {
		Log.d(TAG, "disableCode");

		Runnable disableCodeRunnable = new Runnable(){

			public void run(){	
				int  extType = convertCode(codeType);
				send_socket_cmd("disableCode:"+extType);
			}		
		};
		mHandler.post(disableCodeRunnable);

		return true;
	}

	@Override
	public int sleep(int milliSeconds) {
		Log.d(TAG, "sleep");
		return NOTSUPPORTED;
	}

	@Override

	public int wakeup() {
		Log.d(TAG, "wakeup");
		return NOTSUPPORTED;
	}


	/**
	 * Any scanMode other than SCAN_MODE_CONTINUE is treated as one-shot. Both branches post a new
	 * ScanRunnable; the one-shot branch disables it right after posting, so its single pass runs
	 * but does not repost. A scanType that is neither SINGLE nor DOUBLE sends no command but still
	 * reports onScanFinished.
	 */
	@Override
	public boolean startScan(int scanType, int scanMode){

		if(this.mBCRListener==null)
		{
			Log.e(TAG, "listener is not registered!");
			return false;
		}

		mScanMode = scanMode;


		if(mScanMode!=SCAN_MODE_CONTINUE){

			doContinousScan(scanType);
			m_scanRunnable.disable();
		}
		else
		{
			doContinousScan(scanType);
			mIsCompleteFlag= false; 
		}
		return true;
	}

	/**
	 * disable stops a pass already running from reposting, and removeCallbacks removes a pass
	 * still waiting in the queue.
	 */
	@Override
	public boolean stopScan() {
		if(m_scanRunnable != null){
			Log.d(TAG, "stopscan");
			m_scanRunnable.disable();
		}
		mHandler.removeCallbacks(m_scanRunnable);
		mIsCompleteFlag= false;
		return true;
	}

	@Override
	public boolean isReady() {
		Log.d(TAG, "isReady: "+mIsReadyFlag);
		return mIsReadyFlag;
	}

	/**
	 * Runs on the caller's thread, not the handler thread, and blocks while the "getImage" command
	 * is exchanged. It returns null unless the reply is "success" and the last scan pass has
	 * finished.
	 */
	@Override
	public Bitmap getImage() {
		Log.d(TAG, "getImage.");
		File image_dir = new File(IMAGE_PATH);
		//没有这个目录则建立
		if (!image_dir.exists()) {
			image_dir.mkdirs();
		}

		String res = send_socket_cmd("getImage");

		Bitmap bm = null;
		
		if("success".equals(res)){    	

			FileInputStream in = null;
			try{
				if(true == mIsCompleteFlag){
					// An empty directory makes the index -1 and a missing one makes list null;
					// both throw into the catch below and getImage returns null.
					File[] list = image_dir.listFiles();                   //读取目录中最新的文件
					File latest = list[list.length-1];
					for (File f : list) {
						if (f.lastModified() > latest.lastModified()) {
							latest = f;
						}
					}
					Log.i(TAG, "getImage***file name: " + latest);
					in = new FileInputStream(image_dir.getAbsolutePath() +"/"+ latest.getName());
					
					// skip up to 15 leading bytes
					int read_ch = 0;  
					// Skips up to 15 leading bytes and stops early at end of file.
					for(int i=0;i<15;i++)  
					{  
						read_ch =in.read();  
						if(read_ch==-1)   
							break;   
						Log.d(TAG, "getImage***read: " + read_ch);

					}  
					Log.d(TAG, "in.available():"+in.available());	
					// The rest of the file is sized by available(), so raw_img holds whatever
					// remains after the skipped bytes.
					byte[] raw_img = new byte[in.available()];
					in.read(raw_img);
					in.close();
					
					Log.d(TAG, "raw_img: "+raw_img.length+".");
					// 832 × 640 = 532480, one int per grayscale byte.
					int[] pixels = new int[532480];	
					Log.e(TAG, "pixels: "+pixels.length+".");
					
					// grayscale bytes to opaque ARGB pixels
					int k = 0;
					// Bytes are taken in row order, 640 rows of 832; a file shorter than 532480
					// bytes overruns raw_img and lands in the catch.
					for (int j = 0; j < 640; j++) {
						for (int i = 0; i < 832; i++) {
						        int temp = raw_img[k] & 0xFF;
						        // The gray value is copied into red, green and blue with full
						        // alpha: byte 0x80 becomes 0xFF808080.
						        pixels[k++] = temp | temp << 16 | temp << 8 | 0xFF000000;
						    }
					}

	
					DisplayMetrics dm = new DisplayMetrics();
					

					// Builds an 832-wide, 640-high ARGB_8888 bitmap using a default
					// DisplayMetrics.
					bm = Bitmap.createBitmap(dm, pixels, 832, 640,  Bitmap.Config.ARGB_8888);

				}		
			} 
			catch (Exception e) {
				Log.e(TAG, "getImage failed");
				Log.e("%s",e.toString());
			}
		}	

		Log.d(TAG, "getImage***bm: "+bm);
		return bm;
	}

	/**
	 * Returns the live array that scan passes overwrite, not a copy.
	 */
	@Override
	public BCRTicketInfo[] getTicketInfo() {
		Log.d(TAG, "getTicketInfo");
		return mBCRTicketInfo;
	}

	/**
	 * Only records the flag; the device is not told.
	 */
	@Override
	public int enableBeep() {
		Log.d(TAG, "enableBeep");
		mBeepFlag = true;
		return NOTSUPPORTED;
	}

	@Override
	public int disableBeep() {
		Log.d(TAG, "disableBeep");
		mBeepFlag = false;
		return NOTSUPPORTED;
	}

	@Override
	public String getHWInformation() {
		Log.d(TAG, "getHWInformation: "+mHWInfo);
		return mHWInfo;
	}

	@Override
	public String getSWVersion() {
		
		Log.d(TAG, "getSWVersion:"+mSWVersion);
		return mSWVersion;
	}

	@Override
	public int setParam(HashMap<String, String> param) {
		Log.d(TAG, "setParam");
		return NOTSUPPORTED;
	}


	/**
	 * Maps the caller's code number to the device's number with MapUtils.ConvertMineToExt and logs
	 * both.
	 */
	private int convertCode(int codeType)
	{
		int extType = 0;	
		extType = MapUtils.ConvertMineToExt(codeType);
		Log.d(TAG, "myType:"+codeType+" extType:"+extType);

		return extType;
	}
	public void setTimeout(int ms)
	{
		;
	}

	/**
	 * Each start disables the last runnable and makes a new one, so a pass of the last one still
	 * running does not repost; stopScan and removeCallbacks act on the newest instance.
	 */
	private void doContinousScan(int code){

		if(m_scanRunnable!=null){
			m_scanRunnable.disable();
		}
		m_scanRunnable = new ScanRunnable();
		m_scanRunnable.setSingleOrDoubleCode(code); 
		m_scanRunnable.enable();
		mHandler.post(m_scanRunnable);
	}

	/**
	 * One pass sends a single scan command, fills mBCRTicketInfo, reports the elapsed milliseconds
	 * through onScanFinished and reposts m_scanRunnable unless timeToQuit is set.
	 */
	class ScanRunnable implements Runnable{
		private boolean timeToQuit = false;
		/**
		 * Scan type given to startScan; picks the command and is passed back to onScanFinished.
		 */
		private int flag = BCRManager.SCAN_TYPE_SINGLE;

		public void setSingleOrDoubleCode(int code){this.flag = code;}

		public void disable() { timeToQuit = true; }

		public void enable() { timeToQuit = false; }

		public void run() {	

			mIsCompleteFlag=false;
			String res="";
			long t1 = System.currentTimeMillis();

			switch(flag){
			case BCRManager.SCAN_TYPE_SINGLE:
				// The reply becomes the ticket as is, so a "failed" reply yields a ticket whose
				// value is "failed".
				res = send_socket_cmd("startScan");
				mBCRTicketInfo[0]=new BCRTicketInfo(res);
				mBCRTicketInfo[1]=null;
				if("failed".equals(res)){
					if(mIsReadyFlag == true)
					{
						// Dropping the socket makes the next command reconnect from scratch.
						disconnectSocket();
					}
				}		
				break;
			case BCRManager.SCAN_TYPE_DOUBLE:

				res =send_socket_cmd("multiScan");
				if("failed".equals(res)){

					mBCRTicketInfo[0] = new BCRTicketInfo(res);
					mBCRTicketInfo[1] = new BCRTicketInfo(res);
					if(mIsReadyFlag == true)
						disconnectSocket();
				}
				else{
					// Two codes come back as two newline-separated lines.
					String[] resp=res.split("\n");
					if(resp.length==1)
					{
						mBCRTicketInfo[0]=new BCRTicketInfo(resp[0]);
						mBCRTicketInfo[1]=null;
					}
					else
					{
						// When the second line is not "failed" and is no longer than the first,
						// the two are swapped, so slot 0 holds the shorter: lines "123456;a" and
						// "12;b" give slot 0 "12;b" and slot 1 "123456;a"; equal lengths also
						// swap.
						if(!resp[1].equals("failed") && (resp[0].length()>=resp[1].length()))
						{
							mBCRTicketInfo[0]=new BCRTicketInfo(resp[1]);
							mBCRTicketInfo[1]=new BCRTicketInfo(resp[0]);			
						}
						else
						{
							mBCRTicketInfo[0]=new BCRTicketInfo(resp[0]);
							mBCRTicketInfo[1]=new BCRTicketInfo(resp[1]);		
						}
					}
				}
				break;
			default:
				break;
			}	

			mIsCompleteFlag=true;

			// Elapsed time in milliseconds, sent to the listener as a decimal string.
			long timeConsumed = System.currentTimeMillis() - t1;

			// After close clears the listener, the pass ends here without reposting, which ends
			// the loop.
			if(mBCRListener==null){
				Log.e(TAG, "listener is not registered!");
				return;
			}
			mBCRListener.onScanFinished(flag,""+timeConsumed);
			if (!timeToQuit)
				mHandler.post(m_scanRunnable);			
		}	
	}

	/**
	 * One LightRunnable is made and reused; each pass sends "flashlight" and reposts itself until
	 * flashLightOff disables it.
	 */
	public void flashLightOn() {
		if(m_lightRunnable==null){
			m_lightRunnable = new LightRunnable();
		}
		m_lightRunnable.enable();
		mHandler.post(m_lightRunnable);
	}

	/**
	 * Disabling stops a running pass from reposting, and removeCallbacks drops a queued one.
	 */
	public void flashLightOff() {
		if(m_lightRunnable != null){
			m_lightRunnable.disable();
		}
		mHandler.removeCallbacks(m_lightRunnable);
	}

	class LightRunnable implements Runnable{
		private boolean timeToQuit = false;

		public void disable() { timeToQuit = true; }

		public void enable() { timeToQuit = false; }

		public void run() {	

			send_socket_cmd("flashlight");

			if (!timeToQuit)
				mHandler.post(m_lightRunnable);			
		}	
	}


	/**
	 * Serialized by the class lock. The exchange runs on a new thread that is joined, so mResult
	 * is read after the thread's writes. The result stays "failed" unless a reply arrives.
	 * Connection is retried every 100 ms, 30 times at most.
	 */
	private String send_socket_cmd(final String str){

		synchronized (BCRManager.class) {

			// Reset before the thread starts, so a connection that never succeeds, a timeout or an
			// exception all return "failed".
			mResult="failed";
			Thread mCmdThread = new Thread(new Runnable(){
				String command=str;
				public void run(){					
					int len = 0;

					byte[] data = command.getBytes();
					len = data.length;

					try{
						// With a 100 ms sleep after each of the first 29 failures, a dead socket
						// blocks the caller for about 2.9 s plus the connect attempts.
						int tries = 0;
						while(!connectSocket()){
							Log.e(TAG, "connection failed");
							if (++tries == 30) {
								return;
							}
							Thread.sleep(100);
						}

						if ((mOut!=null ) && (mIn!=null)) {

							Log.d(TAG, "cmd: "+command);
							mOut.write(data,0,len);

							if (mIn != null){
								long t0 =System.currentTimeMillis();
								int timerbreak = 1;
								int count = 0;
								// poll until data arrives or the timeout expires
								while(count == 0 && timerbreak != 0){

									count = mIn.available();

									// The scan command waits up to 3000 ms for a reply; every
									// other command waits 500 ms.
									if(command == "startScan"){
										if((System.currentTimeMillis()-t0)>3000){
											Log.d(TAG, "timeout 3000");
											timerbreak = 0;
											// On timeout the socket is dropped and
											// enableCode(SCAN_TYPE_SINGLE) is posted to the
											// handler; skipping this for enableCode commands keeps
											// a failing enableCode from posting another one
											// without end.
											disconnectSocket();
											if (!command.startsWith("enableCode:"))
												enableCode(BCRManager.SCAN_TYPE_SINGLE);
										}
									}else{
										if((System.currentTimeMillis()-t0)>500){
											Log.d(TAG, "timeout 500");
											timerbreak = 0;
											disconnectSocket();
											if (!command.startsWith("enableCode:"))
												enableCode(BCRManager.SCAN_TYPE_SINGLE);
										}
									}
								}

								if (timerbreak!=0){
									// Reads only the bytes available at that moment, into a buffer
									// of exactly that size.
									byte[] input_data = new byte[count];

									int read_ch=mIn.read(input_data);
									if(read_ch!=-1)
									{
								// If read returns -1, mResult keeps "failed".
								mResult = new String(input_data,0,read_ch);
								}
								Log.d(TAG, "result: "+mResult);
							}
							}	
							}
					}	
					catch (Exception e)
					{
						Log.e(TAG, e.toString());	
						disconnectSocket();
						if (!command.startsWith("enableCode:"))
							enableCode(BCRManager.SCAN_TYPE_SINGLE);
					}				
				}
			} );
			mCmdThread.start();
			try {
				// join makes the call synchronous, so the caller blocks until the exchange ends or
				// times out.
				mCmdThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} 
			return mResult;
		}
	}

	/**
	 * Needs mContext from open().
	 */
	private void broadcastStopScan(){
		Intent intent;
		Log.d(TAG, "Intent: ACTION_STOP_SCAN");
		intent = new Intent(ACTION_STOP_SCAN);
		mContext.sendBroadcast(intent);	
	}	

	/**
	 * Clears the previous value, sends the start broadcast and registers mReceiver to catch the
	 * read broadcast that carries the value.
	 */
	private void broadcastScan(Context context) {
		mBcrResult = null;

		Intent intent;
		intent = new Intent(ACTION_START_SCAN);

		context.sendBroadcast(intent);
		registerBroadcastReceiver(context);
	}

	private void registerBroadcastReceiver(Context context) {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION_READ_SCAN);		
		// Each call registers mReceiver again with the given context.
		context.registerReceiver(mReceiver, intentFilter);
	}
	private void unregisterBroadcastReceiver(Context context) {
		context.unregisterReceiver(mReceiver);
	}

	public void setTopspeed(boolean fast)
	{
		if(fast)
			SystemProperties.set(SCAN_MODE_PROPERTY, "fast");
		else
			SystemProperties.set(SCAN_MODE_PROPERTY, "normal");
	}	
	/**
	 * True only when the property is exactly "fast"; a missing property reads as "" and gives
	 * false.
	 */
	public boolean getTopspeed()
	{
		if(SystemProperties.get(SCAN_MODE_PROPERTY,"").equals("fast"))
			return true;
		else
			return false;
	}
	public boolean isTopspeedSupported()
	{
		return true;
	}

	/**
	 * Copies the ACTION_SCAN_VALUE extra of a read broadcast into mBcrResult and ignores other
	 * actions.
	 */
	private BroadcastReceiver mReceiver=new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent intent) {
			if(ACTION_READ_SCAN.equals(intent.getAction()))
			{
				mBcrResult = intent.getStringExtra(ACTION_SCAN_VALUE);
			}			
		}
	};
	/**
	 * Scan types pick the command in ScanRunnable; scan modes decide in startScan whether the pass
	 * repeats.
	 */
	public static final int SCAN_TYPE_SINGLE = 1;  
	public static final int SCAN_TYPE_DOUBLE = 2;

	public static final int SCAN_MODE_ONESHOT = 1;
	public static final int SCAN_MODE_CONTINUE = 2;
	/**
	 * The one thread all posted reader work runs on, started in the constructor.
	 */
	private HandlerThread mMainThread = new HandlerThread("BCRManager");
	
	private Looper mLooper;
    private Handler mHandler;

}
