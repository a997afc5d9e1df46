/*
 * Holds a reply with a header and a body as plain getter-and-setter objects. The header carries a
 * transaction ID, a compress value, a response block and a reply time. The body carries a record
 * total and two lists, one of users and one of roles. Setters store what they get and getters
 * return the same reference, so a list a caller changes is changed in this object too.
 */
package bar.barcode.entry;

import java.util.List;

public class UserInfo
{
	private BodyBean Body;
	private HeaderBean Header;

    public BodyBean getBody() {
		return Body;
	}

	public HeaderBean getHeader() {
		return Header;
	}

	public void setBody(BodyBean Body) {
		this.Body = Body;
	}

	public void setHeader(HeaderBean Header) {
		this.Header = Header;
	}


	/**
	 * Matches StatisticsNew.HeaderBean field for field but is a separate type, so the two headers
	 * cannot share handling code.
	 */
	public static class HeaderBean {
		private String TransactionID;
		private int Compress;
		private ResponseBean Response;
		private String RspTime;

		public String getTransactionID() {
			return TransactionID;
		}

		public int getCompress() {
			return Compress;
		}

		public ResponseBean getResponse() {
			return Response;
		}

		public String getRspTime() {
			return RspTime;
		}

		public void setTransactionID(String TransactionID) {
			this.TransactionID = TransactionID;
		}

		public void setCompress(int Compress) {
			this.Compress = Compress;
		}

		public void setResponse(ResponseBean Response) {
			this.Response = Response;
		}

		public void setRspTime(String RspTime) {
			this.RspTime = RspTime;
		}

		/**
		 * RspCode is text, so compare it with equals, not ==.
		 */
		public static class ResponseBean {
			private String RspCode;
			private String RspDesc;
			private String RspType;

			public String getRspCode() {
				return RspCode;
			}

			public String getRspDesc() {
				return RspDesc;
			}

			public String getRspType() {
				return RspType;
			}

			public void setRspCode(String RspCode) {
				this.RspCode = RspCode;
			}

			public void setRspDesc(String RspDesc) {
				this.RspDesc = RspDesc;
			}

			public void setRspType(String RspType) {
				this.RspType = RspType;
			}
		}
	}
	public static class BodyBean {
		/**
		 * TotalRecords is set on its own and not taken from ResultList, so it may differ from the
		 * list size; a total of 40 with a 10-row list is accepted.
		 */
		private int TotalRecords;

		/**
		 * Null when never set, which differs from an empty list, so iterate only after a null
		 * check.
		 */
		private List<ResultListBean> ResultList;

		private List<RoleInfoListBean> RoleInfoList;

		public int getTotalRecords() {
			return TotalRecords;
		}

		public List<ResultListBean> getResultList() {
			return ResultList;
		}

		public List<RoleInfoListBean> getRoleInfoList() {
			return RoleInfoList;
		}

		public void setTotalRecords(int TotalRecords) {
			this.TotalRecords = TotalRecords;
		}

		public void setResultList(List<ResultListBean> ResultList) {
			this.ResultList = ResultList;
		}

		public void setRoleInfoList(List<RoleInfoListBean> RoleInfoList) {
			this.RoleInfoList = RoleInfoList;
		}

		public static class ResultListBean {
			private int userid;
			private String name;
			private int organizationid;
			/**
			 * regioncode is a long while the other IDs are int, so it holds values beyond the int
			 * limit.
			 */
			private long regioncode;
			private int regiontype;
			private int rownum_;

			public int getUserid() {
				return userid;
			}

			public String getName() {
				return name;
			}

			public int getOrganizationid() {
				return organizationid;
			}

			public long getRegioncode() {
				return regioncode;
			}

			public int getRegiontype() {
				return regiontype;
			}

			public int getRownum_() {
				return rownum_;
			}

			public void setUserid(int userid) {
				this.userid = userid;
			}

			public void setName(String name) {
				this.name = name;
			}

			public void setOrganizationid(int organizationid) {
				this.organizationid = organizationid;
			}

			public void setRegioncode(long regioncode) {
				this.regioncode = regioncode;
			}

			public void setRegiontype(int regiontype) {
				this.regiontype = regiontype;
			}

			public void setRownum_(int rownum_) {
				this.rownum_ = rownum_;
			}


		}

		/**
		 * A role row of an int ID and a name; an unset ID reads as 0, the same as a real ID of 0.
		 */
		public static class RoleInfoListBean {
			private int roleid;
			private String rolename;

			public int getRoleid() {
				return roleid;
			}

			public String getRolename() {
				return rolename;
			}

			public void setRoleid(int roleid) {
				this.roleid = roleid;
			}

			public void setRolename(String rolename) {
				this.rolename = rolename;
			}
		}
	}
}
