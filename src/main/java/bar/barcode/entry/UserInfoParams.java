/*
 * Builds a request payload for Gson. The SerializedName annotations fix each JSON key, so the Java
 * field names can change without changing the keys sent.
 */
package bar.barcode.entry;

import com.google.gson.annotations.SerializedName;

public class UserInfoParams
{
	@SerializedName("DistrictsCode")
	public String districtsCode;

	@SerializedName("Long")
	public String lon;

	@SerializedName("Lati")
	public String lat;

	@SerializedName("AccsououID")
	public String organizationId;

	@SerializedName("UserId")
	public String userId;

	@SerializedName("Account")
	public String account;

	@SerializedName("Name")
	public String name;

	@SerializedName("Password")
	public String password;


	@SerializedName("RegionType")
	public String regionType;

	/**
	 * All nine parameters are Strings, in an order unlike the field order, so swapped arguments
	 * compile without error and are sent under the wrong keys.
	 */
	public UserInfoParams(String userId, String account,String name, String password,String regionType, String districtsCode, String lon,String lat,String organizationId)
	{
		this.userId = userId;
		this.account = account;
		this.name = name;
		this.password = password;
		this.regionType = regionType;
		this.districtsCode = districtsCode;
		this.lon = lon;
		this.lat = lat;
		this.organizationId = organizationId;
	}
}
