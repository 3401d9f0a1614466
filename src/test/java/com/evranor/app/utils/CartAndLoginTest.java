/*
 * Exercises ShopCartManager's counts and totals. addWare adds to an item's count, rebuy adds
 * counts that carry no price, and setWare with zero drops the item from the price list.
 */
package com.evranor.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.evranor.app.AppTestBase;

import org.junit.Test;

import java.util.Collections;

public class CartAndLoginTest extends AppTestBase {

    @Test
    public void cartCountsAddSetAndTotals() {
        ShopCartManager.addWare("1", 2, "3.5");
        ShopCartManager.addWare("1", 3, "3.5");
        // 2 + 3 = 5: the second addWare adds to the stored count instead of replacing it.
        assertEquals(5, ShopCartManager.numOfWare("1"));

        ShopCartManager.rebuy(Collections.singletonMap("2", 4));
        // 9 is the 5 of item 1 plus the 4 rebought of item 2, while the cost checked below is 5 ×
        // 3.5 = 17.5.
        assertEquals(9, ShopCartManager.totalWareNum());
        // The rebought item has no price yet and stays out of the total.
        assertEquals(17.5, ShopCartManager.totalWareCost(), 1e-9);

        ShopCartManager.setWare("1", 0, "3.5");
        assertEquals(0, ShopCartManager.numOfWare("1"));
        assertFalse(ShopCartManager.getWarePriceList().containsKey("1"));
    }
}
