/*
 * Holds one decoded code: its text value and a type number, which stays -1 when the device reply
 * gives no type.
 */
package android.hardware.bcreader;

public class BCRTicketInfo {
	
	private int mTicketType = -1;
	private String mTicketValue = null;
	
	public BCRTicketInfo(int type, String value){
		mTicketType = type;
		mTicketValue = value;
	}
	
	/**
	 * Splits the reply on ";": "ABC" gives value "ABC" with type -1, and "ABC;t" gives value "ABC"
	 * with the type from MapUtils.ConvertExtToMine("t"); parts after the second are ignored, and a
	 * trailing ";" yields one part.
	 */
	public BCRTicketInfo(String info){
				
		String[] result = info.split(";");
		if(1==result.length)
		{
			mTicketValue = result[0];
		}
		else 
		{
			mTicketValue = result[0];
			mTicketType = MapUtils.ConvertExtToMine(result[1]);	
		}
	}
	
	public int getTicketType(){
		return mTicketType;
	}
	
	public String getTicketValue(){
		return mTicketValue;
	}
}
