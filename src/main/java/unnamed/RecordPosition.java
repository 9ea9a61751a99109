package unnamed;

public class RecordPosition extends Record
{
	// Members
	private int position;

	// Properties
	public void setPosition(int value)
	{
		this.position = value;
	}

	public int getPosition()
	{
		return position;
	}

}
