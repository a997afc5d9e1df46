/*
 * Maps a reply with Gson. The outer fields read the capitalized keys named in their SerializedName
 * annotations, Data holds a DataBean, and DataBean holds a list of per-file rows. DataBean fields
 * carry no annotation, so Gson matches them by their own names, such as appName and rtnDataTable.
 * All values, including sumCount and length, are Strings, so callers must parse any number
 * themselves.
 */
package bar.barcode.entry;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdateInfoBean
{
	@SerializedName("SumCount")
	private String sumCount;
	@SerializedName("Msg")
	private String msg;
	@SerializedName("ResultCode")
	private String resultCode;
	@SerializedName("Url")
	private String url;
	/**
	 * Null when the reply has no Data object, so check what getData returns before calling
	 * getRtnDataTable.
	 */
	@SerializedName("Data")
	private DataBean data;

	public String getSumCount()
	{
		return sumCount;
	}

	public String getMsg()
	{
		return msg;
	}

	public String getResultCode()
	{
		return resultCode;
	}

	public String getUrl()
	{
		return url;
	}

	public DataBean getData()
	{
		return data;
	}

	public void setSumCount(String sumCount)
	{
		this.sumCount = sumCount;
	}

	public void setMsg(String msg)
	{
		this.msg = msg;
	}

	public void setResultCode(String resultCode)
	{
		this.resultCode = resultCode;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public void setData(DataBean data)
	{
		this.data = data;
	}

	public static class DataBean
	{
		/**
		 * No annotation fixes these names, so renaming any of these fields changes the JSON key
		 * Gson looks for.
		 */
		private String appName;
		private String appVersion;
		private String lastModify;
		private String rtnMessage;
		private String rtnCode;
		/**
		 * Returned by reference with no copy; null if absent from the reply, which differs from an
		 * empty list.
		 */
		private List<RtnDataTableBean> rtnDataTable;

		public String getAppName() {
			return appName;
		}

		public void setAppName(String appName) {
			this.appName = appName;
		}

		public String getAppVersion() {
			return appVersion;
		}

		public void setAppVersion(String appVersion) {
			this.appVersion = appVersion;
		}

		public String getLastModify() {
			return lastModify;
		}

		public void setLastModify(String lastModify) {
			this.lastModify = lastModify;
		}

		public String getRtnMessage() {
			return rtnMessage;
		}

		public void setRtnMessage(String rtnMessage) {
			this.rtnMessage = rtnMessage;
		}

		public String getRtnCode() {
			return rtnCode;
		}

		public void setRtnCode(String rtnCode) {
			this.rtnCode = rtnCode;
		}

		public List<RtnDataTableBean> getRtnDataTable() {
			return rtnDataTable;
		}

		public void setRtnDataTable(List<RtnDataTableBean> rtnDataTable) {
			this.rtnDataTable = rtnDataTable;
		}

		public static class RtnDataTableBean {
			/**
			 * These four fields carry annotations again, so their Java names may change while the
			 * keys stay FileVersion, LastWriteTime, Length and Name.
			 */
			@SerializedName("FileVersion")
			private String fileVersion;
			@SerializedName("LastWriteTime")
			private String lastWriteTime;
			@SerializedName("Length")
			private String length;
			@SerializedName("Name")
			private String name;

			public String getFileVersion() {
				return fileVersion;
			}

			public void setFileVersion(String fileVersion) {
				this.fileVersion = fileVersion;
			}

			public String getLastWriteTime() {
				return lastWriteTime;
			}

			public void setLastWriteTime(String lastWriteTime) {
				this.lastWriteTime = lastWriteTime;
			}

			public String getLength() {
				return length;
			}

			public void setLength(String length) {
				this.length = length;
			}

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}
		}
	}
}
