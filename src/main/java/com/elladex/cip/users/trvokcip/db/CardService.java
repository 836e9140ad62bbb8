/*
 * Abstract card-service row whose MAPPER builds DbCardService objects from cursor id and name
 * columns.
 */
package com.elladex.cip.users.trvokcip.db;

public abstract class CardService implements ServiceEntity {

    public static final EntityMapper<CardService> MAPPER = new EntityMapper<>(DbCardService::new);

    public static final class CardServiceBuilder extends ContentValuesBuilder<CardServiceBuilder> {

    }
}
