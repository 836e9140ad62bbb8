/*
 * Immutable card-service value built by CardService.MAPPER from a long id and a required name,
 * compared by value.
 */
package com.elladex.cip.users.trvokcip.db;

import android.support.annotation.NonNull;

final class DbCardService extends CardService {

    private final long id;
    private final String name;

    DbCardService(long id, String name) {
        this.id = id;
        if (name == null) {
            // A null name is rejected here, so name() never returns null.
            throw new NullPointerException("Null name");
        }
        this.name = name;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any CardService with the same id and name, not only this class.
        if (o instanceof CardService) {
            ServiceEntity that = (CardService) o;
            return (this.id == that.getId())
                    && (this.name.equals(that.name()));
        }

        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        // Folds the 64-bit id into the hash; the compound ^= narrows the long to int.
        h ^= (this.id >>> 32) ^ this.id;
        h *= 1000003;
        h ^= this.name.hashCode();
        return h;
    }

    @NonNull
    @Override
    public String name() {
        return name;
    }

    @Override
    public String toString() {
        return "DbCardService{"
                + "id=" + id + ", "
                + "name=" + name
                + "}";
    }
}
