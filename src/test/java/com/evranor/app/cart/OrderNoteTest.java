/*
 * Checks the order-note screen round trip. The screen opens with an earlier preset note and free
 * text as extras, and it restores the preset as selected. On save it returns result code 200 with
 * NOTE_DEFAULT and NOTE_OTHER extras, then finishes.
 */
package com.evranor.app.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.evranor.app.R;
import com.evranor.app.activity.OrderNoteActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class OrderNoteTest extends CartTestBase {

    /** The earlier note comes back selected; presets and free text are returned to the cart screen. */
    @Test
    public void restoresAndSavesNote() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), OrderNoteActivity.class)
                .putExtra("note_default", "板材需要截断 ").putExtra("note_other", "");
        OrderNoteActivity a = start(OrderNoteActivity.class, in);
        GridView presets = a.findViewById(R.id.gv_note_default);
        TextView save = a.findViewById(R.id.tv_save);
        assertEquals(a.getResources().getColor(R.color.colorPrimaryRed),
                ((TextView) presets.getChildAt(0)).getCurrentTextColor());       // restored as selected
        assertTrue(save.isEnabled());
        // Clicking the restored preset deselects it. With no preset chosen and empty free text,
        // save is disabled.
        presets.performItemClick(null, 0, 0);                                    // nothing left to save
        assertFalse(save.isEnabled());
        presets.performItemClick(null, 2, 2);
        ((EditText) a.findViewById(R.id.et_note_other)).setText("请先电话联系");
        click(save);
        assertEquals(200, shadowOf(a).getResultCode());
        // Preset notes come back with a trailing space, and free text comes back exactly as typed.
        assertEquals("有上批货要退 ", shadowOf(a).getResultIntent().getStringExtra("NOTE_DEFAULT"));
        assertEquals("请先电话联系", shadowOf(a).getResultIntent().getStringExtra("NOTE_OTHER"));
        assertTrue(a.isFinishing());
    }
}
