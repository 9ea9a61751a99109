/*
 * Collects form-validation errors. Each validate method checks one EditText and, on failure, adds
 * label + message + newline to a list. The list is created only on the first error, and creating
 * it sets hasError. Callers run the checks they need, test hasError, then call showErrors to show
 * all messages in one toast. showErrors needs at least one recorded error, because the list is
 * null until then.
 */
package unnamed;

import android.app.Activity;
import android.text.Editable;
import android.widget.EditText;
import android.widget.Toast;

import com.daltatia.R;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FormValidator
{
	/**
	 * Set to true only by ensureList or a subclass, and never reset here, so one instance keeps
	 * its errors across all checks.
	 */
	public boolean hasError = false;
	public final int longDuration = Toast.LENGTH_LONG;
	public final int shortDuration = Toast.LENGTH_SHORT ;
	private java.util.List messages = null;
	
	
	public void validateRequired(EditText ctrl,String label, Activity context)
	{
		Editable ed = ctrl.getText();
		if (ed == null || ed.length() <= 0)
		{	
			addError(label, context, R.string.validationMessageRequired);
		}
	}
	/**
	 * A null or empty control is skipped. With min 1 and max 12, "13" adds the range message
	 * ending in "1 and 12", and "abc" adds the integer-value message instead.
	 */
	public void validateIntRange(EditText ctrl,String label, Activity context, int min, int max)
	{
		if(ctrl != null ){
			if(ctrl.getText().toString().length() > 0 ){
				try{
				    final int value = Integer.parseInt(ctrl.getText().toString());
                  	if (value < min || value > max)
                  	{	
                		String errorMessage = context.getResources().getString(R.string.validationMessageRangeValue)+Integer.toString(min)+" and "+Integer.toString(max);
                		addErrorText(label, context, errorMessage);
                  	}
				}catch (NumberFormatException e) 
				{
					addError(label, context, R.string.validationMessageIntegerValue);
				}
			}
		}
	}
	public void validateUrl(EditText ctrl,String label, Activity context)
	{
		try
		{
        // Only the syntax is checked; an empty string, or text with no known protocol such as
        // http, throws MalformedURLException.
        new URL(ctrl.getText().toString());
		} 
		catch (MalformedURLException e)
        {
			addError(label, context, R.string.validationMessageURLValue);
        }
	}
	
	public void showErrors(Activity context)
	{
		showErrorsWithDuration(context,Toast.LENGTH_SHORT);
	}
	
	public void showErrorsWithDuration(Activity context, int duration)
	{
		String errorMessage = "\n";
		Iterator it = messages.iterator();
    	
    	while(it.hasNext())
		{
			errorMessage += (String) it.next();
		}
		Toast.makeText(context,errorMessage,duration).show();
	}
	
	private void addError(String label, Activity context, int resourceId)
	{
		ensureList(context);
		String errorMessage = context.getResources().getString(resourceId);
		messages.add(label +errorMessage+ "\n");
	}

	private void addErrorText(String label, Activity context, String errorMessage)
	{
		ensureList(context);
		messages.add(label +errorMessage+ "\n");
	}
	
	/**
	 * Creates the message list on the first error and marks the form as invalid.
	 */
	public void ensureList(Activity context)
	{
		if(messages == null){
			messages = new ArrayList();
			hasError = true;
		}
	}
	
	public List getMessages()
	{
		return messages;
	}

}
