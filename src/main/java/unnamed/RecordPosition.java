/*
 * Record subtype that adds only an integer document type, stored without validation.
 */
package unnamed;

public class RecordPosition extends Record
{
	// Members
	private int documentType;

	// Properties
	public void setDocumentType(int value)
	{
		this.documentType = value;
	}

	public int getDocumentType()
	{
		return documentType;
	}

}
