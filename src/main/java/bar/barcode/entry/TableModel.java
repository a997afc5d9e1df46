/*
 * Carries one row of five String values through plain getters and setters with no checks or
 * conversion. Each value stays null until its setter runs, and date is kept as text, so parsing or
 * ordering by date falls to callers.
 */
package bar.barcode.entry;

public class TableModel
{
	private String date;

	private String serial_num;

	private String ear_num;

	private String type;

	private String sate;

	public String getDate()
	{
		return date;
	}

	public String getEar_num()
	{
		return ear_num;
	}

	public String getSate()
	{
		return sate;
	}

	public String getSerial_num()
	{
		return serial_num;
	}

	public String getType()
	{
		return type;
	}

	public void setDate(String date)
	{
		this.date = date;
	}

	public void setEar_num(String ear_num)
	{
		this.ear_num = ear_num;
	}

	public void setSate(String sate)
	{
		this.sate = sate;
	}

	public void setSerial_num(String serial_num)
	{
		this.serial_num = serial_num;
	}

	public void setType(String type)
	{
		this.type = type;
	}
}
