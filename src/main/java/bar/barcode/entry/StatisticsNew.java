/*
 * Holds a reply as a header and a body made of plain getter-and-setter objects with no logic. The
 * header carries a transaction ID, a compress value, a response block and a reply time. The body
 * holds one StatisticsList with a fullname and two lists of per-unit rows. Every nested class is
 * static, so parts can be built alone and attached by their setters in any order. Each setter
 * stores what it gets, and each getter returns that same reference or value.
 */
package bar.barcode.entry;

import java.util.List;

public class StatisticsNew
{
	/**
	 * Null until setBody runs, so callers must check it before calling getStatisticsList; Header
	 * is separate and may be set without Body.
	 */
	private BodyBean Body;
	private HeaderBean Header;

	public BodyBean getBody()
	{
		return Body;
	}

	public HeaderBean getHeader()
	{
		return Header;
	}

	public void setBody(BodyBean Body)
	{
		this.Body = Body;
	}

	public void setHeader(HeaderBean Header)
	{
		this.Header = Header;
	}

	public static class BodyBean
	{
		private StatisticsListBean StatisticsList;

		public StatisticsListBean getStatisticsList()
		{
			return StatisticsList;
		}

		public void setStatisticsList(StatisticsListBean StatisticsList)
		{
			this.StatisticsList = StatisticsList;
		}

		public static class StatisticsListBean
		{
			private String fullname;
			/**
			 * Both lists are kept and returned by reference with no copy. Null means never set,
			 * which differs from an empty list, so loops over getAffiliates or getOus need a null
			 * check.
			 */
			private List<AffiliatesBean> affiliates;
			private List<OusBean> ous;

			public String getFullname()
			{
				return fullname;
			}

			public void setFullname(String fullname)
			{
				this.fullname = fullname;
			}

			public List<AffiliatesBean> getAffiliates()
			{
				return affiliates;
			}

			public void setAffiliates(List<AffiliatesBean> affiliates)
			{
				this.affiliates = affiliates;
			}

			public List<OusBean> getOus()
			{
				return ous;
			}

			public void setOus(List<OusBean> ous)
			{
				this.ous = ous;
			}

			/**
			 * Its int counters default to 0 when never set, so a missing count cannot be told
			 * apart from a real zero.
			 */
			public static class AffiliatesBean
			{
				private String ouname;
				private int earMarkSum;
				private int wearCount;

				public String getOuname()
				{
					return ouname;
				}

				public void setOuname(String ouname)
				{
					this.ouname = ouname;
				}

				public int getEarMarkSum()
				{
					return earMarkSum;
				}

				public void setEarMarkSum(int earMarkSum)
				{
					this.earMarkSum = earMarkSum;
				}

				public int getWearCount()
				{
					return wearCount;
				}

				public void setWearCount(int wearCount)
				{
					this.wearCount = wearCount;
				}
			}

			/**
			 * Repeats the ouname, earMarkSum and wearCount of AffiliatesBean and adds
			 * secondProvide and noProvide. The two classes share no supertype, so code must read
			 * each one separately.
			 */
			public static class OusBean
			{
				private int secondProvide;
				private int noProvide;
				private int wearCount;
				private String ouname;
				private int earMarkSum;

				public int getSecondProvide()
				{
					return secondProvide;
				}

				public void setSecondProvide(int secondProvide)
				{
					this.secondProvide = secondProvide;
				}

				public int getNoProvide()
				{
					return noProvide;
				}

				public void setNoProvide(int noProvide)
				{
					this.noProvide = noProvide;
				}

				public int getWearCount()
				{
					return wearCount;
				}

				public void setWearCount(int wearCount)
				{
					this.wearCount = wearCount;
				}

				public String getOuname()
				{
					return ouname;
				}

				public void setOuname(String ouname)
				{
					this.ouname = ouname;
				}

				public int getEarMarkSum()
				{
					return earMarkSum;
				}

				public void setEarMarkSum(int earMarkSum)
				{
					this.earMarkSum = earMarkSum;
				}
			}
		}
	}

	/**
	 * Has the same fields as UserInfo.HeaderBean but is a separate type, so one cannot be passed
	 * where the other is expected.
	 */
	public static class HeaderBean
	{
		private String TransactionID;
		private int Compress;
		private ResponseBean Response;
		private String RspTime;

		public String getTransactionID()
		{
			return TransactionID;
		}

		public void setTransactionID(String TransactionID)
		{
			this.TransactionID = TransactionID;
		}

		public int getCompress()
		{
			return Compress;
		}

		public void setCompress(int Compress)
		{
			this.Compress = Compress;
		}

		public ResponseBean getResponse()
		{
			return Response;
		}

		public void setResponse(ResponseBean Response)
		{
			this.Response = Response;
		}

		public String getRspTime()
		{
			return RspTime;
		}

		public void setRspTime(String RspTime)
		{
			this.RspTime = RspTime;
		}

		public static class ResponseBean
		{
			private String RspCode;
			private String RspDesc;
			private String RspType;

			public String getRspCode()
			{
				return RspCode;
			}

			public void setRspCode(String RspCode)
			{
				this.RspCode = RspCode;
			}

			public String getRspDesc()
			{
				return RspDesc;
			}

			public void setRspDesc(String RspDesc)
			{
				this.RspDesc = RspDesc;
			}

			public String getRspType()
			{
				return RspType;
			}

			public void setRspType(String RspType)
			{
				this.RspType = RspType;
			}
		}
	}
}
