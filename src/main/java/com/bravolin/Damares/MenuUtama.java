/*
 * Shows the album names from R.array.albums in a plain list and, on a tap, starts the screen class
 * found at the same index in a fixed table. The tapped position therefore picks both the name and
 * the screen.
 */
package com.bravolin.Damares;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Main menu: lists the albums by name (R.array.albums) and opens the tapped album's screen.
 */
public class MenuUtama extends AppCompatActivity {

    // Same order as R.array.albums.
    private static final Class<?>[] ALBUM_SCREENS = {
            Online.class, Online1.class, Online2.class, Online3.class, Online4.class, Online5.class, Online6.class
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_utama);

        ListView listAlbum = findViewById(R.id.listAlbum);
        listAlbum.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.albums)));
        listAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes ALBUM_SCREENS directly, so a tap on a row beyond its seven
                // entries would throw ArrayIndexOutOfBoundsException.
                startActivity(new Intent(MenuUtama.this, ALBUM_SCREENS[position]));
            }
        });
    }
}
