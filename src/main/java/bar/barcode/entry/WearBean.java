/*
 * Holds one row of eight values with plain getters and setters and no logic. Strings start as null
 * and numbers as 0, so an unset field reads as null or 0.
 */
package bar.barcode.entry;

public class WearBean
{
	private int rownum_;
	/**
	 * earmarkcode is a long, so codes beyond the int limit fit.
	 */
	private long earmarkcode;
	private int animalkind;
	private String homeplacedesc;
	private String name;
	private String animalownername;
	/**
	 * operatedatetime is text with no format enforced, so sorting it sorts characters, not times.
	 */
	private String operatedatetime;
	private String ouname;

	public int getRownum_()
	{
		return rownum_;
	}

	public long getEarmarkcode()
	{
		return earmarkcode;
	}

	public int getAnimalkind()
	{
		return animalkind;
	}

	public String getHomeplacedesc()
	{
		return homeplacedesc;
	}

	public String getName()
	{
		return name;
	}

	public String getAnimalownername()
	{
		return animalownername;
	}

	public String getOperatedatetime()
	{
		return operatedatetime;
	}

	public String getOuname()
	{
		return ouname;
	}

	public void setRownum_(int rownum_)
	{
		this.rownum_ = rownum_;
	}

	public void setEarmarkcode(long earmarkcode)
	{
		this.earmarkcode = earmarkcode;
	}

	public void setAnimalkind(int animalkind)
	{
		this.animalkind = animalkind;
	}

	public void setHomeplacedesc(String homeplacedesc)
	{
		this.homeplacedesc = homeplacedesc;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setAnimalownername(String animalownername)
	{
		this.animalownername = animalownername;
	}

	public void setOperatedatetime(String operatedatetime)
	{
		this.operatedatetime = operatedatetime;
	}

	public void setOuname(String ouname)
	{
		this.ouname = ouname;
	}
}
