/*
 * Robolectric tests of the ChoseItemDbHelper tables: each test stores rows built by item(), reads
 * them back through category, filter and popularity queries, and compares the sorted names. Card
 * services are stored, read and cleared through the same helper. The helper comes from getInstance
 * rather than being built per test, so emptyTables clears both tables before every test to keep
 * earlier rows out.
 */
package com.elladex.cip.users.trvokcip.db;

import com.elladex.cip.users.model.ServiceItem;
import com.elladex.cip.users.model.category.ServiceCategory;
import com.elladex.cip.users.model.category.ServiceCategory.CategoryFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChoseItemDbHelperTest {
    private ChoseItemDbHelper db;

    @Before
    public void emptyTables() {
        db = ChoseItemDbHelper.getInstance();
        db.clearChoseItems();
        db.clearCardServices();
    }

    /**
     * Only id, name, type, site and popular vary; coordinates, the "B" value and the city are the
     * same for every row, which is why the rail row later reads back city 北京 and longitude 116.4.
     */
    private static SimpleChoseItem item(long id, String name, String type, String site, String popular) {
        return new SimpleChoseItem(id, name, type, site, popular, "39.9", "116.4", "B", "北京");
    }

    private static List<String> names(List<SimpleChoseItem> items) {
        List<String> names = new ArrayList<>();
        for (SimpleChoseItem item : items) {
            names.add(item.name);
        }
        // Sorting makes the comparisons independent of the order the query returns rows in.
        Collections.sort(names);
        return names;
    }

    @Test
    public void storedAreasAreQueriedByCategorySiteAndPopularity() {
        // The fifth row repeats id 1, and the lounge query below still finds 首都机场贵宾厅, so the first
        // row with an id is kept and the later one is dropped.
        db.insertItems(Arrays.asList(
                item(1, "首都机场贵宾厅", "1", "0", "1"),
                item(2, "浦东机场贵宾厅", "1", "0", "0"),
                item(3, "香港机场贵宾厅", "1", "1", "1"),
                item(4, "北京南站", "3", "0", "1"),
                item(1, "首都机场快速通道", "2", "0", "1")));

        // Type "1" with site "0" matches ids 1 and 2; ALL also takes id 3 (site "1"), giving 3;
        // adding popular "1" leaves only id 1.
        assertEquals(Arrays.asList("浦东机场贵宾厅", "首都机场贵宾厅"),
                names(db.queryItems(ServiceCategory.AIRPORT_REST, CategoryFilter.DOMESTIC)));
        assertEquals(3, db.queryItems(ServiceCategory.AIRPORT_REST, CategoryFilter.ALL).size());
        assertEquals(Collections.singletonList("首都机场贵宾厅"),
                names(db.queryPopularItems(ServiceCategory.AIRPORT_REST, CategoryFilter.DOMESTIC)));
        assertEquals(Collections.singletonList("北京南站"),
                names(db.queryItems(ServiceCategory.AIRPORT_AND_RAIL, CategoryFilter.HIGH_SPEED_RAI)));
        // one row per id
        assertEquals(4, db.queryAllItems().size());

        // The type "3" row is reached both through AIRPORT_AND_RAIL with HIGH_SPEED_RAI and
        // through HIGH_SPEED_RAIL with DOMESTIC.
        SimpleChoseItem read = db.queryItems(ServiceCategory.HIGH_SPEED_RAIL, CategoryFilter.DOMESTIC).get(0);
        assertEquals(4, read.id);
        assertEquals("北京", read.getCityName());
        assertEquals("116.4", read.getLongitude());
    }

    @Test
    public void anEmptyListKeepsTheStoredAreasAndANewListReplacesThem() {
        db.insertItems(Collections.singletonList(item(1, "首都机场贵宾厅", "1", "0", "1")));
        // An empty list leaves the stored row in place, while the non-empty list below replaces
        // every row rather than adding to them.
        db.insertItems(Collections.<SimpleChoseItem>emptyList());
        assertEquals(1, db.queryAllItems().size());

        db.insertItems(Collections.singletonList(item(9, "虹桥机场贵宾厅", "1", "0", "1")));
        assertEquals(Collections.singletonList("虹桥机场贵宾厅"), names(db.queryAllItems()));
    }

    @Test
    public void cardServicesAreStoredOncePerId() {
        ServiceItem lounge = new ServiceItem();
        lounge.id = "007";
        lounge.name = "贵宾厅";

        assertTrue(db.insertCardService(lounge) > 0);
        // A second insert with the same id returns -1 instead of a row result.
        assertEquals(-1, db.insertCardService(lounge));

        List<ServiceItem> services = db.queryCardServices();
        assertEquals(1, services.size());
        // The id was stored as "007" but reads back as "7", so leading zeros are not kept.
        assertEquals("7", services.get(0).id);
        assertEquals("贵宾厅", services.get(0).name);

        db.clearCardServices();
        assertTrue(db.queryCardServices().isEmpty());
    }
}
