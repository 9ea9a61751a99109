package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.daltatia.R;
import com.daltatia.encryption.ui.PasswordGeneratorActivity;

/**
 * Generate handler for the password generator screen. It requires at least one character category
 * and a filled length field. It then builds a password from that length and the chosen categories
 * and returns it to the caller in the "PASSWORD" extra with RESULT_OK.
 */
public class PasswordGenerateListener implements View.OnClickListener {

    final PasswordGeneratorActivity activity;

    public PasswordGenerateListener(PasswordGeneratorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // The negated OR is true only when all four category boxes are unchecked, so any single
        // ticked box is enough to proceed.
        if (!(PasswordGeneratorActivity.getLowerCheck(activity).isChecked() || PasswordGeneratorActivity.getUpperCheck(activity).isChecked() ||
                PasswordGeneratorActivity.getNumbersCheck(activity).isChecked() || PasswordGeneratorActivity.getSpecialsCheck(activity).isChecked())) {

            Toast.makeText(activity, activity.getResources().getString(R.string.validationCategories), Toast.LENGTH_LONG).show();
        } else {
            FormValidator formValidator = new FormValidator();

            formValidator.validateRequired(PasswordGeneratorActivity.getLengthEdit(activity), "Password Length", activity);

            if (!formValidator.hasError) {
                // Validated form
                PasswordGenerator passwordGenerator = new PasswordGenerator();
                // The length text goes through Integer.parseInt, e.g. "16" gives 16. Text that is
                // not a plain integer makes parseInt throw NumberFormatException.
                String password = passwordGenerator.generate(Integer.parseInt(PasswordGeneratorActivity.getLengthEdit(activity).getText().toString()),
                        PasswordGeneratorActivity.getLowerCheck(activity).isChecked(), PasswordGeneratorActivity.getUpperCheck(activity).isChecked(),
                        PasswordGeneratorActivity.getNumbersCheck(activity).isChecked(), PasswordGeneratorActivity.getSpecialsCheck(activity).isChecked());

                // Only the fact of generation is logged, never the password itself.
                Log.d("DaltaTia", "Password generated");

                // The intent has no target; it only carries the password back through setResult.
                Intent intent = new Intent();
                intent.putExtra("PASSWORD", password);

                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else {
                // Display errors
                formValidator.showErrors(activity);
            }
        }
    }
}
