/*
 * Singleton ItemFactory that turns the column values mapped by SimpleChoseItem.MAPPER into
 * SimpleChoseItem objects.
 */
package com.elladex.cip.users.trvokcip.db;

public final class ChoseItemFactory implements ChoseItem.ChoseItemMapper.ItemFactory {
    public static final ChoseItemFactory INSTANCE = new ChoseItemFactory();

    private ChoseItemFactory() {
    }

    @Override
    public final ChoseItem create(Long id, String name, String type, String site, String popular, String latitude, String longitude, String letter, String CityName) {
        // Unboxes id, so it must be non-null. The nine-argument constructor sets isTop to false.
        return new SimpleChoseItem(id.longValue(), name, type, site, popular, latitude, longitude, letter, CityName);
    }
}
