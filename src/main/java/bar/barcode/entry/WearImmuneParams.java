/*
 * Builds a request payload for Gson through one constructor that sets all thirteen public fields.
 * The SerializedName annotations fix each JSON key.
 */
package bar.barcode.entry;

import com.google.gson.annotations.SerializedName;

public class WearImmuneParams
{
	@SerializedName("Mobile")
	public String mobile;

	@SerializedName("Name")
	public String name;

	@SerializedName("DistrictsID")
	public String districtsID;

	@SerializedName("Address")
	public String address;

	@SerializedName("AddUserID")
	public String addUserID;

	/**
	 * earIDNum is a primitive int, so it is always written, as 0 when no count is given; nothing
	 * checks it against earIDs.
	 */
	@SerializedName("EarIDNum")
	public int earIDNum;

	@SerializedName("EarIDs")
	public String earIDs;

	@SerializedName("Breeds")
	public String breeds;

	/**
	 * eventType is an Integer, so it may be null, and by default Gson leaves null fields out of
	 * the JSON it writes.
	 */
	@SerializedName("EventType")
	public Integer eventType;

	@SerializedName("Vaccine")
	public String vaccine;

	@SerializedName("MonthAge")
	public String monthAge;

	@SerializedName("Long")
	public String lon;

	@SerializedName("Lati")
	public String lat;

	public WearImmuneParams(String mobile, String name, String districtsID, String address, String addUserID, int earIDNum, String earIDs, String breeds, Integer eventType, String vaccine, String monthAge, String lon, String lat)
	{
		this.mobile = mobile;
		this.name = name;
		this.districtsID = districtsID;
		this.address = address;
		this.addUserID = addUserID;
		this.earIDNum = earIDNum;
		this.earIDs = earIDs;
		this.breeds = breeds;
		this.eventType = eventType;
		this.vaccine = vaccine;
		this.monthAge = monthAge;
		this.lon = lon;
		this.lat = lat;
	}
}
