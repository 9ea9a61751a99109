/*
 * List adapter over SortableItem entries appended through addItem, each shown as a ListEntryView
 * with the adapter's fixed text size. Recycled views are refilled with the title, subtitle and
 * icon of the item at their new position.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class WalletListAdapter extends BaseAdapter {

   private Context context;
   private int textSize;

   private ArrayList items = new ArrayList();

   public WalletListAdapter(Context context, int textSize) {
      this.context = context;

      this.textSize = textSize;
   }

   public void addItem(SortableItem newItem) {
      items.add(newItem);
   }

   @Override
   public int getCount() {
      return items.size();
   }

   @Override
   public Object getItem(int position) {
      return items.get(position);
   }

   @Override
   public long getItemId(int position) {
      // Ids are positions, so an id stays stable only while the item order does.
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      View view;
      if (convertView == null) {
         SortableItem item = (SortableItem) items.get(position);
         view = new ListEntryView(context, item, textSize);
      } else {
         // Assumes every recycled view was built by this adapter; a view of any other type would
         // throw ClassCastException.
         view = (ListEntryView) convertView;

         ((ListEntryView) view).setTitle(((SortableItem) items.get(position)).getTitle());
         ((ListEntryView) view).setSubtitle(((SortableItem) items.get(position)).getSubtitle());
         ((ListEntryView) view).setIcon(((SortableItem) items.get(position)).getIcon());
      }
      return view;
   }

}
