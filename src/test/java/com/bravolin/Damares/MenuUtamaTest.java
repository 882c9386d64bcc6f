/*
 * Checks that the main menu lists the seven album names in order and that tapping each row starts
 * the screen at the same index.
 */
package com.bravolin.Damares;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuUtamaTest {

    @Test
    public void eachAlbumOpensItsOwnScreen() {
        MenuUtama menu = Robolectric.buildActivity(MenuUtama.class).setup().get();
        ListView list = menu.findViewById(R.id.listAlbum);
        String[] names = {"Superação", "Pode Ser Hoje (Playback)", "Fim do Mundo", "Apocalipse", "Só Ele",
                "O Deus Que Faz", "Ele é Santo"};
        Class<?>[] screens = {Online.class, Online1.class, Online2.class, Online3.class, Online4.class,
                Online5.class, Online6.class};

        assertEquals(names.length, list.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], list.getAdapter().getItem(i));
            // The view argument is null because the menu's listener uses only the position.
            list.performItemClick(null, i, i);
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the activity started by its own tap.
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
