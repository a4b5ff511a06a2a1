/**
 * Holds a title, a subtitle and a Hand together in public fields.
 */
public class LabeledRecord
{
	public String title;
	public String subtitle;
	public Hand detail;
	
	public LabeledRecord(String title, String subtitle, Hand detail)
	{
		this.title = title;
		this.subtitle = subtitle;
		this.detail = detail;
	}
	
}
