/*
 * Holds one tag read as strings plus an antenna number. RfidReader builds an empty instance, fills
 * it through setters and passes it to every TagListener. The nested builder collects the same ten
 * fields and hands them to the all-fields constructor; with none set, the strings come out null
 * and antenna 0. toString prints every field using short labels such as ant, rName and ud.
 */
package com.ixrivan.uhf;

/**
 * Tag标签数据
 */
public class TagMessage {
	/**
	 * tid 
	 */
	private String tid;
	/**
	 * 天线
	 */
	private int antenna;
	/**
	 * 标签读取时间
	 */
	private String readTime;
	/**
	 * 保留数据
	 */
	private String reserved;
	/**
	 * 标签RSSI
	 */
	private String rssi;
	/**
	 * 读写器名字
	 */
	private String readerName;
	/**
	 * 标签数据
	 */
	private String epc;

	/**
	 * 用户数据
	 */
	private String userData;
	/**
	 * 标签类型 GB:中国标签
	 */
	private String tagType;
	/**
	 * 温度
	 */
	private String temperature;

	/**
	 * The parameter order differs from the field declaration order. Most parameters are Strings,
	 * so swapping two of them in a call still compiles but stores values in the wrong fields.
	 */
	public TagMessage(int antenna, String epc, String readTime, String reserved, String readerName, String rssi,
			String tagType, String temperature, String tid, String userData) {
		this.antenna = antenna;
		this.epc = epc;
		this.readTime = readTime;
		this.reserved = reserved;
		this.readerName = readerName;
		this.rssi = rssi;
		this.tagType = tagType;
		this.temperature = temperature;
		this.tid=tid;
		this.userData=userData;
	}

	/**
	 * Each call returns a new builder whose fields are all at their Java defaults.
	 */
	public static TagMessageBuilder builder() {
		return new TagMessage.TagMessageBuilder();
	}

	public int getAntenna() {
		return this.antenna;
	}

	public String getEpc() {
		return this.epc;
	}

	public String getReaderName() {
		return this.readerName;
	}

	public String getReadTime() {
		return this.readTime;
	}

	public String getReserved() {
		return this.reserved;
	}

	public String getRssi() {
		return this.rssi;
	}

	public String getTagType() {
		return this.tagType;
	}

	public String getTemperature() {
		return this.temperature;
	}

	public String getTid() {
		return tid;
	}

	public String getUserData() {
		return userData;
	}

	public void setAntenna(int antenna) {
		this.antenna = antenna;
	}

	public void setEpc(String epc) {
		this.epc = epc;
	}

	public void setReaderName(String readerName) {
		this.readerName = readerName;
	}

	public void setReadTime(String readTime) {
		this.readTime = readTime;
	}

	public void setReserved(String reserved) {
		this.reserved = reserved;
	}

	public void setRssi(String rssi) {
		this.rssi = rssi;
	}

	public void setTagType(String tagType) {
		this.tagType = tagType;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public void setUserData(String userData) {
		this.userData = userData;
	}
	

	/**
	 * A null field prints as the text null, since StringBuilder.append renders null that way.
	 */
	@Override
	public String toString() {
		StringBuilder fields = new StringBuilder();
		fields.append("(").append("ant=").append(this.getAntenna());
		fields.append(", ").append("epc=").append(this.getEpc());
		fields.append(", ").append("readTime=").append(this.getReadTime());
		fields.append(", ").append("reserved=").append(this.getReserved());
		fields.append(", ").append("rName=").append(this.getReaderName());
		fields.append(", ").append("rssi=").append(this.getRssi());
		fields.append(", ").append("tagType=").append(this.getTagType());
		fields.append(", ").append("temperature=").append(this.getTemperature());
		fields.append(", ").append("tid=").append(this.getTid());
		fields.append(", ").append("ud=").append(this.getUserData());
		fields.append(")");
		return "TagMessage" + fields.toString();
	}

	/**
	 * Declares no setter methods, so build() always passes null strings and antenna 0. RfidReader
	 * therefore sets every value on the built instance afterwards.
	 */
	public static class TagMessageBuilder {
		private int antenna;
		private String epc;
		private String readTime;
		private String reserved;
		private String readerName;
		private String rssi;
		private String tagType;
		private String temperature;
		private String tid;
		private String userData;

		/**
		 * Package-private, so code outside com.ixrivan.uhf obtains a builder only through
		 * TagMessage.builder().
		 */
		TagMessageBuilder() {
		}

		public TagMessage build() {
			// Arguments follow the constructor's parameter order, not the field order: antenna and
			// epc come first, and tid and userData come last.
			return new TagMessage(antenna, epc, readTime, reserved, readerName, rssi, tagType, temperature,tid,userData);
		}

		@Override
		public String toString() {
			// Uses the same short labels as TagMessage.toString, under the builder's own prefix.
			return "TagMessage.TagMessageBuilder(ant=" + antenna + ", epc=" + epc + ", readTime=" + readTime
					+ ", reserved=" + reserved + ", rName=" + readerName + ", rssi=" + rssi + ", tagType=" + tagType
					+ ", temperature=" + temperature + ", tid=" + tid + ", ud=" + userData + ")";
		}
	}
}
