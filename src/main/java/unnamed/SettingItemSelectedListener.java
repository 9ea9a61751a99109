/*
 * Passes the selected position of an adapter view to the settings activity as its theme position.
 * When the selection is cleared, the stored position is left unchanged.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.daltatia.setting.ui.SettingOptionsActivity;

public class SettingItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final SettingOptionsActivity activity;

    public SettingItemSelectedListener(SettingOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The raw position is stored, so its meaning depends on the order of items in the adapter.
        SettingOptionsActivity.setThemePosition(activity, position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
