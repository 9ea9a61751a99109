/*
 * On each tab change, asks the activity to highlight the tab the tab host now reports as current.
 * The tab is chosen by index, not by the tabId passed in.
 */
package unnamed;

import android.widget.TabHost;

import com.daltatia.wallet.records.ui.RecordBaseActivity;

public class TabChangeListener implements TabHost.OnTabChangeListener {

   final RecordBaseActivity activity;

   public TabChangeListener(RecordBaseActivity a) {
      this.activity = a;
   }

   @Override
   public void onTabChanged(String tabId) {
      activity.highlightTab(activity.tabHost.getCurrentTab());
   }
}
