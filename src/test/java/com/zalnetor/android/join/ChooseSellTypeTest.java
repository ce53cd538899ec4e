/*
 * Checks the sell-type grid with Data.type set to "企业". One test scrolls to the eighth type, picks
 * it and confirms, expecting UploadPhotos with that one type. The other confirms two types, then
 * unticks the eighth and confirms again. It expects the next screen to switch to EntryinFormation
 * and carry only the first type.
 */
package com.zalnetor.android.join;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.zalnetor.android.Data;
import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.pojo.EntryinFormationEntiy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Choosing what a company sells: every type can be scrolled to and chosen, and one that needs a licence leads to the photo upload. */
@RunWith(RobolectricTestRunner.class)
public class ChooseSellTypeTest {

    @Test
    public void theLastTypeIsReachedAndChosen() throws Exception {
        Data.type = "企业";
        Activity choose = Host.start(new Intent(RuntimeEnvironment.getApplication(), ChooseSellType.class));
        GridView types = Host.onMain(() -> choose.findViewById(R.id.grid_photo));
        // Position 7 is the eighth cell, and it must be reachable by scrolling before it is
        // clicked.
        assertTrue(Host.scrollIntoSight(types.getChildAt(7)));
        // performItemClick with position and id 7 chooses the cell as a tap would, run on the main
        // thread.
        Host.onMain(() -> types.performItemClick(types.getChildAt(7), 7, 7));
        Host.tap(choose, R.id.bt_sucess);
        Intent next = Host.nextStarted(2000);
        // With "养殖用品" chosen, confirming leads to UploadPhotos.
        assertEquals(UploadPhotos.class.getName(), next.getComponent().getClassName());
        ArrayList<EntryinFormationEntiy> chosen = next.getExtras().getParcelableArrayList("list");
        assertEquals(1, chosen.size());
        assertEquals("养殖用品", chosen.get(0).getName());
    }

    @Test
    public void aSecondConfirmCarriesOnlyTheTypesChosenNow() throws Exception {
        Data.type = "企业";
        Activity choose = Host.start(new Intent(RuntimeEnvironment.getApplication(), ChooseSellType.class));
        GridView types = Host.onMain(() -> choose.findViewById(R.id.grid_photo));
        assertTrue(Host.scrollIntoSight(types.getChildAt(7)));
        Host.onMain(() -> types.performItemClick(types.getChildAt(0), 0, 0));
        Host.onMain(() -> types.performItemClick(types.getChildAt(7), 7, 7));
        Host.tap(choose, R.id.bt_sucess);
        assertEquals(UploadPhotos.class.getName(), Host.nextStarted(2000).getComponent().getClassName());

        // Clicking cell 7 a second time unticks it, leaving only cell 0 chosen.
        Host.onMain(() -> types.performItemClick(types.getChildAt(7), 7, 7));
        Host.tap(choose, R.id.bt_sucess);
        Intent next = Host.nextStarted(2000);
        // With only "初级农产品" left, the next screen is EntryinFormation, so the target follows the
        // current choice and not the earlier confirm.
        assertEquals(EntryinFormation.class.getName(), next.getComponent().getClassName());
        ArrayList<EntryinFormationEntiy> chosen = next.getExtras().getParcelableArrayList("list");
        assertEquals(1, chosen.size());
        assertEquals("初级农产品", chosen.get(0).getName());
    }
}
