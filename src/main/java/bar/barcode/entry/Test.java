/*
 * Holds one row of many numeric IDs, two code bounds, dates and remarks through plain getters and
 * setters; no method checks a field or links it to another. The only logic is toString, which
 * joins the package number with sdraworg. Primitive int and long fields start at 0 and Strings at
 * null, so a field never set reads as 0 or null. No setter checks ranges, so begincode may be
 * larger than endcode.
 */
package bar.barcode.entry;

public class Test
{
	/**
	 * The underscore is part of the name, and getRownum_ and setRownum_ copy it, so renaming the
	 * field means renaming both methods.
	 */
	private int rownum_;

	private int packageid;

	private int boxid;

	private int producelineid;

	private String packagenumber;

	/**
	 * begincode and endcode are long, unlike the int IDs, so they hold values beyond the int limit
	 * of about 2.1 billion. The code neither orders them nor computes a count from them.
	 */
	private long begincode;

	private long endcode;

	private int recieverid;

	private String remark;

	/**
	 * currentstatus and hasdownload are bare ints; no code here limits which values they may take.
	 */
	private int currentstatus;

	/**
	 * recievedate, sprovidedate, fprovidedate and producedate are Strings, so no date format is
	 * enforced, and comparing them compares text, not time.
	 */
	private String recievedate;

	private int sproviderid;

	/**
	 * sremark is an int while remark and remark2 are Strings, so one routine cannot handle all
	 * three without converting.
	 */
	private int sremark;

	private String sprovidedate;

	private int fproviderid;

	private String remark2;

	private String fprovidedate;

	private int hasdownload;

	private int drawerid;

	private int draworg;

	private int sdrawerid;

	private int sdraworg;

	private int recieveorg;

	private String producedate;

	private int producer;

	/**
	 * producedearmarkcount is set on its own, and nothing keeps it equal to the span between
	 * begincode and endcode.
	 */
	private int producedearmarkcount;

	private String producername;

	private int animaltype;

	private int applyid;

	public int getAnimaltype()
	{
		return animaltype;
	}

	public int getApplyid()
	{
		return applyid;
	}

	public long getBegincode()
	{
		return begincode;
	}

	public int getBoxid()
	{
		return boxid;
	}

	public int getCurrentstatus()
	{
		return currentstatus;
	}

	public int getDrawerid()
	{
		return drawerid;
	}

	public int getDraworg()
	{
		return draworg;
	}

	public long getEndcode()
	{
		return endcode;
	}

	public String getFprovidedate()
	{
		return fprovidedate;
	}

	public int getFproviderid()
	{
		return fproviderid;
	}

	public int getHasdownload()
	{
		return hasdownload;
	}

	public int getPackageid()
	{
		return packageid;
	}

	public String getPackagenumber()
	{
		return packagenumber;
	}

	public String getProducedate()
	{
		return producedate;
	}

	public int getProducedearmarkcount()
	{
		return producedearmarkcount;
	}

	public int getProducelineid()
	{
		return producelineid;
	}

	public int getProducer()
	{
		return producer;
	}

	public String getProducername()
	{
		return producername;
	}

	public String getRecievedate()
	{
		return recievedate;
	}

	public int getRecieveorg()
	{
		return recieveorg;
	}

	public int getRecieverid()
	{
		return recieverid;
	}

	public String getRemark()
	{
		return remark;
	}

	public String getRemark2()
	{
		return remark2;
	}

	public int getRownum_()
	{
		return rownum_;
	}

	public int getSdrawerid()
	{
		return sdrawerid;
	}

	public int getSdraworg()
	{
		return sdraworg;
	}

	public String getSprovidedate()
	{
		return sprovidedate;
	}

	public int getSproviderid()
	{
		return sproviderid;
	}

	public int getSremark()
	{
		return sremark;
	}

	public void setAnimaltype(int animaltype)
	{
		this.animaltype = animaltype;
	}

	public void setApplyid(int applyid)
	{
		this.applyid = applyid;
	}

	public void setBegincode(long begincode)
	{
		this.begincode = begincode;
	}

	public void setBoxid(int boxid)
	{
		this.boxid = boxid;
	}

	public void setCurrentstatus(int currentstatus)
	{
		this.currentstatus = currentstatus;
	}

	public void setDrawerid(int drawerid)
	{
		this.drawerid = drawerid;
	}

	public void setDraworg(int draworg)
	{
		this.draworg = draworg;
	}

	public void setEndcode(long endcode)
	{
		this.endcode = endcode;
	}

	public void setFprovidedate(String fprovidedate)
	{
		this.fprovidedate = fprovidedate;
	}

	public void setFproviderid(int fproviderid)
	{
		this.fproviderid = fproviderid;
	}

	public void setHasdownload(int hasdownload)
	{
		this.hasdownload = hasdownload;
	}

	public void setPackageid(int packageid)
	{
		this.packageid = packageid;
	}

	public void setPackagenumber(String packagenumber)
	{
		this.packagenumber = packagenumber;
	}

	public void setProducedate(String producedate)
	{
		this.producedate = producedate;
	}

	public void setProducedearmarkcount(int producedearmarkcount)
	{
		this.producedearmarkcount = producedearmarkcount;
	}

	public void setProducelineid(int producelineid)
	{
		this.producelineid = producelineid;
	}

	public void setProducer(int producer)
	{
		this.producer = producer;
	}

	public void setProducername(String producername)
	{
		this.producername = producername;
	}

	public void setRecievedate(String recievedate)
	{
		this.recievedate = recievedate;
	}

	public void setRecieveorg(int recieveorg)
	{
		this.recieveorg = recieveorg;
	}

	public void setRecieverid(int recieverid)
	{
		this.recieverid = recieverid;
	}

	public void setRemark(String remark)
	{
		this.remark = remark;
	}

	public void setRemark2(String remark2)
	{
		this.remark2 = remark2;
	}

	public void setRownum_(int rownum_)
	{
		this.rownum_ = rownum_;
	}

	public void setSdrawerid(int sdrawerid)
	{
		this.sdrawerid = sdrawerid;
	}

	public void setSdraworg(int sdraworg)
	{
		this.sdraworg = sdraworg;
	}

	public void setSprovidedate(String sprovidedate)
	{
		this.sprovidedate = sprovidedate;
	}

	public void setSproviderid(int sproviderid)
	{
		this.sproviderid = sproviderid;
	}

	public void setSremark(int sremark)
	{
		this.sremark = sremark;
	}

	@Override
	public String toString()
	{
		// Builds text joined by colons from getPackagenumber, then getSdraworg twice. With
		// packagenumber P1 and sdraworg 5 it gives P1:5:5, and a null package number shows as the
		// word null.
		return getPackagenumber()+":"+getSdraworg()+":"+getSdraworg();
	}
}
