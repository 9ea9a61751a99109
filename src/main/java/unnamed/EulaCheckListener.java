/*
 * Checkbox click handler that enables the EULA accept button only while the box is checked.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.daltatia.eula.EulaActivity;

public class EulaCheckListener implements View.OnClickListener {

    final EulaActivity activity;

    public EulaCheckListener(EulaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The cast assumes the listener is attached to a CheckBox; on any other view it throws
        // ClassCastException.
        EulaActivity.getAcceptButton(activity).setEnabled(((CheckBox)v).isChecked());
    }
}
