package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.daltatia.encryption.ui.PasswordGeneratorActivity;

public class LengthTextWatcher implements TextWatcher {

	final PasswordGeneratorActivity activity;

	public LengthTextWatcher(PasswordGeneratorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Any change to the length recomputes the strength, like a change of the check boxes.
		PasswordGeneratorActivity.refreshStrength(activity);
	}
}
