package unnamed;

import android.view.View;

import com.daltatia.wallet.records.ui.RecordMailActivity;

public class RecordMailOptionsListener implements View.OnClickListener {

    final RecordMailActivity activity;

    public RecordMailOptionsListener(RecordMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Applies the toggle's checked state to the password field's visibility on every click.
        activity.setPasswordVisible(RecordMailActivity.getShowHidePassToggle(activity).isChecked(), RecordMailActivity.getShowHidePassToggle(activity), RecordMailActivity.getPassEdit(activity));
    }
}
