/*
 * Checks a card number typed into an EditText in three stages. Only digits, whitespace, dots and
 * dashes may appear. Once the separators are stripped, the digits must fit the length and prefix
 * rule for the card type. Finally, the Luhn checksum must hold. Each stage runs only if the
 * earlier ones passed. Every failure adds a message and sets the inherited hasError.
 */
package unnamed;

import android.app.Activity;
import android.widget.EditText;

import com.daltatia.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CardNumberValidator extends FormValidator
{

	public void validate(EditText ctrl, int cardType, Activity activity)
	{
		String fieldValue = ctrl.getText().toString();

		// validate charecters
		Pattern p = java.util.regex.Pattern.compile("[^\\d\\s.-]");
		Matcher m = p.matcher(fieldValue);
		if (m.find())
		{
			addCardError(activity, R.string.validationCardFormat);
			hasError = true;
		}

		if (!hasError)
		{
			// remove all spaces, dots and dashes
			Pattern p2 = java.util.regex.Pattern.compile("[\\s.-]");
			Matcher m2 = p2.matcher(fieldValue);
			fieldValue = m2.replaceAll("");

			hasError = validateByType(fieldValue, cardType, activity);
		}
	}

	private boolean validateByType(String fieldValue, int cardType,
			Activity activity)
	{
		// Only types 5, 6 and 8 get length and prefix checks; any other type goes straight to the
		// Luhn test.
		switch (cardType)
		{
		case 5: // visa
			if (!(fieldValue.length() == 13 || fieldValue.length() == 16)
					|| !(Integer.parseInt(fieldValue.substring(0, 1)) == 4))
			{
				addCardError(activity, R.string.validationVisa);
				hasError = true;
			}
			break;
		case 6: // mastercard
			if (fieldValue.length() != 16
					|| !(Integer.parseInt(fieldValue.substring(0, 2)) >= 51 && Integer
							.parseInt(fieldValue.substring(0, 2)) <= 55))
			{
				addCardError(activity, R.string.validationMasterCard);
				hasError = true;
			}
			break;
		case 8: // amex
			if (!(fieldValue.length() == 15 && (Integer.parseInt(fieldValue
					.substring(0, 2)) == 34 || Integer.parseInt(fieldValue
					.substring(0, 2)) == 37)))
			{
				addCardError(activity, R.string.validationAmex);
				hasError = true;
			}
			break;
		}

		if (!hasError)
		{
			hasError = validateLuhn(fieldValue, activity);
		}

		return hasError;
	}

	private boolean validateLuhn(String fieldValue, Activity activity)
	{
		char[] ch = fieldValue.toCharArray();
		int[] ccNumbers = new int[ch.length];
		for (int i = 0; i < ch.length; i++)
		{
			ccNumbers[i] = Character.getNumericValue(ch[i]);
		}

		// Doubles every second digit, starting one before the last and moving left, and subtracts
		// 9 from any result above 9. For example, "4111111111111111" doubles index 0 (4 to 8) and
		// seven 1s (14 in total), then adds eight undoubled 1s: 8+14+8=30, and 30 % 10 == 0, so
		// the number is valid.
		for (int j = ccNumbers.length - 2; j > -1; j -= 2)
		{
			ccNumbers[j] *= 2;
			if (ccNumbers[j] > 9)
			{
				ccNumbers[j] = ccNumbers[j] - 9;
			}
		}
		int sum = 0;
		for (int k = 0; k < ccNumbers.length; k++)
		{
			sum += ccNumbers[k];
		}
		if (sum % 10 == 0)
		{
			hasError = false;
		}
		else
		{
			hasError = true;
			addCardError(activity, R.string.validationOther);
		}
		return hasError;
	}
	
	private void addCardError(Activity context, int resourceId)
	{
		super.ensureList(context);
		String errorMessage = context.getResources().getString(resourceId);
		// Each message is the card-number label, a newline, then the specific reason; ensureList
		// sets hasError when it creates the list for the first message.
		getMessages().add(context.getResources().getString(R.string.validationCardNumber)+"\n"+errorMessage);
	}

}
