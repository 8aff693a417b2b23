/*
 * Checks under Robolectric that the menu adapter flattens a map of section titles to item lists
 * into one run of positions, each section's header row followed by its items in the map's order.
 * It also checks that headers and items use distinct view types and that a bound header shows its
 * section title.
 */
package com.ixvario.diablo3.ui.home.menu.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class D3MenuAdapterTest {

    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void rowsFollowEachSectionHeaderInMapOrder() {
        D3MenuAdapter adapter = new D3MenuAdapter(mContext, null);
        Bundle career = item("Career");
        Bundle heroes = item("Heroes");
        Bundle skills = item("Skill calculator");
        // A LinkedHashMap keeps insertion order, so Profile's rows come before Tools'; a map that
        // reordered keys would move every expected position below.
        Map<String, List<Bundle>> items = new LinkedHashMap<String, List<Bundle>>();
        items.put("Profile", Arrays.asList(career, heroes));
        items.put("Tools", Arrays.asList(skills));
        adapter.setItems(items);

        // Profile header 0, Career 1, Heroes 2, Tools header 3, Skill calculator 4: two headers
        // plus three items give 5.
        assertEquals(5, adapter.getItemCount());
        // Header positions carry no item, so the lookup returns null for them.
        assertNull(adapter.getItemByAdapterPosition(0));
        assertEquals(career, adapter.getItemByAdapterPosition(1));
        assertNull(adapter.getItemByAdapterPosition(3));
        assertEquals(skills, adapter.getItemByAdapterPosition(4));
        assertEquals(4, adapter.getItemPosition("Tools", skills));
        assertNotEquals(adapter.getItemViewType(3), adapter.getItemViewType(4));

        // Creating a holder with the header's view type must yield a StringSectionViewHolder, or
        // this cast throws.
        D3MenuAdapter.StringSectionViewHolder header = (D3MenuAdapter.StringSectionViewHolder)
                adapter.createViewHolder(new FrameLayout(mContext), adapter.getItemViewType(3));
        adapter.bindViewHolder(header, 3);
        assertEquals("Tools", header.textView.getText().toString());
    }

    /**
     * The asserts compare these same Bundle instances, which carry only a title under the
     * adapter's TITLE key.
     */
    private static Bundle item(String title) {
        Bundle bundle = new Bundle();
        bundle.putString(D3MenuAdapter.TITLE, title);
        return bundle;
    }
}
